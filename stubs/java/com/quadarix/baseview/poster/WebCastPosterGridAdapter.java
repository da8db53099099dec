// Stand-in for the host app's poster views (com.quadarix.baseview.poster); not part of the plug-in.
package com.quadarix.baseview.poster;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.List;

/**
 * The posters of a category: one text view per channel. The count may exceed the loaded items
 * (count from the server); items not loaded yet show a placeholder.
 */
public class WebCastPosterGridAdapter extends BaseAdapter {

    private final Context context;
    private List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> items;
    private int count;
    private int tag;
    private boolean advance;
    private boolean pagedLoad;
    private CommonDefine.INFO_LISTSITE.INFO_SITEITEM siteItem;

    public WebCastPosterGridAdapter(Context context, List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> items,
                                    int totalCount, int categoryType, WebCastMCategory.PosterWallViewListener listener,
                                    boolean advance, boolean pagedLoad) {
        this(context, items, totalCount, categoryType, listener, advance, null, pagedLoad);
    }

    public WebCastPosterGridAdapter(Context context, List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> items,
                                    int totalCount, int categoryType, WebCastMCategory.PosterWallViewListener listener,
                                    boolean advance, CommonDefine.INFO_LISTSITE.INFO_SITEITEM siteItem, boolean pagedLoad) {
        this.context = context;
        this.items = items;
        this.count = totalCount;
        this.tag = categoryType;
        this.advance = advance;
        this.siteItem = siteItem;
        this.pagedLoad = pagedLoad;
    }

    public void setTag(int categoryType) {
        tag = categoryType;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    public void setSiteItem(CommonDefine.INFO_LISTSITE.INFO_SITEITEM siteItem) {
        this.siteItem = siteItem;
    }

    /** Paged load: the whole list is held, so the count is the list's size. */
    public void setPagedLoad(boolean pagedLoad) {
        this.pagedLoad = pagedLoad;
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public void updateDatas(List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagedLoad ? items.size() : Math.max(count, items.size());
    }

    /** The channel at index, null while its page is not loaded. */
    @Override
    public LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView poster = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item = getItem(index);
        poster.setText(item != null ? item.channelName : (advance ? "加载中" : ""));
        return poster;
    }
}
