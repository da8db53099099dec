/*
 * Builds the on-demand playback layer: inflates its layout into the parent and creates four child
 * presenters (overlay controls, playlist, menu and start tip) that share one view-show listener.
 * It then routes common events, info queries and keys between those children and a VodPlayCallback
 * supplied by the host. Events are broadcast to every non-null child, and RELEASE_ALL_VIEW nulls
 * the children and the callback, after which the null checks turn most calls into no-ops. Keys are
 * offered to the children in a fixed order, and the first to consume one wins; the base class gets
 * the rest. User actions in the children come back through listeners that forward them to the
 * callback, and message 0 delays the single-cycle tip.
 */
package app.live.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.basefunction.shortvideo.ShortVideoDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.layer.BaseMenuView;
import com.quadarix.play.layer.BasePlayLayer;
import com.quadarix.play.layer.BasePlayView;
import com.quadarix.play.layer.menu.MenuListener;

/**
 * Until setCallback is called, user actions from the children are dropped and the playlist counts
 * as enabled.
 */
public class VodPlayLayer extends BasePlayLayer {

    protected PlayStartLayer startView;
    protected VodPlayCallback callback;

    protected PlayOverlayView controlView;
    protected BaseMenuView menuView;
    /**
     * Private, unlike the other children. hasVisibleView and onOkKey use it without a null check,
     * so they need it set.
     */
    private PlaylistPresenter listView;

    public VodPlayLayer(MAbsoluteLayout parent) {
        super(parent);
        initViews(parent);
    }

    /**
     * Fetched from the context on the first volume change and then cached. If the context is null
     * it stays null, and volume keys change nothing.
     */
    private AudioManager audioManager;


