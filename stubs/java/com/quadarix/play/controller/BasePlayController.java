// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.controller;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.dalrerio.live.data.Catalog;
import com.peersless.libs.LibManagerFactory;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.basefunction.detail.NetDetailDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.play.BasePlaySupport;
import com.quadarix.play.PlayBiDefine;
import com.quadarix.play.PlayControllerIF;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.PlayViewIF;
import com.quadarix.play.PlayerWrapper;
import com.quadarix.play.helper.RequestPlayInfoHelper;
import com.quadarix.play.playevent.PlayEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 播放引擎：持有播放器、起播数据、播放源列表与当前源，处理出错换源、换播放器、进度与BI，
 * 把播放器的事件变成下面的钩子，并通过 setCommonEvent 通知界面管理器 T。
 */
public class BasePlayController<T extends PlayViewIF> implements PlayControllerIF {

    private static final String TAG = "BasePlayController";
    private static final long PROGRESS_INTERVAL = 1000;

    /** execVoiceEvent 的语音命令 */
    public static final int VOICE_SHOW_PROGRESS = 1;
    public static final int VOICE_HIDE_PROGRESS = 2;
    public static final int VOICE_SEEK = 3;
    public static final int VOICE_EXIT = 4;

    protected T mViewManager;
    protected MAbsoluteLayout mRootLayout;
    protected Context mContext;
    protected boolean mIsFullScreen = true;
    protected PlayDefine.PLAY_DATA mData;
    protected PlayerWrapper mPlayer;

    protected int retryTimes = 1;
    protected int playErrorMode;
    protected LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM superChannel;
    protected String superTagCode;
    protected boolean isReview;
    protected boolean changeSourceByHand;
    protected String curContentType;

    protected ArrayList<DetailDefine.INFO_PLAYURL> mPlayList = new ArrayList<DetailDefine.INFO_PLAYURL>();
    protected final ArrayList<DetailDefine.INFO_PLAYURL> availableSources = new ArrayList<DetailDefine.INFO_PLAYURL>();
    protected int mCurSourceIndex;
    protected int mCurVideoScale;
    protected String mCurDifinitionCode;
    /** 起播位置（秒） */
    protected long mLastPlayTime;
    protected String lastUploadBISid;
    protected long lastWhatchTime;
    protected int sourceRetryLimtCount;
    protected boolean cyberPlayerFailed;
    protected boolean sysPlayerFailed;
    protected LibManagerFactory.LibManager libCyberPlayerManager;
    /** 已播放时长与总时长（秒），由进度计时更新 */
    protected int mViewDuration;
    protected int mTotalDuration;

    private Rect mWindowRect;
    private PlayDefine.PLAY_CONFIGURATION mPlayConfig;
    private PlayEventListener mPlayEventListener;
    private PlayBiDefine mPlayBiDefine;
    private boolean mUserStopped;
    private boolean mFinished;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            sendProgressTime();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final PlayerWrapper.Callback playerCallback = new PlayerWrapper.Callback() {
        @Override
        public void onPlayerPrepared() {
            onStartPlay();
        }

        @Override
        public void onPlayerError() {
            criticalLog("play error: " + mPlayer.getUrl());
            onPlayError();
        }

        @Override
        public void onPlayerCompletion() {
            onPlayComplete();
        }
    };

    // ---------------- 宿主入口 ----------------

    /** 保存起播参数；界面与播放器由子类创建（initPlayer） */
    @Override
    public void startPlay(Context context, MAbsoluteLayout layout, Rect rect, PlayDefine.PLAY_DATA data) {
        mContext = context;
        mRootLayout = layout;
        mWindowRect = rect;
        mIsFullScreen = rect == null;
        mData = data != null ? data : new PlayDefine.PLAY_DATA();
        curContentType = getCurrentContentType();
        BasePlaySupport.getInstance().init(context);
        criticalLog("startPlay " + mData);
    }

