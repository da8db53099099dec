// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.episode;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basefunction.detail.DetailDefine;

import java.util.ArrayList;
import java.util.List;

/** 长视频剧集列表。 */
public class PlayEpisodeView extends VideoListView {

    private DetailDefine.INFO_DETAIL detail;
    private EpisodeItemView.EpisodeSelectCallback callback;

    public PlayEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 剧集取自 detail，没有时取自起播数据的详情 */
    public void setData(DetailDefine.INFO_DETAIL playDetail, DetailDefine.INFO_DETAIL detail) {
        this.detail = detail != null ? detail : playDetail;
        render(getPlayingIndex());
    }

    public void setCallback(EpisodeItemView.EpisodeSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String listTitle() {
        return (detail != null && detail.title != null ? detail.title + " " : "") + "选集";
    }

    @Override
    protected List<String> titles() {
        List<String> titles = new ArrayList<>();
        if (detail != null && detail.episodes != null) {
            for (DetailDefine.INFO_DETAIL.INFO_EPISODE episode : detail.episodes) {
                titles.add(episode.title);
            }
        }
        return titles;
    }

    public int getListSize() {
        return titles().size();
    }

    @Override
    protected boolean play(int index) {
        if (callback != null) {
            callback.selectEpisode(detail.episodes.get(index));
        }
        return true;
    }
}
