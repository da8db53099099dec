/*
 * Runs the live playback overlay: a progress bar, a loading indicator, an exit panel and a live
 * channel info panel, all looked up in the parent view when the controller is built. Callers drive
 * it through handleCommonEvent, which maps each play event onto one of these views, and through
 * dispatchKey, which routes remote keys to whichever of the progress bar or exit panel is visible.
 * User actions on the views go to a single LiveOverlayListener set with setListener. Timed hiding
 * uses the base manager's delayed messages. Exit needs two requests, tracked by exitPending and
 * exitConfirmed. release nulls every view field, so it has to be the last call.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.PluginStatePackage;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.BaseViewManager;
import com.quadarix.play.function.playcontrol.LoadingView;
import com.quadarix.play.function.playcontrol.NetPlayCtrlView;
import com.quadarix.play.function.playcontrol.PlayCtrlView;
import com.quadarix.play.function.videoexit.VideoExitView;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds on BaseViewManager, whose notifyViewHide, removeMessage, sendMessageDelayed and
 * handleMessage supply the view-state reports and delayed messages used here.
 */
public class LiveOverlayController extends BaseViewManager {

    protected PlayCtrlView progressView;
    protected LoadingView loadingView;
    protected VideoExitView exitView;
    protected NetPlayCtrlView liveControlView;

    /**
     * Receives user actions from the views; while it is null, most view callbacks do nothing
     * beyond their own view changes.
     */
    protected LiveOverlayController.LiveOverlayListener listener;

    /**
     * exitPending stays true from the first exit request until resetRunnable clears it 2000 ms
     * later.
     */
    private boolean exitPending = false;
    /**
     * exitConfirmed is set right after that first request, so a second request inside the window
     * confirms the exit.
     */
    private boolean exitConfirmed = false;

    /**
     * Decides in handleProgressKey whether a key shows the live control or the progress bar.
     */
    protected PlayDefine.LIVE_TYPE liveType;

    /**
     * findViews runs here because every other method reads the view fields it sets, and it also
     * attaches the view listeners.
     */
    public LiveOverlayController(View parent){
        super(parent);
        findViews(parent);
    }

    protected void bindListeners() {
       // Seek and shift go straight to the listener. Hiding the bar is always reported through
       // notifyViewHide with the livePlayCtrlView id, so the base manager's state listener learns
       // of it.
       progressView.setListener(new PlayCtrlView.PlayProgressViewListener() {
            @Override
            public void onShift(int direction) {
                if (listener != null){
                    listener.onShift(direction);
                }
            }

            @Override
            public void playPause(boolean play) {
                if (listener != null){
                }
            }

            @Override
            public void onSeekTo(int position, int total) {
                if (listener != null){
                    listener.onSeekTo(position,total);
                }
            }

            @Override
            public void onHide() {
                if (listener != null){

                }
                LiveOverlayController.this.notifyViewHide(progressView,PlayDefine.PLAYVIEWID.livePlayCtrlView);
            }
        });

        // Exit panel buttons act only when a listener is set: index 0 calls onExit, and any button
        // then hides the panel.
        exitView.setCallback(new VideoExitView.VideoExitCallback() {
            @Override
            public void clickButton(int index) {
                if (listener != null){
                    if (index == 0){
                        listener.onExit();
                    }
                    if (exitView != null){
                        exitView.hide();
                    }
                }
            }

            @Override
            public void onHide() {
                if (listener != null){

                }
            }

            @Override
            public void clickPoster(CommonDefine.INFO_BASEITEM info) {
                if (listener != null){
                    listener.onPosterClick(info);
                }
            }
        });

    }