    /** 换播：按新数据的地址或sid重新起播，都没有时报错退出 */
    @Override
    public void changePlay(PlayDefine.PLAY_DATA data) {
        mData = data;
        curContentType = getCurrentContentType();
        if (mPlayer != null) {
            mPlayer.stop();
        }
        stopProgressTimeHelper();
        clearUploadInfo();
        initPlayFailed();
        mCurSourceIndex = 0;
        mLastPlayTime = Math.max(0, data.lastPlayTime);
        if (!TextUtils.isEmpty(data.playUrl)) {
            DetailDefine.INFO_PLAYURL url = new DetailDefine.INFO_PLAYURL();
            url.playUrl = data.playUrl;
            url.source = "url";
            url.sourceName = getCurrentTitle();
            ArrayList<DetailDefine.INFO_PLAYURL> list = new ArrayList<DetailDefine.INFO_PLAYURL>();
            list.add(url);
            setSources(list);
            onPlayInfoReady();
        } else if (!TextUtils.isEmpty(data.sid)) {
            requestPlayInfoWithSid(data.sid, 0);
        } else {
            criticalLog("changePlay: no url and no sid");
            exit(PlayDefine.EXITTYPE.errorExit);
        }
    }

    /** 退出播放：先按退出保存记录，再释放界面与播放器 */
    @Override
    public void finishPlay(PlayDefine.FINISHTYPE finishType) {
        criticalLog("finishPlay " + finishType);
        if (mFinished) {
            return;
        }
        if (mPlayer != null) {
            onActivityStop(true);
        }
        stopProgressTimeHelper();
        setCommonEvent(PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW, null);
        mFinished = true;
        mUserStopped = true;
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /** 页面停止（isPlayQuit 为 true 表示退出播放）：结束本次播放的BI */
    public void onActivityStop(boolean isPlayQuit) {
        criticalLog("onActivityStop quit=" + isPlayQuit + " sid=" + getCurrentSid());
        if (mPlayer != null) {
            getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
        }
    }

    public void saveBackValue(String key, Object value) {
        criticalLog("back value " + key + "=" + value);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mViewManager != null && !mFinished && mViewManager.dispatchKeyEvent(event);
    }

    @Override
    public String execVoiceEvent(int code, Object param) {
        switch (code) {
            case VOICE_SHOW_PROGRESS:
                setCommonEvent(PlayDefine.COMMONEVENT.VOICE_SHOW_PROGRESS, null);
                return "ok";
            case VOICE_HIDE_PROGRESS:
                setCommonEvent(PlayDefine.COMMONEVENT.VOICE_HIDE_PROGRESS, null);
                return "ok";
            case VOICE_SEEK:
                if (isLive() || !(param instanceof Integer)) {
                    return "";
                }
                seekTime((Integer) param, mTotalDuration, false);
                setCommonEvent(PlayDefine.COMMONEVENT.VOICE_SEEK_PROGRESS, param);
                return "ok";
            case VOICE_EXIT:
                setCommonEvent(PlayDefine.COMMONEVENT.VOICE_SHOW_EXIT, null);
                return "ok";
            default:
                return "";
        }
    }

    @Override
    public void execVoiceOperation(String operation) {
        setCommonEvent(PlayDefine.COMMONEVENT.VOICE_EXCUTE_CMD, operation);
    }

    @Override
    public ArrayList<String> getVoiceParams() {
        ArrayList<String> params = new ArrayList<String>();
        Object cmds = getCommonInfo(PlayDefine.COMMONINFO.VOICE_CMDS);
        if (cmds instanceof List) {
            for (Object cmd : (List<?>) cmds) {
                params.add(String.valueOf(cmd));
            }
        }
        return params;
    }

    @Override
    public PlayDefine.PLAY_CONFIGURATION getPlayConfig() {
        return mPlayConfig;
    }

    @Override
    public void setPlayConfig(PlayDefine.PLAY_CONFIGURATION config) {
        mPlayConfig = config;
    }

    @Override
    public void setPlayEventListener(PlayEventListener listener) {
        mPlayEventListener = listener;
    }

    @Override
    public Object getPlayStatus(PlayDefine.PLAY_STATUS status) {
        if (status == PlayDefine.PLAY_STATUS.get_playStatus) {
            return mPlayer != null && mPlayer.isPlaying();
        }
        return null;
    }

    /** set_playPause / set_onresume：true 继续播放，false 暂停 */
    @Override
    public void setPlayStatus(PlayDefine.PLAY_STATUS status, Object obj) {
        if (status == PlayDefine.PLAY_STATUS.set_playPause || status == PlayDefine.PLAY_STATUS.set_onresume) {
            playPause(Boolean.TRUE.equals(obj));
        }
    }

    // ---------------- 界面回调（三套界面的控制回调接口） ----------------

    public void exit(PlayDefine.EXITTYPE exitType) {
        criticalLog("exit " + exitType);
        if (mPlayEventListener != null) {
            mPlayEventListener.exit(exitType);
        }
    }

    /** 跳到 positionSec 秒（直播不能跳） */
    public void seekTime(int positionSec, int totalSec, boolean backward) {
        if (mPlayer == null || isLive()) {
            return;
        }
        mPlayer.seekTo(positionSec * 1000L);
        sendProgressTime();
    }

    /** true 继续播放，false 暂停 */
    public void setPlayPause(boolean play) {
        playPause(play);
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /** 换清晰度：播放中则按新清晰度从当前源重新起播 */
    public void changeDifinition(String definitionCode) {
        mCurDifinitionCode = definitionCode;
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PROGRESS_DIFINITION, PlayUtil.getDefinitionName(definitionCode));
        replayCurrentSource();
    }

    public void changeSource(int index) {
        changeSourceByHand = true;
        switchSource(index, true);
    }

    /** true 系统播放器（0），false 第三方播放器（1）；播放中切换则从当前源重新起播 */
    public void changePlayer(boolean system) {
        int type = system ? 0 : 1;
        if (mPlayer == null || mPlayer.getPlayerType() == type) {
            return;
        }
        criticalLog("change player to " + type);
        mPlayer.setPlayerType(type);
        replayCurrentSource();
    }

    /** 保存画面比例，播放记录随之保存 */
    public void setVideoScale(int scale, boolean isChoice) {
        mCurVideoScale = scale;
        criticalLog("video scale " + PlayUtil.getVideoScaleName(scale));
    }

    /** 有小窗模式（起播时给了窗口区域）才能缩放 */
    public boolean isScaleAble() {
        return mWindowRect != null;
    }

    public void exitLargeMode() {
        onScaleModeChanged(false);
    }

    public boolean isInPrepare() {
        return mPlayer != null && mPlayer.isPreparing();
    }

    public void onShowView(boolean show, View view, PlayDefine.PLAYVIEWID viewId) {
        criticalLog("view " + viewId + (show ? " shown" : " hidden"));
    }

    /** 起播界面的选择：true 续播，false 从头播放 */
    public void restartOrResume(boolean resume) {
        if (!resume && mPlayer != null) {
            mPlayer.seekTo(0);
        }
        setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ENTERVIEW, null);
        playPause(true);
    }