    /**
     * Raises the music stream by one step, creating the AudioManager on first use.
     */
    private void volumeUp() {
        if (audioManager == null && context != null) {
            audioManager
                    = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null)
            audioManager
                    .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            9);
    }


    /**
     * Lowers the music stream by one step, creating the AudioManager on first use.
     */
    private void volumeDown() {
        if (audioManager == null && context != null) {
            audioManager
                    = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null)
            audioManager
                    .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            9);
    }


    /**
     * With no callback the layer counts as not preparing, so seek keys still open the progress
     * view.
     */
    private boolean isPreparing() {
        return callback != null ? callback.isInPrepare() : false;
    }


    /**
     * True while the overlay, the playlist or the menu shows anything. All three children are used
     * without null checks.
     */
    private boolean hasVisibleView() {
        return controlView.hasVisibleView() || listView.isPlaylistShowing() || menuView.isMenuShowing();
    }


    /**
     * Called from the constructor, after super(parent) and after this class's field initializers,
     * so viewListener is already set when the children receive it. Subclass fields are not yet
     * initialized at this point.
     */
    protected void initViews(MAbsoluteLayout parent) {

        LayoutInflater.from(context).inflate(R.layout.view_play_layout_vod, parent);

        controlView = new PlayOverlayView(parent);
        listView = new PlaylistPresenter(parent);
        menuView = new PlayMenuPresenter(parent);
        startView = new PlayStartLayer(parent);

        initAllListeners();
    }


    /**
     * The base class sees every event first. Voice progress and exit requests are then dropped for
     * all children while any child view is showing; every other event goes to each child still
     * set.
     */
    @Override
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object data) {
        super.dispatchCommonEvent(event, data);
        switch (event) {
            case VOICE_SHOW_PROGRESS:
            case VOICE_SHOW_EXIT:
                if (hasVisibleView()) {
                    return;
                }
        }

        if (controlView != null) {
            controlView.dispatchCommonEvent(event, data);
        }
        if (menuView != null) {
            menuView.dispatchCommonEvent(event, data);
        }
        if (listView != null) {
            listView.dispatchCommonEvent(event, data);
        }
        if (startView != null) {
            startView.dispatchCommonEvent(event, data);
        }
        // Cleared last so that every child still receives RELEASE_ALL_VIEW. Afterwards all
        // children and the callback are null.
        if (event == PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW) {
            clearViews();
        }
    }

    /**
     * Answers each query from the child that owns it, falling back to 0, false or null once that
     * child is cleared. CATCH_KEY_EVENT is always false here, and other keys go to the base class.
     */
    @Override
    public Object getCommonInfo(PlayDefine.COMMONINFO key) {
        switch (key) {
            case CATCH_KEY_EVENT:
                return false;
            case GET_LIST_SIZE:
                return listView == null ? 0 : listView.getCommonInfo(PlayDefine.COMMONINFO.GET_LIST_SIZE);
            case PLAY_INDEX:
                return listView == null ? 0 : listView.getCommonInfo(PlayDefine.COMMONINFO.PLAY_INDEX);
            case HAS_NEXT:
                return listView == null ? false : listView.getCommonInfo(PlayDefine.COMMONINFO.HAS_NEXT);
            case VOICE_CMDS:
                return listView == null ? null : listView.getCommonInfo(PlayDefine.COMMONINFO.VOICE_CMDS);
            case PRAISE_STATE:
                return controlView == null ? 0 : controlView.getCommonInfo(PlayDefine.COMMONINFO.PRAISE_STATE);
            case GET_MENU_VIDEOSCALE:
                return menuView == null ? 0 : menuView.getCommonInfo(PlayDefine.COMMONINFO.GET_MENU_VIDEOSCALE);
        }
        return super.getCommonInfo(key);
    }


    protected void initAllListeners() {
        initControlListeners();
        initListListeners();
        initMenuListeners();
        initStartListeners();
    }

    protected void initControlListeners() {
        if (controlView != null) {
            controlView.setViewListener(viewListener);
            // Overlay actions map one-to-one onto callback calls and are dropped when no callback
            // is set.
            controlView.setListener(new PlayOverlayView.OverlayListener() {
                @Override
                public void onEnterViewChoice(boolean resume) {
                    if (callback != null) {
                        callback.restartOrResume(resume);
                    }
                }

                @Override
                public void onExitPlay(PlayDefine.EXITTYPE type) {
                    if (callback != null) {
                        // The start tip is released and hidden before the callback exits.
                        releaseAllViews();
                        callback.exit(type);
                    }
                }

                @Override
                public void onPosterClick(CommonDefine.INFO_BASEITEM item) {
                    if (callback != null) {
                        callback.onItemSelected(item);
                    }
                }

                @Override
                public void onSeekTo(int currentTime, int totalTime) {
                    if (callback != null) {
                        // A negative total time is read as a backward seek.
                        boolean isBackWard = (totalTime < 0);
                        callback.seekTime(currentTime, totalTime, isBackWard);
                    }
                }

                @Override
                public void onSelectIndex(int index) {
                    if (callback != null) {
                        callback.onIndexSelected(index);
                    }
                }

                @Override
                public void onPlaybackStateChanged(boolean playState) {
                    if (callback != null) {
                        callback.setPlayPause(playState);
                    }
                }

                @Override
                public void onExitConfirmed() {
                    // Broadcast through this layer's own dispatch, so every child sees PLAY_NEXT.
                    dispatchCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT, null);
                }
            });

        }

    }

    protected void initMenuListeners() {
        if (menuView != null) {
            menuView.setViewListener(viewListener);
            menuView.setMenuListener(new MenuListener() {

                @Override
                public void onShowQrcode() {
                    dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_QRCODE, true);
                }

                @Override
                public void onChangeSource(int position) {
                    if (callback != null) {
                        callback.changeSource(position);
                    }
                }

                @Override
                public void onVideoScaleChanged(int position, boolean use4k) {
                    if (callback != null) {
                        callback.setVideoScale(position, use4k);
                    }
                }

                @Override
                public void onSingleCycleChanged(boolean singleCycle) {
                    // The single-cycle tip appears 700 ms after single cycle is turned on, as
                    // message 0. Turning it off cancels the pending message and hides the tip.
                    if (singleCycle) {
                        // 消息 0 延时触发单曲循环显示
                        sendMessageDelayed(0, 700L);
                    } else {
                        removeMessages(0);
                        // Goes through the full broadcast, so the start tip clears its
                        // single-cycle flag.
                        dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_SINGLECYCLE, null);
                    }
                    if (callback != null) {
                        callback.onSingleCycleChanged(singleCycle);
                    }
                }

                @Override
                public void onDefinitionChanged(String definition) {//changeDifinition
                    if (callback != null) {
                        callback.changeDifinition(definition);
                    }
                }

                @Override
                public void onCollectChanged(boolean fav) {
                    if (callback != null) {
                        callback.collect(fav);
                    }
                }

                @Override
                public void onPlayerChanged(boolean easy) {
                    if (callback != null) {
                        callback.changePlayer(easy);
                    }
                }

                @Override
                public void onDanmuChanged(boolean enable) {
                    // Broadcasts the danmu visibility to the children, then stores the choice in
                    // app data under KEY_DANMU_DISPLAY.
                    if (enable) {
                        dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_DANMU, null);
                    } else {
                        dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_DANMU, null);
                    }
                    StaticFunction.getGeneralData().setAppData(SpecialDefine.KEY_APPDATA.KEY_DANMU_DISPLAY, enable);

                }
            });
        }
    }

    protected void initListListeners() {
        if (listView != null) {
            listView.setViewListener(viewListener);
            listView.setListener(new PlaylistPresenter.PlaylistListener() {
                // The playlist is allowed only in full screen; with no callback it is always
                // allowed.
                @Override
                public boolean isPlaylistEnabled() {
                    return callback != null ? callback.isFullScreen() : true;
                }

                // Reaching the end of the list exits playback with playEndExit instead of
                // switching items here.
                @Override
                public void onPlayNextRequested() {
                    if (callback != null) {
                        callback.exit(PlayDefine.EXITTYPE.playEndExit);
                    }
                }

                // Wraps the short-video item's sid, or its code when sid is null, as the sid of a
                // new live channel item. If both are null, nothing is selected.
                @Override
                public void onItemSelected(ShortVideoDefine.SHORTVIDEOITEM item) {
                    if (callback != null) {
                        CommonDefine.INFO_BASEITEM infoBaseitem = new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
                        if (item.sid != null) {
                            infoBaseitem.sid = item.sid;
                            callback.onChannelSelected(infoBaseitem);
                        } else if (item.code != null) {
                            infoBaseitem.sid = item.code;
                            callback.onChannelSelected(infoBaseitem);
                        }
                    }
                }
            });
        }
    }

    protected void initStartListeners() {
        if (startView != null) {
            startView.setViewListener(viewListener);
            startView.setListener(new PlayStartLayer.OnLeftKeyListener() {
                // A left press on the visible start tip becomes seekTime(0, 0, true): a backward
                // seek with zero times, interpreted by the callback.
                @Override
                public void onLeftKey() {
                    if (callback != null) {
                        callback.seekTime(0, 0, true);
                    }
                }
            });
        }
    }


    /**
     * Only drops references. setStartViewFlag, hasVisibleView, showMenu and the tail of onOkKey
     * use the children directly and must not run after this.
     */
    protected void clearViews() {
        this.controlView = null;
        this.menuView = null;
        this.listView = null;
        this.startView = null;
        this.callback = null;
    }

    public void setCallback(VodPlayCallback callback) {
        this.callback = callback;
    }

    protected void setStartViewFlag(boolean visible) {
        startView.setVisible(visible);
    }

    /**
     * Only the start tip gets these events, and it gets them directly, so clearViews is not
     * triggered and the other children keep their state.
     */
    private void releaseAllViews() {
        if (startView != null) {
            startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW, null);
            startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
    }


    /**
     * Shared by all four children. It reports each show or hide to the callback and keeps
     * menuShowing true while the common menu or the top rank list is up; dispatchKeyEvent uses
     * that flag to route Enter.
     */
    private BasePlayView.OnViewShowListener viewListener = new BasePlayView.OnViewShowListener() {
        @Override
        public void onViewShow(View view, PlayDefine.PLAYVIEWID playview) {
            if (callback != null) {
                callback.onShowView(true, view, playview);
            }
            if (playview == PlayDefine.PLAYVIEWID.commonMenu ||
                    playview == PlayDefine.PLAYVIEWID.mvTopRankList) {
                menuShowing = true;
            }
        }

        @Override
        public void onViewHide(View view, PlayDefine.PLAYVIEWID playview) {
            if (callback != null) {
                callback.onShowView(false, view, playview);
            }
            if (playview == PlayDefine.PLAYVIEWID.commonMenu ||
                    playview == PlayDefine.PLAYVIEWID.mvTopRankList) {
                menuShowing = false;
            }
        }
    };


    protected boolean canHandleKey() {
        return true;
    }

    @Override
    protected boolean canCatchEvent() {
        // Defers to the callback when one is set, otherwise to the base class.
        return callback != null ? callback.canCatchEvent() : super.canCatchEvent();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stays true when the Enter branch runs or a child consumes the key; only otherwise does
        // the base class decide. The Enter branch needs checkKeyEvent to return false, menuShowing
        // to be set and the key to be an ACTION_DOWN.
        boolean hasHandle = true;
        // 菜单显示时，确认键按下交给确认键处理
        if (!checkKeyEvent(event) && menuShowing
                && CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onOkKey(event);
        } else if (!dispatchKey(event)) {
            hasHandle = super.dispatchKeyEvent(event);
        }
        return hasHandle;
    }

    /**
     * The first child that returns true stops the chain. The start tip must stay first because it
     * hides itself on any key while showing; a later child consuming the key first would leave the
     * tip up.
     */
    protected boolean dispatchKey(KeyEvent event) {
        if (startView != null && startView.dispatchKeyEvent(event)) {
            return true;
        }
        if (menuView != null && menuView.dispatchKeyEvent(event)) {
            return true;
        }
        if (controlView != null && controlView.dispatchKeyEvent(event)) {
            return true;
        }
        if (listView != null && listView.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onOkKey(KeyEvent event) {
        if (StaticFunction.getGeneralData().getAppSupportPushLiving()) {
            return super.onOkKey(event);
        }
        if (!dispatchKey(event)) {
            if (controlView.hasVisibleView()) {
                controlView.hideProgressIfShown();
            }
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYLIST, null);
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Message 0 was queued by onSingleCycleChanged 700 ms earlier. Showing the tip goes
        // through the full broadcast.
        switch (msg.what) {
            // 消息 0：显示单曲循环
            case 0:
                dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_SINGLECYLE, null);
                return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * In volume mode the next key also lowers the volume; either way it switches to the next
     * playlist item and is consumed.
     */
    protected boolean onNextKey(KeyEvent event) {
        if (isVolumeMode()) {
            volumeDown();
        }

        if (listView != null) {
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SWITCH_NEXT, null);
        }
        return true;
    }


    /**
     * In volume mode the previous key also raises the volume; either way it switches back one
     * playlist item and is consumed.
     */
    protected boolean onPreviousKey(KeyEvent event) {
        if (isVolumeMode()) {
            volumeUp();
        }

        if (listView != null) {
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SWITCH_PREVIOUS, null);
        }
        return true;
    }

    /**
     * Children get the key first. If none takes it and playback is not preparing, the overlay
     * opens the progress view with the key event as data and the single-cycle tip is hidden. The
     * key counts as handled even while preparing.
     */
    protected boolean onProgressKey(KeyEvent event) {

        if (dispatchKey(event)) {
            return true;
        }
        if (!isPreparing() && controlView != null) {
            controlView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW, event);
            if (startView != null) {
                startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_SINGLECYCLE, true);
            }
        }
        return true;
    }

    /**
     * Same as the tail of onProgressKey, but the key is not offered to the children first.
     */
    protected boolean seekForwardKey(KeyEvent event) {
        if (!isPreparing() && controlView != null) {
            controlView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW, event);
            if (startView != null) {
                startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_SINGLECYCLE, true);
            }
        }
        return true;
    }

    /**
     * Same as the tail of onProgressKey, but the key is not offered to the children first.
     */
    protected boolean seekBackKey(KeyEvent event) {
        if (!isPreparing() && controlView != null) {
            controlView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW, event);
            if (startView != null) {
                startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_SINGLECYCLE, true);
            }
        }
        return true;
    }

    protected boolean showMenu() {
        // Uses menuView without a null check, so it needs the children set.
        menuView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_MENU, null);
        return true;
    }

    /**
     * In full screen on a scalable player, Back cancels the pending single-cycle message and
     * leaves large mode; otherwise it asks the overlay for the exit view. Back is always reported
     * as handled, even after clearViews.
     */
    protected boolean handleBack() {
        if (callback != null && callback.isScaleAble() &&
                callback.isFullScreen()) {
            removeMessages(0);
            callback.exitLargeMode();
        } else if (controlView != null) {
            controlView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_EXITPLAY_VIEW, null);
        }
        return true;
    }

    protected void switchNext() {
        if (listView != null) {
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SWITCH_NEXT, null);
        }
    }

    protected void switchPrevious() {
        if (listView != null) {
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.SWITCH_PREVIOUS, null);
        }
    }

    @Override
    protected void hideAllViews() {
        // Base views hide first, then each child that is still set.
        super.hideAllViews();
        if (controlView != null) {
            controlView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
        if (listView != null) {
            listView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
        if (startView != null) {
            startView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
        if (menuView != null) {
            menuView.dispatchCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
    }


    /**
     * Extends the base callback with the selections and the single-cycle change this layer
     * reports.
     */
    public interface VodPlayCallback
            extends BasePlayLayer.PlayCallback {
        /**
         * Sent when the overlay reports a selected index.
         */
        public void onIndexSelected(int index);

        /**
         * Sent when a poster in the overlay is clicked.
         */
        public void onItemSelected(CommonDefine.INFO_BASEITEM item);

        /**
         * Sent with a new live channel item built from a playlist selection.
         */
        public void onChannelSelected(CommonDefine.INFO_BASEITEM item);

        /**
         * Sent after the single-cycle tip message has been scheduled or cancelled.
         */
        public void onSingleCycleChanged(boolean singleCycle);
    }
}