    /**
     * bindListeners runs last because it calls setListener on progressView and setCallback on
     * exitView, which must already be assigned.
     */
    protected void findViews(View parent) {
        exitView = (VideoExitView) parent.findViewById(R.id.exitView);
        progressView = (PlayCtrlView) parent.findViewById(R.id.progress);
        loadingView=(LoadingView)parent.findViewById(R.id.loading);
        liveControlView = (NetPlayCtrlView) parent.findViewById(R.id.live_control);
        bindListeners();
    }
    /**
     * Each case casts data to the type it expects, so another type throws ClassCastException. The
     * unboxing casts (Boolean), (long) and (int) also throw on null. Events with no case are
     * ignored.
     */
    public void handleCommonEvent(PlayDefine.COMMONEVENT action, Object data){
        switch (action){

            case SET_PLAYINFO:
                setChannelInfo((LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) data);
                break;
            case SHOW_PLAYINFO:
                    setControlVisible((Boolean) data);
                break;
            case SET_LIVE_TYPE:
                setLiveType((PlayDefine.LIVE_TYPE)data);
                break;

            case SET_REVERCE_DATA:
                applyReverseData((Map<String, Object>) data);
                break;
            case SHOW_BUFFER_LOADING:
                showLoading(true,(long)data);
                break;
            case SHOW_MSG_LOADING:
                showLoadingMessage(true,(String)data);
                break;
            case HIDE_BUFFER_LOADING:
                showLoading(false,0);
                break;
            case SET_PROGRESS_DATA:
                this.progressView.setData((PlayDefine.INFO_PLAY) data);
                break;
            case SET_PROGRESS_TIME:
                this.progressView.setCurrentTime((HashMap<String, Object>)data);
                break;
            case SET_PLAYCTRL_PROGRESSINFO:
                setProgramInfo((LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM)data);
                break;
            case SET_PROGRESS_DIFINITION:
                progressView.setClarity((String) data);
                break;
            case HIDE_PROGRESS_VIEW:
                this.progressView.hide();
                break;
            case SET_PROGRESS_PRELOADING:
                this.progressView.setBufferProgress((int)data);
                break;
            // A voice request to show progress is treated as a remote ENTER key-down. For program
            // playback this toggles the bar; for channel types it shows the live control.
            case VOICE_SHOW_PROGRESS:
                this.handleProgressKey(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_ENTER));
                break;
            case SHOW_PROGRESS_VIEW:
                this.handleProgressKey((KeyEvent)data);
                break;
            case VOICE_HIDE_PROGRESS:
                this.progressView.hide();
                break;
            // The voice seek value is passed to hideProgress, which only hides the bar.
            case VOICE_SEEK_PROGRESS:
                this.hideProgress((int)data);
                break;
            // Remote and voice exit requests both go through handleExit, so both count toward the
            // two-press exit.
            case SHOW_EXITPLAY_VIEW:
                handleExit(true);
                break;
            case VOICE_SHOW_EXIT:
                handleExit(true);
                break;
            case SET_EXITPLAY_DATA:
                // data must be a HashMap holding a PLAY_DATA under "playData"; if the key is
                // missing, setData receives null.
                PlayDefine.PLAY_DATA playData =(PlayDefine.PLAY_DATA)((HashMap<String, Object>)data).get("playData");
                exitView.setData(playData,false);
                break;
            case SET_EXITPLAY_LIVE_DATA:
                exitView.setLiveExitData((LiveDefine.INFO_CHANNELRECOMMEND)data );
                break;
            case RELEASE_ALL_VIEW:
                release();
                break;
            case HIDE_ALL_VIEW:
                hideProgressIfVisible();
                break;
            default:
                break;
        }
    }

    public void setListener(LiveOverlayController.LiveOverlayListener listener){
        this.listener = listener;
    }

    /**
     * The indicator is shown only while neither the progress bar nor the exit panel is visible, so
     * it is not drawn over them; a hide request always applies. speed goes to setSpeed for
     * display.
     */
    protected void showLoading(boolean show,long speed){
        if (show){
            if ((progressView == null || progressView.getVisibility() != View.VISIBLE) && (exitView == null || exitView.getVisibility() != View.VISIBLE)){
                loadingView.setSpeed(speed);
                loadingView.setVisibility(View.VISIBLE);
            }
        }else{
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingMessage(boolean show,String message){
        if (show){
            if ((progressView == null || progressView.getVisibility() != View.VISIBLE) && (exitView == null || exitView.getVisibility() != View.VISIBLE)){
                loadingView.setLoadMessage(message);
                loadingView.setVisibility(View.VISIBLE);
            }
        }else{
            loadingView.setVisibility(View.GONE);
        }

    }
    /**
     * A visible progress bar gets the key first, and its own return value decides consumption.
     * Otherwise a visible exit panel gets the key and it is reported consumed whatever the panel
     * does. With neither visible, false lets the caller handle the key.
     */
    public boolean dispatchKey(KeyEvent keyEvent) {
        boolean isConsume=false;

        if (progressView.getVisibility()==View.VISIBLE)
        {
            isConsume= progressView.dispatchKeyEvent(keyEvent);
        }
        else if (exitView.getVisibility()==View.VISIBLE){
            isConsume = true;
            exitView.dispatchKeyEvent(keyEvent);
        }
        return isConsume;
    }
    @Override
    protected void release() {
        if (exitView!=null) {
            exitView.hide();
            exitView.release();
            exitView=null;
        }
        if (loadingView!=null)
        {
            loadingView.release();
            loadingView.setVisibility(View.GONE);
            loadingView=null;
        }
        if (progressView!=null) {
            progressView.release();
            progressView=null;
        }
        if (liveControlView != null){
            liveControlView.release();
            liveControlView = null;
        }
        super.release();
    }
    /**
     * Reads all three views without null checks, so it only works before release.
     */
    public boolean isAnyViewVisible() {
        return progressView.getVisibility() == View.VISIBLE || exitView.getVisibility() == View.VISIBLE
                || liveControlView.getVisibility() == View.VISIBLE;
    }
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {

            case 10:
                this.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYINFO,false);
                break;
            case 15:
                break;
            default:
                handled = super.handleMessage(msg);
                break;
        }
        return handled;
    }

    /**
     * channel.channelType throws if the map has no "channel" entry. Each call cancels any pending
     * message 15 and schedules a new one 10000 ms later, so only the last call's timer remains.
     */
    private void applyReverseData(Map<String, Object> data) {
        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel = (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) data.get("channel");
        PlayDefine.LIVE_TYPE liveType = (PlayDefine.LIVE_TYPE) data.get("liveType");
        LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program = (LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM) data.get("program");

        int channelType = channel.channelType;
        String sid = channel.sid;
        removeMessage(15);
        sendMessageDelayed(15, 10000);
    }

    /**
     * Showing the live control restarts a 2000 ms hide timer (message 10), so repeated shows keep
     * pushing the hide back. Example: shows at 0 ms and 1500 ms hide it at 3500 ms. Hiding cancels
     * nothing; a pending message 10 still fires and hides again.
     */
    private void setControlVisible(boolean show) {
        if(liveControlView != null){
            liveControlView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                removeMessage(10);
                sendMessageDelayed(10, 2000);
            }
        }
    }

    private void setLiveType(PlayDefine.LIVE_TYPE liveType) {

        if(this.liveType != liveType){
            this.liveType = liveType;
        }
    }

    private void setProgramInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM item) {

        progressView.setCurrentPlayProgresInfo(item);
    }

    private void setChannelInfo(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM info) {
        liveControlView.setPlayInfo(info);
    }

    /**
     * For LIVE_CHANEL and LIVE_VIRTUAL, any event just shows the live control. For LIVE_PROGRAM,
     * only key-down events act, and only once progressView reports its init has ended. In that
     * case a visible loader is hidden and the key goes to the bar. ENTER then toggles the bar when
     * a listener is set, and every other key only shows it. Any other or unset live type does
     * nothing.
     */
    private void handleProgressKey(KeyEvent keyEvent) {
        if (liveType==PlayDefine.LIVE_TYPE.LIVE_CHANEL||liveType==PlayDefine.LIVE_TYPE.LIVE_VIRTUAL) {
            setControlVisible(true);
        }else{
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM && !progressView.hasNotInitEnd()) {
                    if (loadingView.getVisibility() == View.VISIBLE){
                        showLoading(false,0);
                    }
                    if (keyEvent != null) {
                        this.progressView.dispatchKeyEvent(keyEvent);
                    }
                    if (keyEvent == null || CommonDefine.KeyCode.getKeyCode(keyEvent) != KeyEvent.KEYCODE_ENTER || listener == null)
                        this.progressView.show();
                    else {
                        if (this.progressView.getVisibility() == View.VISIBLE) {
                            this.progressView.hide();
                        } else
                            this.progressView.show();
                    }
                }
            }
        }
    }
    /**
     * Trace of two requests. First: handleExitPress sets exitPending, shows the toast and
     * schedules the reset, then exitConfirmed becomes true. Second, within 2000 ms: both flags are
     * true, so the exit is confirmed. After the reset, both flags are false and the cycle starts
     * over.
     */
    private void handleExit(boolean fromUser) {
        if (listener != null){

        }
        handleExitPress();
        if (exitPending){
            exitConfirmed = true;
        }
    }
    /**
     * Hides only the progress bar, and only when it is visible; the other overlay views are left
     * as they are.
     */
    private void hideProgressIfVisible() {
        if (progressView.getVisibility() == View.VISIBLE){
            this.progressView.hide();
        }
    }
    // the first press shows a hint; a second press within two seconds exits
    private void handleExitPress() {
        if(!exitPending){
            exitPending = true;
            exitConfirmed = false;
            StaticFunction.showToast(R.string.live_exit);
            // Removing any pending reset before posting keeps a single reset scheduled.
            StaticFunction.getHandler().removeCallbacks(resetRunnable);
            StaticFunction.getHandler().postDelayed(resetRunnable,2000);
        }else if(exitConfirmed){
            // A listener must be set by this point, since onExitConfirmed is called directly.
            // After that, an EXIT_PLAY plugin state message is raised and the toast is cancelled.
            // The flags stay set until resetRunnable clears them.
            listener.onExitConfirmed();

            MsgUtil.raiseMsg(new PluginStatePackage(MsgEvent.PLUGIN_ACTON, this, PluginStatePackage.PluginState.EXIT_PLAY));
            StaticFunction.getToast().cancel();

        }
    }

    /**
     * Posted on the handler from StaticFunction; it clears both exit flags 2000 ms after the first
     * request.
     */
    private Runnable resetRunnable = new Runnable(){
        @Override
        public void run() {
            exitPending = false;
            exitConfirmed = false;
        }
    };
    private void hideProgress(int type){
        progressView.hide();
    }
    /**
     * onExit comes from the exit panel's first button; onExitConfirmed comes from the second exit
     * request within the window.
     */
    public static interface LiveOverlayListener {

        public void onExit();

        public void onExitConfirmed();

        public void onSeekTo(int position, int total);

        public void onShift(int direction);

        public void onPosterClick(CommonDefine.INFO_BASEITEM item);
    }

}
