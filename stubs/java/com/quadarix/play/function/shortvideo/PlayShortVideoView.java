// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.basefunction.shortvideo.ShortVideoDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.episode.VideoListView;

import java.util.ArrayList;
import java.util.List;

/** 分页的短视频列表：页从 1 起，按需请求；移到已加载的最后一条时请求下一页。 */
public class PlayShortVideoView extends VideoListView {

    public interface RequestNextCallback {
        void request(int page);

        void onSelect(ShortVideoDefine.SHORTVIDEOITEM item);

        ShortVideoDefine.SHORTVIDEOITEM getData(int page, int index);

        List<ShortVideoDefine.SHORTVIDEOITEM> getTotalPageList();
    }

    private RequestNextCallback callback;
    private String title;
    private int countPerPage = 1;
    private int totalCount;
    /** 等页面加载后再播放的条目，-1 为没有 */
    private int pending = -1;

    public PlayShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestNextCallback(RequestNextCallback callback) {
        this.callback = callback;
    }

    public void setData(PlayDefine.PLAY_DATA data, int countPerPage, int totalCount) {
        title = data.title;
        this.countPerPage = Math.max(1, countPerPage);
        this.totalCount = totalCount;
        if (titles().isEmpty() && callback != null) {
            callback.request(1);
        }
        render(getPlayingIndex());
    }

    /** 有新的页面加载完 */
    public void updatePlayList() {
        int index = pending;
        pending = -1;
        if (index >= 0 && index == getPlayingIndex()) {
            play(index);
        }
        render(getCursor());
    }

    @Override
    protected String listTitle() {
        return (title != null ? title + " " : "") + "短视频（共" + totalCount + "条）";
    }

    @Override
    protected List<String> titles() {
        List<String> titles = new ArrayList<>();
        if (callback != null && callback.getTotalPageList() != null) {
            for (ShortVideoDefine.SHORTVIDEOITEM item : callback.getTotalPageList()) {
                titles.add(item.title);
            }
        }
        return titles;
    }

    public int getListSize() {
        return totalCount;
    }

    @Override
    protected boolean play(int index) {
        if (callback == null) {
            return false;
        }
        ShortVideoDefine.SHORTVIDEOITEM item = callback.getData(index / countPerPage + 1, index % countPerPage);
        if (item == null) {
            pending = index;
            callback.request(index / countPerPage + 1);
        } else {
            callback.onSelect(item);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        int loaded = titles().size();
        if (callback != null && event.getAction() == KeyEvent.ACTION_DOWN && loaded < totalCount
                && getCursor() == loaded - 1) {
            callback.request(loaded / countPerPage + 1);
        }
        return handled;
    }
}
