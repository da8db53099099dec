/*
 * Picks either an episode list or a short-video list as currentPlaylist from the incoming
 * PLAY_DATA, and forwards the user's choices to a PlaylistListener. Short-video pages come from an
 * SVAbstractPlayListHelper, which is attached to the play data and called back through
 * helperCallback. Commands arrive through dispatchCommonEvent and keys through dispatchKeyEvent.
 * Both restart a 10 s hide timer carried by message 0, which handleMessage uses to close the list.
 * When topRankMode is on, showing and hiding the list also registers it with, or removes it from,
 * the base manager's showing views under mvTopRankList.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.basefunction.shortvideo.ShortVideoDefine.SHORTVIDEOITEM;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.function.episode.EpisodeItemView;
import com.quadarix.play.function.episode.PlayEpisodeView;
import com.quadarix.play.function.shortvideo.PlayShortVideoView;
import com.quadarix.play.helper.shortvideo.SVAbstractPlayListHelper;
import com.quadarix.play.helper.shortvideo.SVDefaultPlayListHelper;

import java.util.HashMap;
import java.util.List;

public class PlaylistPresenter extends com.quadarix.play.base.BasePlayViewManager {

    public interface PlaylistListener {
        void onItemSelected(SHORTVIDEOITEM item);
        void onPlayNextRequested();
        boolean isPlaylistEnabled();
    }

    private PlayEpisodeView episodeView;
    private PlayShortVideoView shortVideoView;
    /**
     * Active list view, or null when the content has no playlist; nearly every method returns
     * early or falls back to the listener when it is null.
     */
    private PlayDefine.VideoPlaylistIF currentPlaylist;
    private PlayDefine.PLAY_DATA playData;
    private SVAbstractPlayListHelper playListHelper;
    private boolean topRankMode = false;

    private PlaylistListener listener;

    /**
     * Receives helper load results. With autoSelect on, a successful load selects the item at page
     * 1, index 0, and a failure passes an empty SHORTVIDEOITEM; with it off, a load only refreshes
     * the short-video list and a failure is ignored.
     */
    private SVAbstractPlayListHelper.PlayListListener helperCallback = new SVAbstractPlayListHelper.PlayListListener() {
        private boolean autoSelect;

        @Override
        public void setAutoSelect(boolean value) {
            this.autoSelect = value;
        }

        @Override
        public void onDataLoaded() {
            if (autoSelect) {
                if (listener != null) {
                    listener.onItemSelected(playListHelper.getItemData(1, 0));
                }
            } else {
                shortVideoView.updatePlayList();
            }
        }

        @Override
        public void onDataFailed() {
            if (autoSelect && listener != null) {
                listener.onItemSelected(new SHORTVIDEOITEM());
            }
        }
    };

    public PlaylistPresenter(View root) {
        super(root);
        episodeView = (PlayEpisodeView) root.findViewById(R.id.playlist);
        shortVideoView = (PlayShortVideoView) root.findViewById(R.id.svPlaylist);
        bindCallbacks();
    }

    private void setPlayIndex(int index) {
        if (currentPlaylist != null) {
            currentPlaylist.setCurPlayIndex(index);
        }
    }

    /**
     * A recommend jump always clears the list. Otherwise an existing list is kept and later data
     * is ignored until the list is cleared. A helper already attached to the data forces the
     * short-video type whatever getPlayListType decides.
     */
    private void setPlaylistData(PlayDefine.PLAY_DATA data, DetailDefine.INFO_DETAIL info) {
        if (data.jumpCode == PlayDefine.JUMPCODE.recommend) {
            currentPlaylist = null;
            return;
        }
        if (currentPlaylist != null) {
            return;
        }
        playData = data;
        PlayDefine.PLAYLIST_TYPE type = PlayUtil.getPlayListType(data, playData.contentType);
        if (null != playData.sVPlayListHelper) {
            type = PlayDefine.PLAYLIST_TYPE.shortVideo;
        }
        switch (type) {
            case shortVideo: {
                bindPlayListHelper(data, false);
                // A helper reporting zero items leaves no playlist, so showing and switching do
                // nothing for that content.
                if (playListHelper.getTotleCount() > 0) {
                    shortVideoView.setData(data,
                            playListHelper.getCountPerPage(), playListHelper.getTotleCount());
                    currentPlaylist = shortVideoView;
                } else {
                    currentPlaylist = null;
                }
                break;
            }
            case longVideo: {
                episodeView.setData(data.detailInfo, info);
                currentPlaylist = episodeView;
                break;
            }
            case none:
                currentPlaylist = null;
                break;
        }
    }

    /**
     * Reuses the helper carried on the data, or creates a default one and stores it back on the
     * data so later calls share it. The data, autoSelect flag and callback are then pushed into
     * the helper.
     */
    private void bindPlayListHelper(PlayDefine.PLAY_DATA data, boolean autoSelect) {
        SVAbstractPlayListHelper helper = data.sVPlayListHelper;
        if (helper != null) {
            playListHelper = helper;
        } else {
            playListHelper = new SVDefaultPlayListHelper();
            data.sVPlayListHelper = playListHelper;
        }
        playListHelper.setData(data);
        helperCallback.setAutoSelect(autoSelect);
        playListHelper.setListener(helperCallback);
    }

    /**
     * Hides instead of showing when the listener reports playlists disabled. Each show restarts
     * the 10 s timer on message 0 that handleMessage uses to hide the list.
     */
    private void showPlaylist(boolean show) {
        if (currentPlaylist == null) {
            return;
        }
        if (listener != null && !listener.isPlaylistEnabled()) {
            hidePlaylist();
            return;
        }
        if (show) {
            currentPlaylist.show();
            removeMessage(0);
            sendDelayedMessage(0, 10000L);
            if (topRankMode) {
                addShowingView((View) currentPlaylist, PlayDefine.PLAYVIEWID.mvTopRankList);
            }
        } else {
            hidePlaylist();
        }
    }

    /**
     * Lists with fewer than two items are ignored. The episode view is only opened for the user to
     * choose, while the short-video list plays the neighbouring item directly.
     */
    private void switchEpisode(boolean next) {
        if (currentPlaylist == null || currentPlaylist.getListSize() <= 1) {
            return;
        }
        if (currentPlaylist instanceof PlayEpisodeView) {
            showPlaylist(true);
            return;
        }
        if (next) {
            if (!currentPlaylist.playNextEpisode()) {
            }
        } else {
            if (!currentPlaylist.playPreEpisode()) {
            }
        }
    }

    private void bindCallbacks() {
        episodeView.setCallback(new EpisodeItemView.EpisodeSelectCallback() {
            @Override
            public void selectEpisode(DetailDefine.INFO_DETAIL.INFO_EPISODE episode) {
                // The reported index is the episode view's playing index read when the callback
                // runs; only title and sid are copied from the chosen episode.
                if (listener == null) {
                    return;
                }
                SHORTVIDEOITEM item = new SHORTVIDEOITEM();
                item.title = episode.title;
                item.sid = episode.sid;
                item.index = episodeView.getPlayingIndex();
                listener.onItemSelected(item);
            }
        });
        // The short-video view pulls pages and items from whichever helper playListHelper holds at
        // call time, so these calls need bindPlayListHelper to have run first.
        shortVideoView.setRequestNextCallback(new PlayShortVideoView.RequestNextCallback() {
            @Override
            public void request(int page) {
                playListHelper.requestData(page);
            }

            @Override
            public void onSelect(SHORTVIDEOITEM item) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }

            @Override
            public SHORTVIDEOITEM getData(int page, int index) {
                return playListHelper.getItemData(page, index);
            }

            @Override
            public List<SHORTVIDEOITEM> getTotalPageList() {
                return playListHelper.getTotalPageList();
            }
        });
    }

    /**
     * Detaches the view callbacks so they can no longer reach the listener or helper during and
     * after release.
     */
    private void clearCallbacks() {
        if (episodeView != null) {
            episodeView.setCallback(null);
        }
        if (shortVideoView != null) {
            shortVideoView.setRequestNextCallback(null);
        }
    }

    private void hidePlaylist() {
        if (null != currentPlaylist) {
            removeMessage(0);
            currentPlaylist.hide();
            if (topRankMode) {
                removeShowingView((View) currentPlaylist, PlayDefine.PLAYVIEWID.mvTopRankList);
            }
        }
    }

    /**
     * Advances within the list when possible; with no list, or when the list cannot advance, the
     * listener is asked to play the next item.
     */
    private void playNext() {
        if (currentPlaylist == null) {
            if (listener != null) {
                listener.onPlayNextRequested();
            }
            return;
        }
        if (!currentPlaylist.playNextEpisode()) {
            if (listener != null) {
                listener.onPlayNextRequested();
            }
        }
    }

    /**
     * Hides the list without cancelling the message 0 timer, unlike hidePlaylist.
     */
    private void hideAllPlaylist() {
        if (currentPlaylist != null) {
            currentPlaylist.hide();
        }
        if (topRankMode && currentPlaylist != null) {
            removeShowingView((View) currentPlaylist, PlayDefine.PLAYVIEWID.mvTopRankList);
        }
    }

    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        switch (event) {
            case SET_PLAYLIST_DATA: {
                // Expects keys "playData" and "playInfo"; setPlaylistData reads jumpCode from
                // playData, so that entry must be present.
                HashMap<String, Object> update = (HashMap<String, Object>) obj;
                setPlaylistData((PlayDefine.PLAY_DATA) update.get("playData"),
                        (DetailDefine.INFO_DETAIL) update.get("playInfo"));
                break;
            }
            case SET_PLAYLIST_INDEX:
                // obj must be a non-null Integer because of the unboxing cast.
                setPlayIndex((int) obj);
                break;
            case SHOW_PLAYLIST:
                showPlaylist(true);
                break;
            case HIDE_PLAYLIST:
                showPlaylist(false);
                break;
            case SWITCH_PREVIOUS:
                switchEpisode(false);
                break;
            case SWITCH_NEXT:
                switchEpisode(true);
                break;
            case PLAY_NEXT:
                playNext();
                break;
            case HIDE_ALL_VIEW:
                hideAllPlaylist();
                break;
            case VOICE_EXCUTE_CMD: {
                if (currentPlaylist != null) {
                    currentPlaylist.playTarget((String) obj);
                }
                break;
            }
            case RELEASE_ALL_VIEW:
                release();
                break;
        }
    }

    /**
     * With no list the answers are false, 0, 0 and null; any other query returns null.
     */
    public Object getCommonInfo(PlayDefine.COMMONINFO info) {
        switch (info) {
            case HAS_NEXT:
                return currentPlaylist == null ? false : currentPlaylist.hasNext();
            case PLAY_INDEX:
                return currentPlaylist == null ? 0 : currentPlaylist.getPlayingIndex();
            case GET_LIST_SIZE:
                return currentPlaylist == null ? 0 : currentPlaylist.getListSize();
            case VOICE_CMDS:
                return currentPlaylist == null ? null : currentPlaylist.getAllTitles();
        }
        return null;
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public boolean isPlaylistShowing() {
        return currentPlaylist != null && currentPlaylist.isShowing();
    }

    /**
     * Returns false when no list is showing so the caller can route the key elsewhere. Otherwise
     * each key restarts the 10 s hide timer, except Menu pressed down in topRankMode, which closes
     * the list at once.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (currentPlaylist == null || !currentPlaylist.isShowing()) {
            return false;
        }
        removeMessage(0);
        if (topRankMode && event.getAction() == KeyEvent.ACTION_DOWN
                && CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_MENU) {
            currentPlaylist.hide();
            return true;
        }
        sendDelayedMessage(0, 10000L);
        boolean result = currentPlaylist.dispatchKeyEvent(event);
        // The list may have closed itself while handling the key, so the showing registration is
        // dropped in that case.
        if (topRankMode && !currentPlaylist.isShowing()) {
            removeShowingView((View) currentPlaylist, PlayDefine.PLAYVIEWID.mvTopRankList);
        }
        // D-pad, Menu and Enter are reported as consumed even when the list did not handle them,
        // so they never reach the player underneath while the list is open.
        boolean blockKeys = CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_DPAD_LEFT
                || CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_DPAD_RIGHT
                || CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_DPAD_UP
                || CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_DPAD_DOWN
                || CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_MENU
                || CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ENTER;
        return blockKeys || result;
    }

    @Override
    protected void release() {
        clearCallbacks();
        if (currentPlaylist != null) {
            currentPlaylist.realse();
        }
        if (playListHelper != null) {
            playListHelper.release();
        }
        super.release();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 is the idle timeout started by showPlaylist and dispatchKeyEvent;
                // every message still goes on to the base handler afterwards.
                if (currentPlaylist != null) {
                    currentPlaylist.hide();
                    removeMessage(0);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
