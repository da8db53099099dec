/*
 * Hosts full-screen network playback: onCreate binds a plugin message listener, marks the app as
 * in full play and starts a NetPlayController inside playLayout, using play data built from the
 * launching Intent's extras. Exits from the controller's exit callback, the back key or a resume
 * timeout go through exitPage and finishWithExit, while a plugin EXIT_PLAY message goes straight
 * to finishPlayback. The exiting flag and the isFinishing check stop these paths from finishing
 * twice. onPause pauses playback and records whether it was playing, onResume uses that record to
 * resume or end the page, and onDestroy resets the shared push-living flags and unbinds the
 * listener.
 */
package com.alex.module.m1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dalrerio.live.push.LivePushManager;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.helper.LogHelper;
import com.quadarix.module.msg.home.IMsgListener;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgPackage;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.PluginStatePackage;
import com.quadarix.play.BasePlaySupport;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.playevent.AbstractPlayEventListener;
import com.quadarix.play.playevent.PlayEventListener;
import com.stats.agent.PageStats;

import java.util.HashMap;
import java.util.Map;

import app.live.control.NetPlayController;

public class PlugPlayActivity extends Activity {

    private String logTag = "PlugPlayActivity";

    /**
     * The current controller; startPlay replaces it on every call, and finishPlayback sets it to
     * null so that onDestroy skips finishing it a second time.
     */
    private NetPlayController player;

    /**
     * Set by finishWithExit and cleared by enterFullPlay; while it is true exitPage returns at
     * once, so an exit requested after finishing has begun does nothing.
     */
    private boolean exiting = false;

    /**
     * Sampled in onPause, which stamps lastPauseTime when it is true. onResume reads it to decide
     * between resuming playback and exiting on timeout.
     */
    private boolean wasPlaying = false;

    /**
     * Written in onPause only when playback was running; onResume compares against it, also when
     * onPause happens without onStop.
     */
    private long lastPauseTime;

