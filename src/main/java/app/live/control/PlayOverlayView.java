/*
 * Manages the playback overlay views (enter screen, exit dialog, progress bar, buffering indicator
 * and play-info panel), wiring their callbacks to one OverlayListener and translating COMMONEVENT
 * commands into view calls. Key events are routed by which view is visible, in the fixed order
 * enter view, progress view, exit view. An exit request must arrive twice within 2000 ms, tracked
 * by two flags that a delayed Runnable resets. The play-info panel hides itself through message 10
 * two seconds after each show. bindViews runs from the constructor, and release() sets every view
 * field to null.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.PluginStatePackage;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.playcontrol.LoadingView;
import com.quadarix.play.function.playcontrol.PlayCtrlView;
import com.quadarix.play.function.playcontrol.VodPlayCtrlView;
import com.quadarix.play.function.videoexit.VideoExitView;
import com.quadarix.play.function.videoloading.VideoLoadingView;

import java.util.HashMap;

public class PlayOverlayView extends com.quadarix.play.base.BasePlayViewManager {

    /**
     * Outward callbacks; every view callback below checks for a null listener before calling it,
     * so events before setListener are dropped.
     */
    public interface OverlayListener {
        void onPlaybackStateChanged(boolean isPlaying);
        void onSeekTo(int currentTime, int totalTime);
        void onEnterViewChoice(boolean isConfirm);
        void onExitConfirmed();
        void onExitPlay(PlayDefine.EXITTYPE exitType);
        void onSelectIndex(int index);
        void onPosterClick(CommonDefine.INFO_BASEITEM item);
    }

    private VideoLoadingView enterView;
    private VideoExitView exitView;
    private PlayCtrlView progressView;
    protected VodPlayCtrlView vodControlView;
    protected LoadingView loadingView;

    /**
     * Double-press exit state: exitPending is set by the first request, exitConfirmed by
     * confirmExit right after it; both must be true when the next request arrives for the exit to
     * go through.
     */
    private boolean exitPending = false;
    private boolean exitConfirmed = false;
    /**
     * Posted 2000 ms after the first exit request; clearing both flags means a second request
     * after that window starts the sequence over.
     */
    private Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
            exitConfirmed = false;
        }
    };

    private OverlayListener listener;

    public PlayOverlayView(View root) {
        super(root);
        bindViews(root);
    }

    /**
     * Looks up every overlay view in the root layout and then attaches callbacks, so the views
     * must exist in that layout before setupListeners dereferences them.
     */
    protected void bindViews(View root) {
        enterView = (VideoLoadingView) root.findViewById(R.id.enterView);
        exitView = (VideoExitView) root.findViewById(R.id.exitView);
        progressView = (PlayCtrlView) root.findViewById(R.id.progress);
        loadingView = (LoadingView) root.findViewById(R.id.loading);
        vodControlView = (VodPlayCtrlView) root.findViewById(R.id.live_control);
        setupListeners();
    }

    protected void setupListeners() {
        enterView.setCallback(new VideoLoadingView.SelectButton() {
            @Override
            public void click(int index) {
                if (listener != null) {
                    // The enter view's first button (index 0) counts as confirm, any other index
                    // as decline.
                    listener.onEnterViewChoice(index == 0);
                }
            }
        });

        progressView.setListener(new PlayCtrlView.PlayProgressViewListener() {
            @Override
            public void onSeekTo(int currentTime, int totalTime) {
                if (listener != null) {
                    listener.onSeekTo(currentTime, totalTime);
                }
            }

            @Override
            public void onShift(int offset) {
                // shifting is not handled here
            }

            @Override
            public void onHide() {
                if (listener != null) {
                    // Hiding the progress bar reports playback as running again and removes the
                    // view from the base manager's showing list under the vodPlayCtrlView id.
                    listener.onPlaybackStateChanged(true);
                }
                removeShowingView(progressView, PlayDefine.PLAYVIEWID.vodPlayCtrlView);
            }

            @Override
            public void playPause(boolean isPlaying) {
                if (listener != null) {
                    listener.onPlaybackStateChanged(isPlaying);
                }
            }
        });

        exitView.setCallback(new VideoExitView.VideoExitCallback() {
            @Override
            public void clickButton(int state) {
                if (listener == null) {
                    return;
                }
                // Exit dialog buttons: 0 hides the dialog and reports a user exit, 1 reports
                // whatever exit type the dialog's extended state holds, and 2 reports a
                // confirmation and then hides the dialog.
                if (state == 0) {
                    exitView.hide();
                    listener.onExitPlay(PlayDefine.EXITTYPE.userExit);
                } else if (state == 1) {
                    listener.onExitPlay(exitView.getExtendState());
                } else if (state == 2) {
                    listener.onExitConfirmed();
                    exitView.hide();
                }
            }

            @Override
            public void onHide() {
                // Closing the exit dialog reports playback as running.
                if (listener != null) {
                    listener.onPlaybackStateChanged(true);
                }
            }

            @Override
            public void clickPoster(CommonDefine.INFO_BASEITEM item) {
                if (listener != null) {
                    listener.onPosterClick(item);
                }
            }
        });
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the buffering indicator; showing is skipped while the progress bar or exit
     * dialog is visible so the indicator never covers them.
     */
    protected void showLoading(boolean show, long speed) {
        if (show) {
            if ((progressView != null && progressView.getVisibility() == View.VISIBLE)
                    || (exitView != null && exitView.getVisibility() == View.VISIBLE)) {
                return;
            }
            // A negative speed leaves the displayed speed unchanged; hiding ignores speed
            // entirely.
            if (speed >= 0) {
                loadingView.setSpeed(speed);
            }
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Routes a key to the first visible overlay. The enter view takes only ACTION_DOWN events,
     * forwarding every key except Back to itself and turning Back into a backExit. The progress
     * bar reports its own result, the exit dialog always consumes, and otherwise the progress bar
     * still gets a chance through dispatchSpecialKeyEvent.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (enterView.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (CommonDefine.KeyCode.getKeyCode(event) != KeyEvent.KEYCODE_BACK) {
                return enterView.dispatchKeyEvent(event);
            } else if (listener != null) {
                listener.onExitPlay(PlayDefine.EXITTYPE.backExit);
                return true;
            }
        }

        if (progressView.getVisibility() == View.VISIBLE) {
            return progressView.dispatchKeyEvent(event);
        }
        if (exitView.getVisibility() == View.VISIBLE) {
            exitView.dispatchKeyEvent(event);
            return true;
        }
        return progressView.dispatchSpecialKeyEvent(event);
    }

    @Override
    protected void release() {
        if (enterView != null) {
            enterView.release();
            enterView = null;
        }
        if (exitView != null) {
            exitView.release();
            exitView = null;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.release();
            loadingView = null;
        }
        if (progressView != null) {
            progressView.release();
            progressView = null;
        }
        if (vodControlView != null) {
            vodControlView.release();
            vodControlView = null;
        }
        super.release();
    }

    public void hideProgressIfShown() {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.hide();
        }
    }

    /**
     * True when the enter view, progress bar or exit dialog is visible; the loading indicator and
     * play-info panel are not counted.
     */
    public boolean hasVisibleView() {
        return enterView.getVisibility() == View.VISIBLE
                || progressView.getVisibility() == View.VISIBLE
                || exitView.getVisibility() == View.VISIBLE;
    }

    /**
     * Dispatches overlay commands; each case casts obj to the type its view expects, so a wrong
     * payload type throws ClassCastException and a null one can throw when unboxed.
     */
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        switch (event) {
            case SET_ENTERVIEW_DATA: {
                enterView.setData((PlayDefine.INFO_VIDEOLOADING) obj);
                break;
            }
            case SHOW_ENTERVIEW: {
                enterView.show();
                break;
            }
            case HIDE_ENTERVIEW: {
                enterView.hide();
                break;
            }
            case SET_ENTERVIEW_DIFINITION: {
                enterView.setDifinition((String) obj);
                break;
            }
            case SET_ENTERVIEW_SPEED: {
                enterView.setSpeed((Long) obj);
                break;
            }
            case SET_ENTERVIEW_TITLE: {
                enterView.setLoadTitle((String) obj);
                break;
            }
            case SET_ENTERVIEW_SOURCE: {
                enterView.setLoadingSource((String) obj);
                break;
            }
            case SHOW_PLAY_SOURCETIPS: {
                enterView.showSwitchSouceTip((Boolean) obj);
                break;
            }
            case SET_PROGRESS_DATA: {
                progressView.setData((PlayDefine.INFO_PLAY) obj);
                break;
            }
            case SET_PROGRESS_DIFINITION: {
                progressView.setClarity((String) obj);
                break;
            }
            case CLEAR_PROGRESS_INFO: {
                if (progressView != null){
                    progressView.clearPlayProgress();
                }
                break;
            }
            case SET_PROGRESS_PRELOADING: {
                progressView.setBufferProgress((Integer) obj);
                break;
            }
            case SET_PROGRESS_TIME: {
                progressView.setCurrentTime((HashMap) obj);
                break;
            }
            case SHOW_PROGRESS_VIEW: {
                showProgressWithKey((KeyEvent) obj);
                break;
            }
            case SHOW_PROGRESS_VIEW_NOKEY: {
                showProgressWithKey(null);
                break;
            }
            case HIDE_PROGRESS_VIEW: {
                progressView.hide();
                break;
            }
            case HIDE_PROGRESS_VIEW_NOKEY: {
                progressView.hide();
                break;
            }
            case VOICE_SHOW_PROGRESS: {
                // A voice command is turned into a synthetic Enter press, so it also pauses
                // playback through showProgressWithKey.
                showProgressWithKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case VOICE_HIDE_PROGRESS: {
                progressView.hide();
                break;
            }
            case VOICE_SEEK_PROGRESS: {
                hideProgressView((Integer) obj);
                break;
            }
            case SET_EXITPLAY_DATA: {
                // Expects keys "playData" and "hasNext"; a missing "hasNext" defaults to false.
                HashMap<String,Object> exitMap = (HashMap<String, Object>) obj;
                PlayDefine.PLAY_DATA playData = (PlayDefine.PLAY_DATA) (exitMap.get("playData"));
                Object hasNextObj = exitMap.get("hasNext");
                boolean hasNext = false;
                if (hasNextObj != null){
                    hasNext = (boolean) exitMap.get("hasNext");
                }

                exitView.setData(playData, hasNext);
                break;
            }
            case SHOW_EXITPLAY_VIEW: {
                // Each exit command counts as one press of the double-press sequence in
                // handleExitPress.
                confirmExit(true);
                break;
            }
            case HIDE_ALL_VIEW: {
                hideProgressIfShown();
                break;
            }
            case RELEASE_ALL_VIEW: {
                release();
                break;
            }
            case VOICE_SHOW_EXIT: {
                confirmExit(true);
                break;
            }
            case SHOW_OFFLINE_QRCODE: {
                exitView.setQRData((String) obj);
                break;
            }
            case HIDE_OFFLINE_QRCODE: {
                exitView.hideQRCode();
                break;
            }
            case SET_PLAYINFO: {
                applyPlayInfo((DetailDefine.INFO_DETAIL) obj);
                break;
            }
            case SHOW_PLAYINFO: {
                setPlayInfoVisible((boolean) obj);
                break;
            }
            case SHOW_BUFFER_LOADING: {
                // The cast to long needs a Long payload; an Integer would throw
                // ClassCastException.
                showLoading(true, (long) obj);
                break;
            }
            case HIDE_BUFFER_LOADING: {
                showLoading(false, 0);
                break;
            }
        }
    }

    /**
     * Only PRAISE_STATE is answered, by asking the exit dialog; every other query returns null.
     */
    public Object getCommonInfo(PlayDefine.COMMONINFO info) {
        switch (info) {
            case PRAISE_STATE:
                return exitView.getCommonInfo(PlayDefine.COMMONINFO.PRAISE_STATE);
        }
        return null;
    }

    /**
     * Without a key the bar is shown in non-interactive mode and the init check is skipped. With a
     * key nothing happens until the bar has finished initialising; after that the loading
     * indicator is hidden, Enter reports a pause, and the key is replayed into the bar after
     * show() so the same press also acts on it.
     */
    private void showProgressWithKey(KeyEvent event) {
        if (event == null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                showLoading(false, -1);
            }
            progressView.showWithoutControl();
            return;
        }
        if (progressView.hasNotInitEnd()) {
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            showLoading(false, -1);
        }
        if (event != null && CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ENTER && listener != null) {
            listener.onPlaybackStateChanged(false);
        }
        progressView.show();
        if (event != null) {
            progressView.dispatchKeyEvent(event);
        }
    }

    private void hideProgressView(int arg) {
        progressView.hide();
    }

    /**
     * Runs one press of the exit sequence, then marks it confirmed if a sequence is pending.
     * Example: a request at t = 0 shows the toast and sets both flags; a second request at t = 1.5
     * s exits; a second request at t = 2.5 s finds the flags reset and shows the toast again.
     */
    private void confirmExit(boolean show) {
        handleExitPress();
        if (exitPending) {
            exitConfirmed = true;
        }
    }

    private void handleExitPress() {
        if (!exitPending) {
            exitPending = true;
            exitConfirmed = false;
            StaticFunction.showToast(R.string.live_exit);
            // Removing the pending reset first keeps only one reset scheduled.
            StaticFunction.getHandler().removeCallbacks(exitResetTask);
            StaticFunction.getHandler().postDelayed(exitResetTask, 2000);
        } else if (exitConfirmed) {
            if (listener != null) {
                listener.onPlaybackStateChanged(false);
            }
            MsgUtil.raiseMsg(new PluginStatePackage(MsgEvent.PLUGIN_ACTON, this, PluginStatePackage.PluginState.EXIT_PLAY));
            StaticFunction.getToast().cancel();
        }
    }

    /**
     * Showing the panel restarts a 2000 ms timer on message 10; a second show at t = 1 s moves the
     * hide from t = 2 s to t = 3 s.
     */
    private void setPlayInfoVisible(boolean show) {
        if (vodControlView != null) {
            vodControlView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                removeMessage(10);
                sendDelayedMessage(10, 2000L);
            }
        }
    }

    private void applyPlayInfo(DetailDefine.INFO_DETAIL detail) {
        vodControlView.setPlayInfo(detail);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                break;
            // Message 10 is the play-info timeout; it re-enters dispatchCommonEvent with false to
            // hide the panel.
            case 10:
                dispatchCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYINFO, false);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }
}
