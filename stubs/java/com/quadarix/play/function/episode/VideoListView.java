// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.episode;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.play.PlayDefine;
import com.quadarix.viewmodule.live.CursorListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播列表（剧集、短视频）的公共部分：条目标题，正在播放的标 [播放中]；上下键移动，确认键播放，
 * 返回键隐藏；上一集/下一集不循环。
 */
public abstract class VideoListView extends CursorListView implements PlayDefine.VideoPlaylistIF {

    private int playing;

    protected VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** 列表标题 */
    protected abstract String listTitle();

    /** 已知条目的标题 */
    protected abstract List<String> titles();

    /** 播放第 index 条（getPlayingIndex() 已是 index）；不能播放时为 false */
    protected abstract boolean play(int index);

    public void setCurPlayIndex(int index) {
        playing = index;
        render(getCursor());
    }

    public int getPlayingIndex() {
        return playing;
    }

    public void show() {
        render(playing);
        setVisibility(VISIBLE);
    }

    public boolean playNextEpisode() {
        return choose(playing + 1);
    }

    public boolean playPreEpisode() {
        return choose(playing - 1);
    }

    public boolean hasNext() {
        return playing + 1 < getListSize();
    }

    public void playTarget(String title) {
        int index = titles().indexOf(title);
        if (index >= 0) {
            choose(index);
        }
    }

    public ArrayList<String> getAllTitles() {
        return new ArrayList<>(titles());
    }

    public void realse() {
        hide();
    }

    @Override
    protected void onSelect(int index) {
        choose(index);
    }

    private boolean choose(int index) {
        if (index < 0 || index >= getListSize()) {
            return false;
        }
        int old = playing;
        playing = index;
        if (!play(index)) {
            playing = old;
            return false;
        }
        render(getCursor());
        return true;
    }

    protected void render(int cursor) {
        List<String> rows = new ArrayList<>();
        List<String> titles = titles();
        for (int i = 0; i < titles.size(); i++) {
            rows.add((i + 1) + ". " + titles.get(i) + (i == playing ? "  [播放中]" : ""));
        }
        setLines(listTitle(), rows, cursor);
    }
}
