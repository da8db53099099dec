// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.helper.shortvideo;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.shortvideo.ShortVideoDefine;
import com.quadarix.play.PlayDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 短视频列表的分页数据源：页从 1 起；requestData 的结果像服务器回复一样投递到主线程。
 */
public abstract class SVAbstractPlayListHelper {

    public interface PlayListListener {
        void setAutoSelect(boolean autoSelect);

        void onDataLoaded();

        void onDataFailed();
    }

    private final TreeMap<Integer, List<ShortVideoDefine.SHORTVIDEOITEM>> pages = new TreeMap<>();
    private PlayListListener listener;
    protected PlayDefine.PLAY_DATA data;

    /** 条目总数 */
    public abstract int getTotleCount();

    /** 第 page 页的条目，没有这一页时为 null */
    protected abstract List<ShortVideoDefine.SHORTVIDEOITEM> loadPage(int page);

    public int getCountPerPage() {
        return 20;
    }

    public void setData(PlayDefine.PLAY_DATA data) {
        this.data = data;
        pages.clear();
    }

    public void setListener(PlayListListener listener) {
        this.listener = listener;
    }

    public void requestData(final int page) {
        StaticFunction.getMainHandler().post(() -> {
            List<ShortVideoDefine.SHORTVIDEOITEM> items = loadPage(page);
            if (items != null) {
                pages.put(page, items);
            }
            if (listener != null) {
                if (items != null) {
                    listener.onDataLoaded();
                } else {
                    listener.onDataFailed();
                }
            }
        });
    }

    public ShortVideoDefine.SHORTVIDEOITEM getItemData(int page, int index) {
        List<ShortVideoDefine.SHORTVIDEOITEM> items = pages.get(page);
        return items != null && index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** 已加载的各页条目，按页序 */
    public List<ShortVideoDefine.SHORTVIDEOITEM> getTotalPageList() {
        List<ShortVideoDefine.SHORTVIDEOITEM> all = new ArrayList<>();
        for (List<ShortVideoDefine.SHORTVIDEOITEM> items : pages.values()) {
            all.addAll(items);
        }
        return all;
    }

    public void release() {
        listener = null;
        pages.clear();
    }
}