    public void collect(boolean collect) {
        criticalLog("collect " + getCurrentSid() + " " + collect);
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_COLLECT, collect);
    }

    public boolean canCatchEvent() {
        return false;
    }

    // ---------------- 子类可覆盖的信息与钩子 ----------------

    public boolean isLive() {
        return false;
    }

    public String getCurrentSid() {
        return mData != null ? mData.sid : null;
    }

    public String getCurrentTitle() {
        if (mData == null) {
            return null;
        }
        return mData.title != null ? mData.title : mData.channelName;
    }

    public String getCurrentContentType() {
        return mData != null ? mData.contentType : null;
    }

    /** 切换到第 index 个源 */
    public void switchSource(int index, boolean isByHand) {
        if (index >= 0 && index < mPlayList.size()) {
            mCurSourceIndex = index;
            mLastPlayTime = 0;
            playCurrentSource();
        }
    }

    /** 网络错误对话框确定后重新请求 */
    public void requestChannelInfo() {
        if (mData != null) {
            changePlay(mData);
        }
    }

    /** 播放信息已知：播放当前源 */
    protected void onPlayInfoReady() {
        playCurrentSource();
    }

    /** 试播一个源之前：显示缓冲 */
    protected void beforeTryResource() {
        setCommonEvent(PlayDefine.COMMONEVENT.SHOW_BUFFER_LOADING, 0L);
    }

    /** 起播：菜单比例、起播界面，然后 doStrartPlay2 */
    protected void doStartPlay() {
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_VIDEOSCALE, mCurVideoScale);
        PlayDefine.INFO_VIDEOLOADING loading = new PlayDefine.INFO_VIDEOLOADING();
        loading.title = getCurrentTitle();
        loading.sourceName = currentSourceName();
        loading.lastPlayTime = (int) mLastPlayTime;
        setCommonEvent(PlayDefine.COMMONEVENT.SET_ENTERVIEW_DATA, loading);
        setCommonEvent(PlayDefine.COMMONEVENT.SHOW_ENTERVIEW, null);
        doStrartPlay2();
    }

    /** 起播核心：用当前播放器从 mLastPlayTime 起播当前源（按当前清晰度的地址），菜单标出源与清晰度 */
    protected void doStrartPlay2() {
        if (mFinished || mPlayer == null || mCurSourceIndex >= mPlayList.size()) {
            return;
        }
        mUserStopped = false;
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_SOURCE, new int[]{mPlayList.size(), mCurSourceIndex});
        String url = resolveDefinition(mPlayList.get(mCurSourceIndex).playUrl);
        criticalLog("play source " + (mCurSourceIndex + 1) + "/" + mPlayList.size() + " player "
                + mPlayer.getPlayerType() + ": " + url);
        mPlayer.play(url, mLastPlayTime * 1000L);
    }

    /** 已开始播放（有续播位置时起播界面留给用户选择续播或从头播放） */
    protected void onStartPlay() {
        if (mLastPlayTime <= 0) {
            setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ENTERVIEW, null);
        }
        setCommonEvent(PlayDefine.COMMONEVENT.HIDE_BUFFER_LOADING, null);
        HashMap<String, Object> exitData = new HashMap<String, Object>();
        exitData.put("playData", mData);
        exitData.put("hasNext", Boolean.TRUE.equals(getCommonInfo(PlayDefine.COMMONINFO.HAS_NEXT)));
        setCommonEvent(PlayDefine.COMMONEVENT.SET_EXITPLAY_DATA, exitData);
        startProgressTimeHelper();
    }

    /** 播放器报错：试下一个源 */
    protected void onPlayError() {
        nextResource();
    }

    /** nextResource 换到下一个源后调用 */
    protected void onTryNextSource(int newIndex, String url, String source) {
        switchSource(newIndex, false);
    }

    /** 所有源都失败：记下当前播放器已失败 */
    protected void onSourceTryOver() {
        criticalLog("all sources failed on player " + (mPlayer != null ? mPlayer.getPlayerType() : -1));
        stopProgressTimeHelper();
        if (mPlayer != null && mPlayer.getPlayerType() == 1) {
            cyberPlayerFailed = true;
        } else {
            sysPlayerFailed = true;
        }
    }

    /** 播放结束：单曲循环重播，有下一个播下一个，否则播完退出 */
    protected void onPlayComplete() {
        stopProgressTimeHelper();
        getPlayBiDefine().playBiEnd("playend", "", mPlayer.getCurrentPlayTime());
        if (mPlayConfig != null && mPlayConfig.playCompleteMode == PlayDefine.PLAYCONFIG.playEnd_singleCycle) {
            mLastPlayTime = 0;
            playCurrentSource();
        } else if (Boolean.TRUE.equals(getCommonInfo(PlayDefine.COMMONINFO.HAS_NEXT))) {
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT, null);
        } else {
            exit(PlayDefine.EXITTYPE.playEndExit);
        }
    }

    /** 一个源播放失败的提示 */
    protected void showSwitchSourceToast() {
        StaticFunction.getToast().show(String.format(StaticFunction.getString(R.string.play_toast_source_cannotplay),
                mCurSourceIndex + 1), 3000L);
    }

    protected void showError(PlayDefine.ERRORTYPE error) {
        if (error == PlayDefine.ERRORTYPE.netWorkError) {
            showNetErrorDialog();
        } else {
            nextResource();
        }
    }

    protected void startProgressTimeHelper() {
        mHandler.removeCallbacks(progressTick);
        mHandler.post(progressTick);
    }

    protected void stopProgressTimeHelper() {
        mHandler.removeCallbacks(progressTick);
    }

    /** 由可用源生成菜单数据 */
    protected void initMenuData() {
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_VIDEOSCALE, mCurVideoScale);
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_PLAYER, !availableSources.isEmpty());
    }

    protected void requestPlayInfoWithSid(String sid, int errorMode) {
        requestPlayInfoWithSid(sid, true, errorMode);
    }

    /** 按sid请求播放信息，成功后 onPlayInfoReady；showLoading 时先显示缓冲 */
    protected void requestPlayInfoWithSid(String sid, boolean showLoading, final int errorMode) {
        getPlayBiDefine().infoBiStart();
        if (showLoading) {
            setCommonEvent(PlayDefine.COMMONEVENT.SHOW_BUFFER_LOADING, 0L);
        }
        RequestPlayInfoHelper.getInstance().requestDetailPlayInfo(sid, new RequestPlayInfoHelper.PlayInfoCallback() {
            @Override
            public void onResult(CommonDefine.HTTP_STATE state, NetDetailDefine.NetDetailDataDefine data) {
                if (mFinished) {
                    return;
                }
                ArrayList<LiveDefine.INFO_CHANNELSOURCE> sources = data != null ? data.getSourceList() : null;
                if (sources == null || sources.isEmpty()) {
                    getPlayBiDefine().infoBiEnd("failure", String.valueOf(state), "");
                    playErrorMode = errorMode;
                    showError(PlayDefine.ERRORTYPE.infoError);
                    return;
                }
                ArrayList<DetailDefine.INFO_PLAYURL> list = new ArrayList<DetailDefine.INFO_PLAYURL>();
                StringBuilder codes = new StringBuilder();
                for (LiveDefine.INFO_CHANNELSOURCE source : sources) {
                    DetailDefine.INFO_PLAYURL url = new DetailDefine.INFO_PLAYURL();
                    url.source = source.source != null ? source.source : source.sourceCode;
                    url.sourceName = source.channelName;
                    url.playUrl = source.playUrl;
                    list.add(url);
                    codes.append(codes.length() > 0 ? "," : "").append(url.source);
                }
                getPlayBiDefine().infoBiEnd("success", "", codes.toString());
                setSources(list);
                mCurSourceIndex = 0;
                onPlayInfoReady();
            }
        });
    }

    // ---------------- 子类调用的功能 ----------------

    protected void criticalLog(String msg) {
        PlayUtil.criticalLog(msg);
    }

    protected void errorLog(String msg) {
        Log.e(TAG, msg);
    }

    protected void log(String msg) {
        Log.d(TAG, msg);
    }

    /** 发事件给界面管理器（界面还未创建或已退出时丢弃） */
    protected void setCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        if (mViewManager != null && !mFinished) {
            mViewManager.handleCommonEvent(event, obj);
        }
    }

    protected Object getCommonInfo(PlayDefine.COMMONINFO info) {
        return mViewManager != null && !mFinished ? mViewManager.getCommonInfo(info) : null;
    }

    /** 网络错误对话框：确定重新请求，返回退出 */
    protected void showNetErrorDialog() {
        PromDialog dialog = StaticFunction.getDialog();
        dialog.setKeyClickListener(new PromDialog.KeyClickListener() {
            @Override
            public void onConfirm() {
                requestChannelInfo();
            }

            @Override
            public void onBack() {
                exit(PlayDefine.EXITTYPE.backExit);
            }
        });
        dialog.showOneButtonDialog(StaticFunction.getString(R.string.common_net_content_error), "",
                StaticFunction.getString(R.string.common_btn_title_ok));
    }

    /** 全屏与小窗切换，小窗时收起所有浮层 */
    protected void onScaleModeChanged(boolean fullScreen) {
        mIsFullScreen = fullScreen;
        if (!fullScreen) {
            setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
        }
    }

    protected PlayBiDefine getPlayBiDefine() {
        if (mPlayBiDefine == null) {
            mPlayBiDefine = new PlayBiDefine();
        }
        return mPlayBiDefine;
    }

    protected void initPlayFailed() {
        cyberPlayerFailed = false;
        sysPlayerFailed = false;
    }

    protected void initPlayer() {
        if (mPlayer == null) {
            mPlayer = new PlayerWrapper(playerCallback);
        }
    }

    protected boolean hasStopByUser() {
        return mUserStopped;
    }

    /** 提示当前源失败并试下一个源，没有了就 onSourceTryOver */
    protected void nextResource() {
        if (mCurSourceIndex + 1 < mPlayList.size()) {
            showSwitchSourceToast();
            mCurSourceIndex++;
            DetailDefine.INFO_PLAYURL next = mPlayList.get(mCurSourceIndex);
            onTryNextSource(mCurSourceIndex, next.playUrl, next.source);
        } else {
            onSourceTryOver();
        }
    }

    /** 解析播放地址后起播（本地址即可播放） */
    protected void parsePlayUrl(String url, String source, int index) {
        criticalLog("parse url " + source + ": " + url);
        mCurSourceIndex = index;
        stopProgressTimeHelper();
        beforeTryResource();
        doStartPlay();
    }

    protected int getPlayerType() {
        return mPlayer != null ? mPlayer.getPlayerType() : 0;
    }

    /** 系统播放器所有源失败后改用第三方播放器从第一个源重播 */
    protected void sourceFaildChangeToThird() {
        switchPlayerAndRestart(1);
    }

    /** 第三方播放器所有源失败后改用系统播放器从第一个源重播 */
    protected void sourceFaildChangeToSys() {
        switchPlayerAndRestart(0);
    }

    /** 换频道或节目前清除已上报的开始播放信息 */
    protected void clearUploadInfo() {
        lastUploadBISid = null;
        mViewDuration = 0;
        mTotalDuration = 0;
    }

    /** true 继续播放，false 暂停 */
    protected void playPause(boolean play) {
        if (mPlayer == null) {
            return;
        }
        mUserStopped = !play;
        if (play) {
            mPlayer.resume();
        } else {
            mPlayer.pause();
        }
    }

    // ---------------- 内部 ----------------

    private void setSources(ArrayList<DetailDefine.INFO_PLAYURL> list) {
        mPlayList = list;
        availableSources.clear();
        availableSources.addAll(list);
        initMenuData();
    }

    private void playCurrentSource() {
        if (mCurSourceIndex < mPlayList.size()) {
            DetailDefine.INFO_PLAYURL url = mPlayList.get(mCurSourceIndex);
            parsePlayUrl(url.playUrl, url.source, mCurSourceIndex);
        }
    }

    /** 播放中（换播放器或清晰度后）从当前位置重播当前源，直播从头 */
    private void replayCurrentSource() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mLastPlayTime = isLive() ? 0 : mPlayer.getCurrentPlayTime() / 1000;
            playCurrentSource();
        }
    }

    /**
     * 服务器为源地址给出各清晰度的流时，取当前清晰度（没有则第一个）的地址，并把清晰度列表交给菜单
     * （列表为空即菜单没有清晰度项）
     */
    private String resolveDefinition(String url) {
        LinkedHashMap<String, String> streams = Catalog.definitions(url);
        ArrayList<PlayDefine.DIFINITION_ITEM> list = new ArrayList<PlayDefine.DIFINITION_ITEM>();
        String current = null;
        if (streams != null && !streams.isEmpty()) {
            for (String name : streams.keySet()) {
                PlayDefine.DIFINITION_ITEM item = new PlayDefine.DIFINITION_ITEM();
                item.code = name;
                item.name = name;
                list.add(item);
            }
            current = streams.containsKey(mCurDifinitionCode) ? mCurDifinitionCode : list.get(0).code;
            url = streams.get(current);
        }
        HashMap<String, Object> menu = new HashMap<String, Object>();
        menu.put("list", list);
        menu.put("current", current);
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_DEFINITION, menu);
        return url;
    }

    private void switchPlayerAndRestart(int type) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setPlayerType(type);
        mCurSourceIndex = 0;
        mLastPlayTime = 0;
        playCurrentSource();
    }

    private String currentSourceName() {
        return mCurSourceIndex < mPlayList.size() ? mPlayList.get(mCurSourceIndex).sourceName : null;
    }

    /** 进度：SET_PROGRESS_TIME，"cur"/"total" 为秒 */
    private void sendProgressTime() {
        if (mPlayer == null) {
            return;
        }
        mViewDuration = (int) (mPlayer.getCurrentPlayTime() / 1000);
        int total = (int) (mPlayer.getDuration() / 1000);
        if (total != mTotalDuration) {
            mTotalDuration = total;
            PlayDefine.INFO_PLAY info = new PlayDefine.INFO_PLAY();
            info.title = getCurrentTitle();
            info.totalTime = total;
            setCommonEvent(PlayDefine.COMMONEVENT.SET_PROGRESS_DATA, info);
        }
        HashMap<String, Object> time = new HashMap<String, Object>();
        time.put("cur", mViewDuration);
        time.put("total", mTotalDuration);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PROGRESS_TIME, time);
    }
}
