// Stand-in for the host app's poster views (com.quadarix.baseview.poster); not part of the plug-in.
package com.quadarix.baseview.poster;

import com.quadarix.basectrl.IView;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.List;

/** A poster-wall category view: shows one category's items and reports focus, pages and clicks. */
public interface WebCastMCategory extends IView {

    void setDataChanged(Object data);

    void setPosterWallViewListener(PosterWallViewListener listener);

    void setPosterWallViewMusicChannelListener(MusicChannelListener listener);

    void setAdvance(boolean advance);

    void setDataInfo(Object info);

    void setLastStatus(Object lastStatus);

    void setData(Object data);

    Object getLastStatus();

    void onResume();

    void setGuessYouLikeTitle(Object titles, boolean isGuessYouLike);

    void setCategoryType(int type);

    void setLayoutPosition(WebCastPosterWallLayoutInfo layoutInfo);

    /** The host page's side of a category: pages (from 1) of items, focus and clicks. */
    interface PosterWallViewListener {
        void onItemFocusChanged(int index, int row, int col);

        /** The items of a page, null or empty while not loaded. */
        List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> getPageData(int page);

        /** Requests a page; the page later arrives through setDataChange. */
        void loadPage(int page);

        void onItemClick(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item, int index);
    }

    /** The listener of a music category (no calls of its own). */
    interface MusicChannelListener {
    }

    /** A category's description; the host page's subclass is also the category's listener. */
    class CategoryInfo {
    }
}
