// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.episode;

import com.quadarix.basefunction.detail.DetailDefine;

/** 剧集条目；剧集列表用它的回调报告选中的剧集。 */
public class EpisodeItemView {

    public interface EpisodeSelectCallback {
        void selectEpisode(DetailDefine.INFO_DETAIL.INFO_EPISODE episode);
    }
}