    /**
     * 播放事件定义实现
     */
    private PlayEventListener playEventListener = new AbstractPlayEventListener() {

        // Every exit reason reported by the controller goes through exitPage, which chooses
        // between an error dialog and an immediate finish.
        @Override
        public void exit(PlayDefine.EXITTYPE exittype) {
            // 退出播放页面，进行下一步处理
            exitPage(exittype);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_play);
        // enterFullPlay runs before startPlay so the EXIT_PLAY listener is bound and the exit
        // guard is cleared before the controller can report anything.
        enterFullPlay();
        startPlay();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSPARENT);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(logTag, "onNewIntent: ");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so buildPlayDataFromIntent in the
        // startPlay below reads the new extras instead of the ones from the original launch.
        setIntent(intent);
        // The previous controller is finished before a new one is created and assigned to
        // player, so that it stops playing and lets go of its views and listeners.
        if (player != null) {
            player.finishPlay(PlayDefine.FINISHTYPE.USER_PAGE_FINISH);
        }
        startPlay();
    }

    private void enterFullPlay() {
        // add listener
        MsgUtil.bindListener(MsgEvent.PLUGIN_ACTON, msgListener);

        Log.d("CurrentVersion", "PlugPlayActivity ---------processExtraData:      update m1  60");
        try {
            // Any exception while marking full play is swallowed so that playback still starts.
            StaticFunction.getActivity().getFeature().setFullPlay(true);
        } catch (Exception e) {
        }
        exiting = false;
    }


    private void startPlay() {
        // 组装基础数据方式
        PlayDefine.PLAY_DATA activityInfo = buildPlayDataFromIntent();

        // Modes 5 and 7 come from the push and pushV2 intent modes in fillPlayData, and only for
        // them both push-living flags are set true. For example, mode "push" gives 5 and both
        // flags true, while mode "net" gives 6 and both flags false.
        if (activityInfo.playMode == 5 || activityInfo.playMode == 7) {
            StaticFunction.getGeneralData().setAppSupportPushLiving(true);
            StaticFunction.getGeneralData().setIsPushLiving(true);
        } else {
            StaticFunction.getGeneralData().setAppSupportPushLiving(false);
            StaticFunction.getGeneralData().setIsPushLiving(false);
        }

        PlayUtil.criticalLog("PlayActivity activityInfo  " + activityInfo.toString());

        // 获取容器
        MAbsoluteLayout layout = (MAbsoluteLayout) findViewById(R.id.playLayout);
        // A fresh controller with default configuration is built on every call. The listener is
        // attached before startPlay, so exit events raised while starting still reach exitPage.
        player = new NetPlayController(new PlayDefine.PLAY_CONFIGURATION(), this);
        player.setPlayEventListener(playEventListener);

        player.startPlay(StaticFunction.getContext(), layout, null, activityInfo);

    }

    // 处理退出播放事件
    private void exitPage(PlayDefine.EXITTYPE exittype) {
        if (exiting) return;

        PlayUtil.criticalLog("PlayActivity  exitPage!   reasion:" + exittype.toString());

        // 是否需要弹出提示
        if (exittype == PlayDefine.EXITTYPE.errorExit) {
            // 错误退出，需要提示用户
            String title = getString(R.string.play_error_dialog_title);
            String message = getString(R.string.play_error_dialog_message);
            String btnName = getString(R.string.play_error_dialog_btn);

            // Confirm, cancel and back all lead to the same errorExit finish, so the page closes
            // however the dialog is dismissed.
            PromDialog.KeyClickListener listener = new PromDialog.KeyClickListener() {
                @Override
                public void onConfirm() {
                    finishWithExit(PlayDefine.EXITTYPE.errorExit);
                }

                @Override
                public void onCancel() {
                    finishWithExit(PlayDefine.EXITTYPE.errorExit);
                }

                @Override
                public void onBack() {
                    finishWithExit(PlayDefine.EXITTYPE.errorExit);
                }
            };

            // The key listener is set on the shared dialog before it is shown, so the callbacks
            // are in place by the time the user can press a key.
            StaticFunction.getDialog().setKeyClickListener(listener);
            StaticFunction.getDialog().showOneButtonDialog(title, message, btnName);

        } else {
            // 不需要弹出直接退出
            finishWithExit(exittype);

        }
    }

    // 退出播放
    private void finishWithExit(PlayDefine.EXITTYPE exittype) {

        // Set first so that any exitPage call arriving during the teardown below returns
        // immediately.
        exiting = true;

        if (player != null) {
            // The reason is saved on the controller under the key "exittype" before finishPlayback
            // runs, because finishPlayback finishes the controller and sets player to null.
            player.saveBackValue("exittype", exittype);
        }

        // Every exit sets push-living support back to true, the same value onDestroy leaves.
        StaticFunction.getGeneralData().setAppSupportPushLiving(true);

        finishPlayback();
    }

    private IMsgListener msgListener = new IMsgListener() {
        @Override
        public boolean onRaised(MsgPackage msgPackage) {
            // The cast assumes every package raised on PLUGIN_ACTON is a PluginStatePackage.
            // EXIT_PLAY closes the page without going through finishWithExit, so no exit type is
            // saved and exiting stays false.
            PluginStatePackage statePackage = (PluginStatePackage) msgPackage;
            switch (statePackage.id) {
                case EXIT_PLAY: {
                    finishPlayback();
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    };


    private void finishPlayback() {
        // Once finish has been requested, isFinishing turns repeat calls into no-ops. The
        // controller is finished and set to null first, so onDestroy finds player null and does
        // not finish it again.
        if (!this.isFinishing()) {
            if (player != null) {
                player.finishPlay(PlayDefine.FINISHTYPE.USER_PAGE_FINISH);
                player = null;
            }
            this.finish();
        }
    }

    /**
     * Copies the extras that apply to the Intent's mode into a map, and fillPlayData then turns
     * that map into a PLAY_DATA stored under "playData". It expects a "mode" extra; "linkType"
     * defaults to 0.
     */
    private PlayDefine.PLAY_DATA buildPlayDataFromIntent() {
        Intent intent = this.getIntent();
        String mode = intent.getStringExtra("mode");
        int linktype = intent.getIntExtra("linkType", 0);

        Map<String, Object> extrasForIntent = new HashMap<String, Object>();
        extrasForIntent.put("mode", mode);
        extrasForIntent.put("linkType", linktype);

        // For live, linkType 1 adds tagCode and sid and linkType 2 adds linkValue. Push adds
        // playUrl, pushV2 takes its data from LivePushManager rather than the Intent, and net adds
        // channelCode, sid, tagCode and title.
        if (mode.equals("live")) {

            if (linktype == 1) {
                String tag = intent.getStringExtra("tagCode");
                String sid = intent.getStringExtra("sid");
                extrasForIntent.put("tagCode", tag);
                extrasForIntent.put("sid", sid);
            }

            if (linktype == 2) {
                String linkValue = intent.getStringExtra("linkValue");
                extrasForIntent.put("linkValue", linkValue);
            }
        } else if (mode.equals("push")) {
            String playUrl = intent.getStringExtra("playUrl");
            extrasForIntent.put("playUrl", playUrl);
        } else if (mode.equals("pushV2")) {
            Object pushDataInfo = LivePushManager.getInstance().getPushDataInfo();
            extrasForIntent.put("pushDataInfo", pushDataInfo);
        } else if (mode.equals("net")) {
            String channelCode = intent.getStringExtra("channelCode");
            String sid = intent.getStringExtra("sid");
            String tag = intent.getStringExtra("tagCode");
            String title = intent.getStringExtra("title");

            extrasForIntent.put("channelCode", channelCode);
            extrasForIntent.put("sid", sid);
            extrasForIntent.put("tagCode", tag);
            extrasForIntent.put("title", title);
        }

        fillPlayData(extrasForIntent);

        // If fillPlayData left no "playData" entry, an errorExit is requested here, which shows
        // the error dialog.
        if (extrasForIntent == null || extrasForIntent.get("playData") == null) {
            // 播放参数有问题
            PlayUtil.criticalLog("ActivityInfo Params Error!");
            exitPage(PlayDefine.EXITTYPE.errorExit);
        }

        return (PlayDefine.PLAY_DATA) extrasForIntent.get("playData");
    }

    private void fillPlayData(Map<String, Object> params) {
        // Does nothing when params is null or already holds a "playData" entry, so a second call
        // keeps the first result.
        if (params == null || params.get("playData") != null) return;

        PlayDefine.PLAY_DATA playData = new PlayDefine.PLAY_DATA();

        if (params != null && params.containsKey("sid")) {
            playData.sid = (String) params.get("sid");
        }

        if (params != null && params.containsKey("mode")) {
            // Named modes map to numbers: live 1, net 6, push 5, pushV2 7. Any other string is
            // parsed as a number, so "3" gives 3 and a non-numeric name throws
            // NumberFormatException.
            String modeName = String.valueOf(params.get("mode"));
            if ("live".equals(modeName)) {
                playData.playMode = 1;
            } else if ("net".equals(modeName)) {
                playData.playMode = 6;
            } else if ("push".equals(modeName)) {
                playData.playMode = 5;
            } else if ("pushV2".equals(modeName)) {
                playData.playMode = 7;
            } else {
                playData.playMode = Integer.parseInt(modeName);
            }

            // Only mode 1 copies the schedule fields. showList is true unless the value is the
            // string "0", so a missing key gives true.
            if (1 == playData.playMode) {
                playData.channelName = (String) params.get("channelName");
                playData.playDate = (String) params.get("playDate");
                playData.playTimeStart = (String) params.get("beginTime");
                playData.playTimeEnd = (String) params.get("endTime");
                playData.showList = !"0".equals(params.get("showList"));
            }
        }

        if (params != null && params.containsKey("contentType")) {
            playData.contentType = (String) params.get("contentType");
            // A contentType of "vodlive" replaces whatever playMode the mode chose with 4.
            if ("vodlive".equals(playData.contentType)) {
                playData.playMode = 4;
            }
        }

        if (params != null && params.containsKey("pid")) {
            playData.pid = (String) params.get("pid");
        }

        if (params != null && params.containsKey("tagCode")) {
            playData.tagCode = (String) params.get("tagCode");
        }

        if (params != null && params.containsKey("title")) {
            playData.title = (String) params.get("title");
        }

        if (params != null && params.containsKey("linkValue")) {
            playData.linkValue = (String) params.get("linkValue");
        }

        if (params != null && params.containsKey("danmu")) {
            // Danmu is turned on only by the exact string "1".
            playData.hasDanmu = "1".equals(params.get("danmu"));
        }

        if (params != null && params.containsKey("lastPlayTime")) {
            // A value that does not parse as an int, including null, which String.valueOf turns
            // into "null", records -1.
            try {
                // 获取历史记录
                playData.lastPlayTime = Integer.parseInt(String.valueOf(params.get("lastPlayTime")));
            } catch (Exception e) {
                PlayUtil.criticalLog("lastplaytime is not int , set -1");
                playData.lastPlayTime = -1;
            }
        }

        if (params != null && params.containsKey("jumpCode")) {
            // 获取jumpCode
            playData.jumpCode = PlayDefine.JUMPCODE.create(params.get("jumpCode"));
        }

        if (params != null && params.containsKey("linkType")) {
            try {
                // The map holds linkType as an Integer, so String.valueOf followed by parseInt
                // gives the same number back; for example 2 becomes "2" and then 2. On failure
                // linkType keeps its default.
                playData.linkType = Integer.parseInt(String.valueOf(params.get("linkType")));
            } catch (Exception e) {
                PlayUtil.criticalLog("linkType is not int , set 0");
            }
        }

        if (params != null && params.containsKey("playUrl")) {
            // 获取自定义播放地址
            try {
                playData.playUrl = (String) params.get("playUrl");
            } catch (Exception e) {

            }
        }

        params.put("playData", playData);
    }

    // KeyEvent分发处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogHelper.debugLog(logTag, "dispatchKeyEvent" + event.getKeyCode());

        // 先由播放处理按键事件
        boolean ret = player != null ? player.dispatchKeyEvent(event) : false;
        // 如果播放层没有处理掉，就用自己的处理
        if (!ret) {
            // 处理返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_BACK) {
                // Only a back-key ACTION_DOWN that the controller did not consume triggers
                // backExit. The matching up event reaches the else branch and returns false.
                exitPage(PlayDefine.EXITTYPE.backExit);
                // 已经被处理
                ret = true;
            } else {
                // 做标记，如果有需要，继续向上传递
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        Log.d(logTag, "onDestroy: ");
        super.onDestroy();
        // Leaves push living supported but inactive, and tells LivePushManager that playback is
        // closed before releasing it at the end.
        StaticFunction.getGeneralData().setAppSupportPushLiving(true);
        StaticFunction.getGeneralData().setIsPushLiving(false);
        LivePushManager.getInstance().setPlayClosed(true);
        if (player != null) {
            // The event listener is detached before finishPlay, so no exit callback the controller
            // raises during teardown can reach exitPage.
            player.setPlayEventListener(null);
            playEventListener = null;
            player.finishPlay(PlayDefine.FINISHTYPE.USER_PAGE_FINISH);
        }
        // Unbinds the listener that enterFullPlay bound.
        MsgUtil.unbindListener(MsgEvent.PLUGIN_ACTON, msgListener);
        LivePushManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause: ");
        PageStats.onPause(this);
        super.onPause();

        if (player != null) {
            /**
             * PlayActivity onPause时记录状态并暂停播放，为后面判断可能的状况
             */
            if (player.getPlayStatus(PlayDefine.PLAY_STATUS.get_playStatus) != null) {
                // A null status counts as not playing.
                wasPlaying = (Boolean) player.getPlayStatus(PlayDefine.PLAY_STATUS.get_playStatus);
            } else {
                wasPlaying = false;
            }
            // set_playPause is sent on every pause, whether or not playback was running.
            player.setPlayStatus(PlayDefine.PLAY_STATUS.set_playPause, false);
            if (wasPlaying) {
                lastPauseTime = System.currentTimeMillis();
            }
        }

    }

    @Override
    protected void onResume() {
        Log.d(logTag, "onResume:");
        super.onResume();
        PageStats.onResume(this);

        // Nothing is sent when wasPlaying is false, so the controller stays as onPause left it.
        if (player != null) {
            /**
             * PlayActivity onResume时判断时间是否大于30s，如果大于30s直接退出，否则继续播放
             */
            if (wasPlaying) {
                // Resumes only within 30 000 ms of the last recorded pause. For example, a pause at
                // t and a resume at t+31 000 ends the page with timeOutExit.
                if (System.currentTimeMillis() - lastPauseTime < 30 * 1000) {
                    player.setPlayStatus(PlayDefine.PLAY_STATUS.set_onresume, true);
                } else {
                    finishWithExit(PlayDefine.EXITTYPE.timeOutExit);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        Log.d(logTag, "onStop: ");
        // The stop is reported before super.onStop, and only when BasePlaySupport reports it is
        // initialised and a controller still exists.
        if (BasePlaySupport.getInstance().isInitial() && null != player) {
            player.notifyActivityStop(false);
        }
        super.onStop();
    }
}
