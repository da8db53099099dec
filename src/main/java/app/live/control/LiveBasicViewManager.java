/*
 * Drives the overlay views of a live playback screen: a progress bar, an exit panel, a loading
 * indicator, a channel info bar and a review list. Commands come through handleCommonEvent as an
 * action plus an untyped payload that each case casts to the type it expects, and remote keys come
 * through onKeyEvent, which routes them to whichever overlay is visible. User actions on the views
 * are forwarded to the single ViewActionListener. Auto-hide uses base-class messages 10 and 15
 * handled in handleMessage, while the double-press exit uses a runnable on the shared handler.
 * After release the view fields are null, so view-touching calls must not follow RELEASE_ALL_VIEW.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.dalrerio.live.SingleJumper;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.helper.LogHelper;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.PluginStatePackage;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.BaseViewManager;
import com.quadarix.play.function.playcontrol.LivePlayCtrlView;
import com.quadarix.play.function.playcontrol.LoadingView;
import com.quadarix.play.function.playcontrol.PlayCtrlView;
import com.quadarix.play.function.videoexit.VideoExitView;
import com.quadarix.viewmodule.live.review.LiveReviewView;

import java.util.HashMap;
import java.util.Map;

public class LiveBasicViewManager extends BaseViewManager {

    /**
     * Overlay views looked up by id in initViews; release calls release on each and sets it to
     * null.
     */
    protected PlayCtrlView playCtrlView;
    protected VideoExitView exitView;
    protected LoadingView loadingView;
    protected LivePlayCtrlView livePlayCtrlView;
    protected LiveReviewView reviewView;
    protected ViewActionListener listener;
    /**
     * Set through SET_LIVE_TYPE and null until then; handleProgressKey uses it to choose between
     * showing the channel info bar and driving the progress bar.
     */
    protected PlayDefine.LIVE_TYPE liveType;
    /**
     * exitPending and exitConfirmed together implement press-twice-to-exit: the first press sets
     * both, a second press within two seconds exits, and resetExitRunnable clears both when the
     * window ends.
     */
    private boolean exitPending = false;
    private boolean exitConfirmed = false;
    /**
     * Posted two seconds after the first exit press; any earlier posting is removed first, so the
     * window always counts from the latest first press.
     */
    private Runnable resetExitRunnable = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
            exitConfirmed = false;
        }
    };
    /**
     * Runs on the shared handler so the dialog is built on that handler's thread; the header is
     * the update_head string followed by the new version.
     */
    private Runnable updateRunnable = new Runnable() {  //弹出更新对话框
        @Override
        public void run() {
            String head = StaticFunction.getString(R.string.update_head)
                    + StaticFunction.getUpdateHelper().getNewVersion();
            String content = StaticFunction.getUpdateHelper().getUpdateContent();
            // The listener is set before showing, so each showing of the update dialog replaces
            // the callbacks of the one before.
            StaticFunction.getDialog().setKeyClickListener(new PromDialog.KeyClickListener() {
                @Override
                public void onConfirm() {
                    LogHelper.debugLog("PluginLiveBasicViewManager", "operation update install");
                    StaticFunction.getUpdateHelper().installUpdate();
                }

                @Override
                public void onCancel() {
                    LogHelper.debugLog("PluginLiveBasicViewManager", "cancle update exit page");
                    raisePluginExit();
                }

                @Override
                public void onBackDismiss() {
                    LogHelper.debugLog("PluginLiveBasicViewManager", "backDismiss update");
                    // Backing out of a forced update closes the whole app; for an optional update
                    // it only hides the dialog and playback continues.
                    if (StaticFunction.getUpdateHelper().isForceUpdate()) {
                        SingleJumper.finishApp();
                    } else {
                        StaticFunction.getDialog().hideDialog(false);
                    }
                }
            });
            StaticFunction.getDialog().showUpDateDialog(head, content,
                    StaticFunction.getUpdateHelper().isForceUpdate());
        }
    };

    public LiveBasicViewManager(View rootView) {
        super(rootView);
        // Views must be found before initListeners registers callbacks on them; listener is still
        // null here, which is why every callback checks it.
        initViews(rootView);
    }

    private void hideProgressView(int position) {   //隐藏进度条UI显示
        playCtrlView.hide();
    }

    private void setPlayProgramInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        playCtrlView.setCurrentPlayProgresInfo(program);
        reviewView.setCurrentPlayInfo(program);
    }

    private void setPlayChannelInfo(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelInfo) {
        livePlayCtrlView.setPlayInfo(channelInfo);
    }

    private void setLiveType(PlayDefine.LIVE_TYPE liveType) {
        if (this.liveType != liveType) {
            this.liveType = liveType;
        }
    }

    private void setPlayCtrlInfo(String info) {
        livePlayCtrlView.setCurrentPlayCtrlInfo(info);
    }

    /**
     * The map must hold "channel", "liveType" and "program"; the channel entry is dereferenced, so
     * a missing channel throws before anything is shown.
     */
    private void setReverseData(Map<String, Object> map) {
        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) map.get("channel");
        PlayDefine.LIVE_TYPE liveType = (PlayDefine.LIVE_TYPE) map.get("liveType");
        LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program =
                (LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM) map.get("program");
        int channelType = channelItem.channelType;
        String sid = channelItem.sid;
        reviewView.show(channelType, sid, channelItem, liveType, program);
        // Removing before resending restarts the ten-second auto-hide, so the list closes ten
        // seconds after it was opened unless onKeyEvent restarts it.
        removeMessage(15);
        sendMessageDelayed(15, 10000L);
        onViewShow(reviewView, PlayDefine.PLAYVIEWID.liveReviewView);
    }

    /**
     * Showing the info bar arms message 10, which calls back here with false after two seconds;
     * hiding sends nothing, and a null view makes this a no-op.
     */
    private void setPlayInfoVisible(boolean show) {
        if (null != livePlayCtrlView) {
            livePlayCtrlView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                removeMessage(10);
                sendMessageDelayed(10, 2000L);
            }
        }
    }

    /**
     * For channel or virtual-channel types any key action just shows the info bar for two seconds.
     * For program type only ACTION_DOWN counts, and only after playCtrlView has finished
     * initialising: loading is hidden, the key is forwarded, then ENTER toggles the bar while any
     * other key shows it.
     */
    private void handleProgressKey(KeyEvent keyEvent) {

        if (liveType == PlayDefine.LIVE_TYPE.LIVE_CHANEL || liveType == PlayDefine.LIVE_TYPE.LIVE_VIRTUAL) {   //频道或虚拟频道
            setPlayInfoVisible(true);
        }
        else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {

            if (!playCtrlView.hasNotInitEnd()) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    showLoading(false, 0L);
                }

                if (keyEvent != null) {
                    /** 将事件传给playCtrlView */
                    playCtrlView.dispatchKeyEvent(keyEvent);
                }

                if (keyEvent != null && CommonDefine.KeyCode.getKeyCode(keyEvent) ==
                        KeyEvent.KEYCODE_ENTER &&
                        listener != null) {

                    // Hiding the bar reports onProgressToggle(true) and showing it reports false,
                    // the same value the bar's own onHide reports.
                    if (playCtrlView.getVisibility() == View.VISIBLE) {
                        listener.onProgressToggle(true);
                        playCtrlView.hide();
                    } else {
                        listener.onProgressToggle(false);
                        playCtrlView.show();
                    }
                } else {
                    playCtrlView.show();
                }
            }
        }

    }

    private void setCurrentPlayInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        livePlayCtrlView.setCurrentPlayInfo(program);
    }

    /**
     * handleExitKey runs first; if that leaves exitPending set, exitConfirmed becomes true so the
     * next call exits. Example: a call at 0 s shows the toast and sets both flags, a call at 1.5 s
     * raises the exit, and a call at 2.5 s would only show the toast again.
     */
    private void handleExitRequest(boolean exit) {
        if (listener != null) {
            listener.onProgressToggle(!exit);
        }
        handleExitKey();
        if (exitPending) {
            exitConfirmed = true;
        }
    }

    private void setNextPlayInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        livePlayCtrlView.setNextPlayInfo(program);
    }

    private void hideReviewView() {
        reviewView.hide();
        onViewHide(reviewView, PlayDefine.PLAYVIEWID.liveReviewView);
    }

    /**
     * The update prompt wins while app data KEY_TANCHUANG is true; missing general data or a
     * missing value counts as false, and a present value must be a Boolean.
     */
    private void handleExitKey() {
        boolean showUpdate = StaticFunction.getGeneralData() != null &&
                StaticFunction.getGeneralData()
                        .getAppData(SpecialDefine.KEY_APPDATA.KEY_TANCHUANG) != null && (Boolean)
                StaticFunction.getGeneralData().getAppData(SpecialDefine
                        .KEY_APPDATA.KEY_TANCHUANG);
        if (showUpdate) {
            showUpdateDialog();

        } else if (!exitPending) {
            exitPending = true;
            exitConfirmed = false;
            StaticFunction.showToast(R.string.live_exit);
            StaticFunction.getHandler().removeCallbacks(resetExitRunnable);
            StaticFunction.getHandler().postDelayed(resetExitRunnable, 2000);

        } else if (exitConfirmed) {
            raisePluginExit();
        }
    }

    private void showUpdateDialog() {
        // Clearing KEY_TANCHUANG means the next exit key takes the toast path; without an activity
        // the flag stays set and nothing is shown.
        StaticFunction.getUpdateHelper().setNeedPrompt(false);
        if (StaticFunction.getActivity() != null) {
            StaticFunction.getHandler().post(updateRunnable);
            StaticFunction.getGeneralData().setAppData(SpecialDefine.KEY_APPDATA.KEY_TANCHUANG,
                    false);
        }
    }

    /**
     * The listener hears the exit first; the exit message and the toast cancel then run in an
     * order that depends on plugin mode, with mode 1 raising the message before cancelling the
     * toast.
     */
    private void raisePluginExit() {
        if (listener != null) {
            listener.onPluginExit();
        }
        if (Common.getGlobalData().getPluginMode() == 1) {
            //单插件
            MsgUtil.raiseMsg(new PluginStatePackage(MsgEvent.PLUGIN_ACTON,
                    this,
                    PluginStatePackage.PluginState.EXIT_PLAY));

            StaticFunction.getToast().cancel();
        } else {
            StaticFunction.getToast().cancel();
            MsgUtil.raiseMsg(new PluginStatePackage(MsgEvent.PLUGIN_ACTON,
                    this,
                    PluginStatePackage.PluginState.EXIT_PLAY));
        }
    }

    private void hideProgressIfVisible() {
        if (playCtrlView.getVisibility() == View.VISIBLE) {
            playCtrlView.hide();
        }
    }

    /**
     * Bridges the three views' callbacks to listener; the progress and exit callbacks skip work
     * while no listener is set.
     */
    protected void initListeners() {
        playCtrlView.setListener(new PlayCtrlView.PlayProgressViewListener() {
            @Override
            public void onHide() {
                if (listener != null) {
                    listener.onProgressToggle(true);
                }
                onViewHide(playCtrlView, PlayDefine.PLAYVIEWID.livePlayCtrlView);
            }

            @Override
            public void onSeekTo(int position, int total) {
                if (listener != null) {
                    listener.onSeekTo(position, total);
                }
            }

            @Override
            public void onShift(int direction) {
                if (listener != null) {
                    listener.onShift(direction);
                }
            }

            @Override
            public void playPause(boolean isPlaying) {
                if (listener != null) {
                    listener.onProgressToggle(isPlaying);
                }
            }
        });

        exitView.setCallback(new VideoExitView.VideoExitCallback() {
            @Override
            public void clickButton(int bid) {
                if (listener != null) {
                    // Button 0 asks to leave playback; every button hides the exit panel, but only
                    // when a listener is set.
                    if (bid == 0) {
                        listener.onExitPlay();
                    }
                    if (exitView != null) {
                        exitView.hide();
                    }
                }
            }

            @Override
            public void clickPoster(CommonDefine.INFO_BASEITEM item) {
                if (listener != null) {
                    listener.onPosterClick(item);
                }
            }

            @Override
            public void onHide() {
                if (listener != null) {
                    listener.onProgressToggle(true);
                }
            }
        });
        reviewView.setOnReviewItemClickListener(new LiveReviewView.OnReviewItemClickListener() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onReviewBack();
                }
            }

            @Override
            public void onProgramClick(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
                if (listener != null) {
                    listener.onProgramSelected(program);
                }
            }

            // Unlike the other callbacks, onPreviousClick and onFinish call listener without a
            // null check.
            @Override
            public void onPreviousClick() {
                listener.onAppointment();
            }

            @Override
            public void onFinish() {
                listener.onCancelAppointment();
            }
        });
    }

    /**
     * The ids must exist in the root view's layout; a missing id leaves its field null and later
     * calls on it throw.
     */
    protected void initViews(View view) {
        reviewView = (LiveReviewView) view.findViewById(R.id.live_review);
        exitView = (VideoExitView) view.findViewById(R.id.exitView);
        playCtrlView = (PlayCtrlView) view.findViewById(R.id.progress);
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        livePlayCtrlView = (LivePlayCtrlView) view.findViewById(R.id.live_control);
        initListeners();
    }

    /**
     * Each case casts object to a fixed type, so a caller passing the wrong payload type gets a
     * ClassCastException; unhandled actions fall to default and do nothing.
     */
    public void handleCommonEvent(PlayDefine.COMMONEVENT action, Object object) {
        switch (action) {
            case SHOW_BUFFER_LOADING:
                showLoading(true, (Long) object);
                break;
            case SHOW_MSG_LOADING:
                showLoadingMessage(true, (String) object);
                break;
            case HIDE_BUFFER_LOADING:
                showLoading(false, 0L);
                break;
            case SET_PROGRESS_DATA:
                playCtrlView.setData((PlayDefine.INFO_PLAY) object);
                break;
            case SET_PROGRESS_DIFINITION:
                playCtrlView.setClarity((String) object);
                break;
            case SET_PROGRESS_TIME:     //设置进度条时间
                playCtrlView.setCurrentTime((HashMap) object);
                break;
            case SET_PROGRESS_PRELOADING:
                playCtrlView.setBufferProgress((Integer) object);
                break;
            case SHOW_PROGRESS_VIEW:
                handleProgressKey((KeyEvent) object);
                break;
            case HIDE_PROGRESS_VIEW:
                playCtrlView.hide();
                break;
            case VOICE_SHOW_PROGRESS:
                // A voice request is turned into a synthetic ENTER key down, so in program mode it
                // toggles the progress bar rather than always showing it.
                handleProgressKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;
            case VOICE_HIDE_PROGRESS:
                playCtrlView.hide();
                break;
            case VOICE_SEEK_PROGRESS:
                hideProgressView((Integer) object);
                break;
            case SET_EXITPLAY_DATA:
                // Only the "playData" entry of the map is read; other entries are ignored.
                HashMap map = (HashMap) object;
                PlayDefine.PLAY_DATA playData = (PlayDefine.PLAY_DATA) map.get("playData");
                exitView.setData(playData, false);
                break;
            case SET_EXITPLAY_LIVE_DATA:
                exitView.setLiveExitData((LiveDefine.INFO_CHANNELRECOMMEND) object);
                break;
            case SHOW_EXITPLAY_VIEW:
                // Both the exit view action and the voice action run the same double-press exit
                // logic rather than showing exitView.
                handleExitRequest(true);
                break;
            case VOICE_SHOW_EXIT:
                handleExitRequest(true);
                break;

            case HIDE_ALL_VIEW:
                hideProgressIfVisible();
                break;
            case SET_PLAYINFO:
                setPlayChannelInfo((LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) object);
                break;
            case SET_CURRENTPLAYINFO:
                setCurrentPlayInfo((LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM)
                        object);
                break;
            case SET_NEXTPLAYINFO:
                setNextPlayInfo((LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM)
                        object);
                break;
            case SHOW_PLAYINFO:
                setPlayInfoVisible((Boolean) object);
                break;
            case SET_LIVE_TYPE:
                setLiveType((PlayDefine.LIVE_TYPE) object);
                break;
            case SET_REVERCE_DATA:
                setReverseData((Map<String, Object>) object);
                break;

            case SET_PLAYCTRL_INFO:
                setPlayCtrlInfo((String) object);
                break;
            case SET_PLAYCTRL_PROGRESSINFO:
                setPlayProgramInfo((LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM)
                        object);
                break;
            case PLAY_NEXT:
                reviewView.onPlayEnd((LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM)
                        object);
                break;
            case RELEASE_ALL_VIEW:
                release();
                break;
            default:
                break;
        }
    }

    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }

    /**
     * The loading indicator is only shown while neither the progress bar nor the exit panel is
     * visible, so it never covers them; hiding is unconditional. The speed is passed to the view
     * before it becomes visible.
     */
    protected void showLoading(boolean show, long speed) {
        if (show) {
            if ((playCtrlView == null || playCtrlView.getVisibility() != View.VISIBLE) &&
                    (exitView == null || exitView.getVisibility() != View.VISIBLE)) {
                loadingView.setSpeed(speed);
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingMessage(boolean show, String message) {
        if (show) {
            if ((playCtrlView == null || playCtrlView.getVisibility() != View.VISIBLE) &&
                    (exitView == null || exitView.getVisibility() != View.VISIBLE)) {
                loadingView.setLoadMessage(message);
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Visible overlays are checked in a fixed order: progress bar, exit panel, review list. The
     * progress bar's own result is returned, the other two always consume the key, and false lets
     * the caller handle the key when none is visible.
     */
    public boolean onKeyEvent(KeyEvent keyEvent) {
        if (playCtrlView.getVisibility() == View.VISIBLE) {
            return playCtrlView.dispatchKeyEvent(keyEvent);
        } else if (exitView.getVisibility() == View.VISIBLE) {
            exitView.dispatchKeyEvent(keyEvent);
            return true;
        } else if (reviewView.getVisibility() == View.VISIBLE) {
            reviewView.dispatchKeyEvent(keyEvent);
            removeMessage(15);
            // The key may have closed the review list itself, so visibility is read again: still
            // visible restarts the ten-second timer, otherwise the hide is reported.
            if (reviewView.getVisibility() == View.VISIBLE) {
                sendMessageDelayed(15, 10000L);
            } else {
                onViewHide(reviewView, PlayDefine.PLAYVIEWID.liveReviewView);
            }
            return true;
        }

        return false;
    }

    /**
     * Each view is released and nulled once, so a second release skips them; the base release runs
     * last.
     */
    @Override
    protected void release() {
        if (null != exitView) {
            exitView.hide();
            exitView.release();
            exitView = null;
        }

        if (null != loadingView) {
            loadingView.release();
            loadingView.setVisibility(View.GONE);
            loadingView = null;
        }

        if (null != playCtrlView) {
            playCtrlView.release();
            playCtrlView = null;
        }

        if (null != livePlayCtrlView) {
            livePlayCtrlView.release();
            livePlayCtrlView = null;
        }

        if (null != reviewView) {
            reviewView.release();
            reviewView = null;
        }
        super.release();
    }

    /**
     * The review list is not counted, and this throws if called after release.
     */
    public boolean isAnyViewVisible() {
        return playCtrlView.getVisibility() == View.VISIBLE ||
                exitView.getVisibility() == View.VISIBLE ||
                livePlayCtrlView.getVisibility() == View.VISIBLE;
    }

    /**
     * Message 10 hides the channel info bar and 15 hides the review list; any other message is
     * left to the base class and its result returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 10:  //当屏幕上换台按钮显示时(2s无操作时自动消失)
                handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYINFO, false);
                break;
            case 15:  //回看列表10s无操作时自动隐藏
                hideReviewView();
                break;
            default:
                handled = super.handleMessage(msg);
                break;
        }
        return handled;
    }

    /**
     * Implemented by the playback owner to act on what the user does in the overlays;
     * onProgressToggle receives true when the progress bar goes away and false when it appears.
     */
    public interface ViewActionListener {         //控制面板的功能回调方法
        void onExitPlay(); //退出

        void onProgramSelected(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM programData);

        void onProgressToggle(boolean play); //显示,隐藏的回调

        void onCancelAppointment();

        void onPosterClick(CommonDefine.INFO_BASEITEM item);

        void onSeekTo(int position, int total); //操作媒体seek快速

        void onShift(int direction);

        void onReviewBack();

        void onPluginExit();

        void onAppointment();
    }
}
