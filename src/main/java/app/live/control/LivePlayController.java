/*
 * Plays live TV channels, virtual channels and past programs ("review") on top of
 * BasePlayController; liveType records which of these three modes is active and decides source
 * failover, progress timers and what happens when playback completes. Startup runs through a chain
 * of async callbacks: startPlay, restoreLastPlayRecord, requestChannelInfo, channelListCallback,
 * initPlayListView or checkChannelData, playChannelInternal, playChannelBySid, playRecordCallback,
 * then restorePlayRecord, which hands over to the base onPlayInfoReady. The chosen channel, its
 * source list and a reused play record are held in fields that these steps share. Screen changes
 * go out as setCommonEvent events. refreshHandler re-requests the current programs every five
 * minutes until finishPlay runs.
 */
package app.live.control;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alex.module.m1.R;
import com.dalrerio.live.bi.EagleBiHelper;
import com.dalrerio.live.data.hotrecommend.PlayReordHelper;
import com.dalrerio.live.datahelper.LiveChannelListDataHelper;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.LogHelper;
import com.quadarix.helper.TimeServer;
import com.quadarix.helper.UtilHelper;
import com.quadarix.helper.home.http.GeneralHttpHelper;
import com.quadarix.helper.livereview.LiveHelper;
import com.quadarix.helper.play.PlayDebugLogger;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.module.storage.DBDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.controller.BasePlayController;
import com.quadarix.viewmodule.live.LiveChannelModel;
import com.quadarix.viewmodule.live.horizontal.CustomDataManager;
import com.peersless.api.util.NetWorkUtil;
import com.peersless.libs.LibManagerFactory;
import com.preparse.url.UrlPreParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePlayController extends BasePlayController<PluginLiveViewManager> implements PluginLiveViewManager.LivePlayListener
{
    private String currentChannelName;
    /**
     * Group tag sent with the play list data and stored by savePlayRecord. getPreferredSid
     * restores it from storage, and the value "collect" switches the tag that onStartPlay reports.
     */
    private String playGroupTag;
    private LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM reviewProgram; //当前回看的节目
    /**
     * Set by onBackToLive when no channel is loaded yet. getPreferredSid gives it priority over
     * every other sid source.
     */
    private String pendingChannelSid = null; //////当特殊全局跳转的使用暂时保存sid
    /**
     * First holds the most recent record across all channels (restoreLastPlayRecord).
     * restorePlayRecord then overwrites it with the record looked up for the current channel,
     * which may be null.
     */
    private LiveDefine.LIVE_PLAY_RECORD lastPlayRecord = null;     //上次播放记录
    /**
     * Created on the first save and reused for every later save, so each save overwrites all of
     * its fields.
     */
    private LiveDefine.LIVE_PLAY_RECORD playRecord = null;         //当前播放记录
    private LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM currentChannel = null; //当前频道
    /**
     * Copy of currentChannel.sid. It keys the debug logger for both live play and review play.
     */
    private String currentChannelSid = null;
    private PlayDefine.LIVE_TYPE liveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;      //当前直播类型
    protected int lastSourceIndex = 0;
    private int sourceRetryCount = 0;
    /**
     * Program that a virtual channel is airing now. doStartPlay uses its beginTime to compute the
     * start offset.
     */
    private LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM virtualProgram; //当前虚拟频道播放的节目
    /**
     * Sent unchanged in ADD_MENU_VIDEOSCALE for cover channels (is_cover == 1). Nothing in this
     * class assigns it.
     */
    private int coverVideoScale = -1; //覆盖播放时的视频比例

    /**
     * Handles only message 0, which runs scheduleProgramRefresh. That method posts message 0
     * again, so the refresh keeps looping until finishPlay removes the pending message.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    scheduleProgramRefresh();
                    break;
            }
        }
    };

    /**
     * Creates the view manager only when none exists. It pushes the current channel and live type
     * on every call, so each channel switch refreshes the view.
     */
    public void initViewManager() {
        if (mViewManager == null) {
            mViewManager = new PluginLiveViewManager(mRootLayout);
        }
        mViewManager.setChannelInfo(currentChannel, liveType);
    }

    /**
     * Registers this controller as the LivePlayListener, so program clicks, channel changes and
     * review actions reach the on... methods below. It needs mViewManager, so initViews must run
     * first. The context argument is not used.
     */
    private void bindViewManager(Context context) {
        mViewManager.setListener(this);
    }

    /**
     * Always builds a fresh view manager, replacing any earlier one. When not full screen it
     * applies the small-window scale mode at once.
     */
    protected void initViews(MAbsoluteLayout rootView) {
        mViewManager = new PluginLiveViewManager(rootView);
        if (!mIsFullScreen) {
            onScaleModeChanged(false);
        }
    }

    /**
     * 请求直播频道列表的回调
     */
    private InterfaceDefine.HttpCallback channelListCallback = new InterfaceDefine.HttpCallback()
    {
        @Override
        public void onState(CommonDefine.HTTP_STATE state)
        {
            criticalLog("liveChannelCb result:" + state);
            retryTimes--;
            if (state == CommonDefine.HTTP_STATE.STATE_SUCCESS) {
                retryTimes = 1;
                playErrorMode = 0;
                ArrayList<LiveDefine.INFO_LIVECHANNEL> liveChannelList = StaticFunction.getGeneralData().getLiveChannelList();
                // With linkType 2, linkValue names a channel group. The first channel of that
                // group is played, and the loop returns before initPlayListView. If no group
                // matches, control falls through to the normal selection.
                if (mData.linkType == 2) {//跳转临时指令 根据channelTagCode 跳转频道列表
                    for (int i = 0; i < liveChannelList.size(); i++) {
                        if (mData.linkValue.equals(liveChannelList.get(i).channelTagCode)) {
                            mData.tagCode = mData.linkValue;
                            // Setting mData.sid to this channel's sid makes the sid comparison in
                            // checkChannelData pass. If a play date and a time window are also
                            // set, a review lookup runs instead of live play.
                            mData.sid = liveChannelList.get(i).channelList.get(0).sid;
                            if(checkChannelData(liveChannelList.get(i).channelList.get(0))) {
                                return;
                            }
                            setPlayListData(liveChannelList, liveChannelList.get(i).channelList.get(0), liveChannelList.get(i));
                            return;
                        }
                    }
                }
                initPlayListView(liveChannelList);
            }
            else {
                if (!NetWorkUtil.isOnLineNet()) {
                    showNetErrorDialog();
                }
                playErrorMode = 5;
                if (retryTimes < 0) {
                    retryTimes = 1;
                    showNetErrorDialog();
                }
                else {
                    LiveChannelListDataHelper.getInstance().requestLiveChannelList(channelListCallback);
                }
            }
        }
    };

    protected void initPlayListView(ArrayList<LiveDefine.INFO_LIVECHANNEL> liveChannelList)
    {
        PlayUtil.criticalLog("into initPlayListView");

        ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelList = null;
        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = null;
        LiveDefine.INFO_LIVECHANNEL liveChannel = null;
        // Match rules: a sid match inside the group whose tag equals mData.tagCode wins and stops
        // the scan. Otherwise the last match found in any other group is kept. An empty sid skips
        // the scan entirely and uses the fallback below.
        String sid = getPreferredSid();
        if (!UtilHelper.isTextNull(sid)) {
            for (LiveDefine.INFO_LIVECHANNEL group : liveChannelList) {
                if (mData.tagCode.equals(group.channelTagCode)) {
                    channelList = group.channelList;
                    for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channelList) {
                        if (sid.equals(item.sid)) {
                            channelItem = item;
                            liveChannel = group;
                        }
                    }
                    // Inside the group named by mData.tagCode, a match is kept and the other
                    // groups are skipped.
                    if (channelItem != null && liveChannel == group) break;
                    continue;
                }
                channelList = group.channelList;
                if (channelList != null) {
                    for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channelList) {
                        if (sid != null && item != null && sid.equals(item.sid)) {
                            channelItem = item;
                            liveChannel = group;
                        }
                    }
                }
            }
        }

        if (channelItem == null) {
            // The fallback takes index 1 of the group list and index 0 of its channels. It
            // therefore needs at least two groups and a non-empty second group, or List.get
            // throws.
            liveChannel = liveChannelList.get(1);   //未找到频道时，默认使用第二个分组的第一个频道
            channelItem = liveChannel.channelList.get(0);
        }

        // checkChannelData has already started playback or a review lookup, and returns true only
        // for a null channel. The play list data is sent after playback starts, and is skipped
        // when there is no channel.
        if(!checkChannelData(channelItem)) {
            setPlayListData(liveChannelList, channelItem, liveChannel);
        }
    }


    /**
     * Picks one of three outcomes. If the channel is the one named by mData.sid and a date and
     * time window are present, it looks up that program. If the channel is null, it shows an error
     * toast and returns true. Otherwise it plays the channel live and returns false.
     */
    private boolean checkChannelData(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem) {
        boolean isInvalid = false;
        // 临时操作指令
        if (channelItem != null && channelItem.sid.equals(mData.sid)
                && null != mData.playDate && null != mData.playTimeStart && null != mData.playTimeEnd) {
            requestProgramForChannel(channelItem);
        } else if (channelItem == null) {
            StaticFunction.showToast(R.string.tip_error_data_daily);
            isInvalid = true;
        } else {
            playChannel(channelItem, false, mData.showList);
        }
        return isInvalid;

    }

    /**
     * currentChannel is set before the request, so the callback can play it. The callback passes
     * isStop false, because with true switchChannelIfSame would see the same sid and only switch
     * views instead of playing.
     */
    private void requestProgramForChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem) {
        currentChannel = channelItem;
        superChannel = channelItem;
        //获取8天的节目列表
        GeneralHttpHelper.getInstance().requestEightDayProgramList(channelItem.channelType, channelItem.sid, new InterfaceDefine.HttpCallback() {
            @Override
            public void onState(CommonDefine.HTTP_STATE state) {
                // The response state is ignored, and the cached eight-day list is read either way.
                // On failure the list is empty or null, so no program is found and the channel
                // plays live.
                ArrayList<LiveDefine.INFO_CHANNELPROGRAM> dayProgramList =
                            StaticFunction.getGeneralData().getEightDayChannelList(mData.sid);
                LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM curProgram = null;
                if(dayProgramList != null){
                    for (LiveDefine.INFO_CHANNELPROGRAM program : dayProgramList){
                        if(mData.playDate.equals(program.playDate)){
                            if(program.programList != null){
                                for (LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM liveProgram : program.programList){
                                    if(mData.playTimeStart.equals(liveProgram.beginTime)
                                            && mData.playTimeEnd.equals(liveProgram.endTime)){
                                        curProgram = liveProgram;
                                        break;
                                    }
                                }
                            }
                        }
                        // Leaves the day loop once the program with the exact date, begin time and
                        // end time is found. Only a program whose status is REVIEW is replayed;
                        // any other status plays the channel live.
                        if(curProgram != null) break;
                    }
                }
                if(curProgram != null) {
                    LiveHelper.LiveStatus status = LiveHelper.getLiveStatus(curProgram.playDate, curProgram.beginTime, curProgram.endTime);
                    if (status == LiveHelper.LiveStatus.REVIEW) {//回看
                        playReview(curProgram);
                    } else {
                        playChannelInternal(currentChannel, false, mData.showList,false);
                    }
                }else{
                    playChannelInternal(currentChannel, false, mData.showList,false);
                }
            }
        });
    }

    @Override
    public void onShift(int offset) {

    }

    public void requestChannelInfo()
    {
        // Shows the buffer loading view before the async list request. playErrorMode starts at 0
        // again for this attempt.
        setCommonEvent(PlayDefine.COMMONEVENT.SHOW_BUFFER_LOADING, new Long(10));
        playErrorMode = 0;
        LiveChannelListDataHelper.getInstance().requestLiveChannelList(channelListCallback);
    }

    public void requestChannelPrograms(int type, String sid)
    {
        GeneralHttpHelper.getInstance().requestLiveChannelProgramList(type, sid, programListCallback);
    }

    /**
     * Continues the virtual-channel path started in playChannelInternal. Only a channelType 2
     * channel with a program airing now moves on to requestPlayInfoWithSid, using that program's
     * own sid. Otherwise nothing further starts here. currentChannel must be set.
     */
    private InterfaceDefine.HttpCallback programListCallback = new InterfaceDefine.HttpCallback()
    {
        @Override
        public void onState(CommonDefine.HTTP_STATE state)
        {
            if (state == CommonDefine.HTTP_STATE.STATE_SUCCESS) {
                List<LiveDefine.INFO_CHANNELPROGRAM> list = StaticFunction.getGeneralData().getChannelList(currentChannel.sid);
                LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM currentProgram = findCurrentProgram(list);
                if (currentChannel.channelType == 2 && currentProgram != null) {
                    liveType = PlayDefine.LIVE_TYPE.LIVE_VIRTUAL;
                    virtualProgram = currentProgram;
                    requestPlayInfoWithSid(virtualProgram.sid, 2); //请求播放信息
                }
            }
        }
    };

    /**
     * Result of the five-minute refresh. On success it refreshes the play list, and for a loaded
     * channel it updates the control bar and the current-play info, both keyed by channelCode.
     */
    private InterfaceDefine.HttpCallback currentProgramCallback = new InterfaceDefine.HttpCallback() {
        @Override
        public void onState(CommonDefine.HTTP_STATE state) {
            if(state == CommonDefine.HTTP_STATE.STATE_SUCCESS){
                setCommonEvent(PlayDefine.COMMONEVENT.REFRESH_PLAYLIST_DATA, null);
                if (currentChannel != null) {
                    setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_INFO, currentChannel.channelCode);
                    setCommonEvent(PlayDefine.COMMONEVENT.REFRESH_CURRENTPLAYINFO, currentChannel.channelCode);
                }
            }
        }
    };

    @Override
    public void onLiveProgramClick(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program)
    {
        // A program that is airing now only updates the progress display; the stream does not
        // change. Every other status, as returned by LiveHelper, replays the program through
        // playReview.
        LiveHelper.LiveStatus status = LiveHelper.getLiveStatus(program.playDate, program.beginTime, program.endTime);
        if (LiveHelper.LiveStatus.LIVING == status) {
            LogHelper.debugLog("LivePlayController.playProgram", " status is living set SET_PLAYCTRL_PROGRESSINFO");
            setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_PROGRESSINFO, program);
        }
        else { //回看
            playReview(program);
        }
    }

    /**
     * 默认播放频道，显示播放信息
     * @param channelItemInfo
     */
    public void playChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItemInfo, boolean showChannelCode, boolean showList) {
        // Passes isStop true, so picking the channel already playing just switches the view, and
        // any other channel first saves the current record and stops the player.
        playChannelInternal(channelItemInfo,showChannelCode,showList,true);
    }

    public void playChannelInternal(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItemInfo,
                                    boolean showChannelCode, boolean showList,boolean isStop) {
        // The tag and the review flag are reset before the null check, so they reflect live play
        // even when the call ends in PLAY_NEXT_CHANNEL.
        superTagCode = "telecaste";
        isReview = false;
        PlayUtil.criticalLog("into playChannel");
        if (channelItemInfo == null) {
            criticalLog("channel is null,play next channel");
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
            return;
        }
        stopProgressTimeHelper();
        // isStop false skips the same-channel short-circuit and also skips saving the record and
        // stopping the player. Callers passing false rely on nothing playing yet, or restart the
        // current channel on resume.
        if (currentChannel != null && isStop) {//是否和之前播放频道一样 如果一样的话点击就切换view
            if (switchChannelIfSame(channelItemInfo)) {
                return;
            }
            saveCurrentRecord();
            mPlayer.stop();
        }

        // Channel state is taken over only after the old record was saved with the previous
        // channel's values.
        currentChannel = channelItemInfo;
        superChannel = channelItemInfo;

        mData.setSubTagType(channelItemInfo.tagCode);
        mData.setChannelSid(channelItemInfo.channelCode);
        mData.setChannelName(channelItemInfo.channelName);
        initViewManager();
        currentChannelSid = currentChannel.sid;
        // A new channel always starts with its first source. The stored record may later move this
        // to the saved source index in restorePlayRecord.
        mCurSourceIndex = 0;
        changeSourceByHand = false;
        // channelType 1 means a real channel and 2 a virtual one. Any other value leaves liveType
        // as it was.
        if (channelItemInfo.channelType == 1) {
            liveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;
        } else if (channelItemInfo.channelType == 2) {
            liveType = PlayDefine.LIVE_TYPE.LIVE_VIRTUAL;
        }
        //显示频道号
        if (showChannelCode) {
            setCommonEvent(PlayDefine.COMMONEVENT.SHOW_CHANNEL_CODE, currentChannel.channelCode + "  " + currentChannel.channelName);
        }
        setPlayCtrlEvents(channelItemInfo, showChannelCode, showList);
        PlayDebugLogger.initLogger(currentChannelSid, "live");//用于打印日志
        clearUploadInfo();
        setCommonEvent(PlayDefine.COMMONEVENT.CLEAR_DANMU_DATA, null);
        // Virtual channels have no direct sources here. They continue in programListCallback,
        // which asks for the play info of the program now airing.
        if (liveType != PlayDefine.LIVE_TYPE.LIVE_CHANEL) { //虚拟频道
            requestChannelPrograms(channelItemInfo.channelType, currentChannel.sid);
        } else { //真实频道，直接播放
            getPlayBiDefine().infoBiStart();
            getPlayBiDefine().infoBiEnd("local", "", channelItemInfo.getSourceListForInfoBi());
            //初始化播放列表
            initPlayList(channelItemInfo.sourceList);
            // An empty source list skips straight to the next channel, before any record lookup or
            // player work.
            if (mPlayList == null || mPlayList.size() == 0) {
                criticalLog("playList is empty,play next channel");
                setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
                return;
            }
            criticalLog("channel name:" + channelItemInfo.channelName);
            currentChannelName = channelItemInfo.channelName;
            playChannelBySid(channelItemInfo.sid);
        }
    }


    /**
     * Refreshes the menus and resets the failure state, then reads this channel's stored record
     * asynchronously. Playback resumes in playRecordCallback.
     */
    protected void playChannelBySid(String currentSid)
    {
        refreshMenuState();
        initPlayFailed();
        StorageHelper.getInstance().getLivePlayRecordByChannelCode(currentSid, playRecordCallback);
    }

    private InterfaceDefine.DBParseCallback playRecordCallback = new InterfaceDefine.DBParseCallback()
    {
        @Override
        public void onResult(DBDefine.ENUM_DBOPERATION enum_dboperation, Object obj)
        {
            restorePlayRecord((LiveDefine.LIVE_PLAY_RECORD) obj);
        }
    };

    /**
     * Returns the seconds between the start time and the server time, using only hour and minute.
     * For a start of 20:30 at 21:15: diffHour = (21-20)*60 = 60, diffMin = 15-30 = -15, and offset
     * = 45*60 = 2700 seconds. Across midnight the value is negative and clamps to 0: a start of
     * 23:50 at 00:10 gives (0-23)*60 + (10-50) = -1420 minutes. Seconds are ignored.
     */
    private int calcStartOffset(Date startDate){
        int offset = 0; //如果解析错误暂时返回0
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            //当前时间如果跟全局时间拉开的差距
            Calendar serverNow = TimeServer.getTimeCalendar();
            int diffHour = ((serverNow.get(Calendar.HOUR_OF_DAY) - startCalendar.get(Calendar.HOUR_OF_DAY)) * 60);
            int diffMin = serverNow.get(Calendar.MINUTE) - startCalendar.get(Calendar.MINUTE);
            offset = (diffHour + diffMin) * 60;
            if(offset < 0){
                offset = 0;
            }
        }catch (Exception e){

        }
        return offset;
    }

    /**
     * Loads the newest record of any channel first, because getPreferredSid needs lastPlayRecord
     * when the channel list arrives. Only then does it request channels and start the five-minute
     * refresh loop.
     */
    private void restoreLastPlayRecord()
    {
        StorageHelper.getInstance().getLastLivePlayRecord(new InterfaceDefine.DBParseCallback()
        {
            @Override
            public void onResult(DBDefine.ENUM_DBOPERATION enum_dboperation, Object obj)
            {
                lastPlayRecord = (LiveDefine.LIVE_PLAY_RECORD) obj;
                requestChannelInfo();
                scheduleProgramRefresh();
            }
        });
    }

    /**
     * 恢复上次播放的源，播放器信息
     * @param oldRecord
     */
    private void restorePlayRecord(LiveDefine.LIVE_PLAY_RECORD oldRecord) {
        LogHelper.debugLog("PluginLivePlayController", "回看画面比例315：");
        lastPlayRecord = oldRecord;
        if (currentChannel == null && liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            return;
        }
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_PLAYER, true);
        // The saved source index is reused only for the same channel and only while it is still in
        // range. With three sources, a saved index of 3 fails the check and play falls back to
        // index 0 with the default player.
        if (lastPlayRecord != null && lastPlayRecord.channelSid.equals(currentChannel.sid) && lastPlayRecord.sourcePosition < mPlayList.size()) {
            mCurSourceIndex = lastPlayRecord.sourcePosition;
            if (currentChannel.is_cover == 1) { //覆盖频道使用比例2
                mCurVideoScale = 2;
            } else {
                mCurVideoScale = lastPlayRecord.videoScale;
            }
            //使用之前选中的Player
            if (getPlayerType() != lastPlayRecord.playerType) {
                // Stored player type 0 maps to changePlayer(true) and type 1 to
                // changePlayer(false). The same mapping applies to the global player setting in
                // the else branch.
                if (lastPlayRecord.playerType == 0) {
                    changePlayer(true);
                } else if (lastPlayRecord.playerType == 1) {
                    changePlayer(false);
                }
            }
        } else {
            mCurSourceIndex = 0;
            if (currentChannel.is_cover == 1) { //覆盖频道使用比例2
                mCurVideoScale = 2;
            }
            if (Common.getGlobalData().getPlayerSetting() == 1) {
                criticalLog("settings create cyb");
                changePlayer(false);
            } else {
                changePlayer(true);
            }
        }
        // showSourceLoading resets mLastPlayTime to 0 before the base start. doStartPlay may then
        // replace it with a virtual channel's offset.
        showSourceLoading();
        super.onPlayInfoReady();
        if(currentChannel != null) {
            // Pre-parses this channel's other source URLs, so a later switch to one of them can
            // start sooner.
            cacheSources(currentChannel, mCurSourceIndex);
        }
    }

    /**
     * Returns true only in live or virtual mode when the sid is unchanged. It then just hides the
     * list and resends the control events. In review mode the same channel returns false, so
     * playback restarts live.
     */
    protected boolean switchChannelIfSame(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItemInfo)
    {
        if ((liveType == PlayDefine.LIVE_TYPE.LIVE_CHANEL || liveType == PlayDefine.LIVE_TYPE.LIVE_VIRTUAL) && currentChannel.sid.equals(channelItemInfo.sid)) {
            currentChannel = channelItemInfo;
            superChannel = channelItemInfo;
            setCommonEvent(PlayDefine.COMMONEVENT.HIDE_PLAYLIST, true);
            setPlayCtrlEvents(channelItemInfo, false, false);
            return true;
        }
        return false;
    }

    /**
     * 分发播放控制界面数据
     * @param channelItemInfo
     * @param showChannelCode
     */
    protected void setPlayCtrlEvents( LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItemInfo,boolean showChannelCode,boolean showList)
    {
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYLIST_INDEX, channelItemInfo);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_TYPE, liveType);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYINFO, channelItemInfo);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_INFO, channelItemInfo.channelCode);
        if (mIsFullScreen && !showChannelCode) {
            if(showList){
                setCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYLIST,true );
            }else {
                setCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYINFO, true);

            }
        }
    }

    public void saveCurrentRecord() {
        savePlayRecord(false);
    }

    /**
     * 更新收藏后搜藏菜单状态
     * @param isCollect
     */
    @Override
    public void onMyChannelToggle(boolean isCollect) {
        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM collectChannel = null;
        //收藏频道成功。定制到收藏或者从收藏删除
        if (isCollect) {
            try {
                collectChannel = (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) currentChannel.clone();
            } catch (Exception e) {
                collectChannel = currentChannel;
            }
            CustomDataManager.getInstance().addChannel(collectChannel);
        }
        else {
            CustomDataManager.getInstance().removeChannel(currentChannel);
            //在收藏播放时，点击删除收藏，点击频道不去掉，播放键进行频道切换，播放组依然为收藏
            Object tagCodeFor = getCommonInfo(PlayDefine.COMMONINFO.GET_LIVE_PLAY_TAGCODE);
            if (tagCodeFor != null) {
                playGroupTag = String.valueOf(tagCodeFor);
            }
        }
        StaticFunction.showToast(isCollect ? R.string.play_toast_collect_success : R.string.play_toast_collect_delete, 3000);
        //收藏直播BI
        if (currentChannel.sid != null && currentChannel.channelName != null) {
            EagleBiHelper.getInstance().uploadMenuClick(currentChannel.sid, currentChannel.channelName, "直播", isCollect ? "add" : "remove", "ok");
        }
    }

    /**
     * 得到首选的频道sid
     * @return
     **/
    private String getPreferredSid()
    {
        String sid = "";
        if(!UtilHelper.isTextNull(pendingChannelSid)){
            sid = pendingChannelSid;
        }else if (!UtilHelper.isTextNull(mData.sid)) {
            sid = mData.sid;
        }
        else if (lastPlayRecord != null && lastPlayRecord.channelSid != null) {
            sid = lastPlayRecord.channelSid;
            playGroupTag = StorageHelper.getInstance().getLastPlayGroup();
        }
        return sid;
    }

    /**
     * 根据播放列表和当前时间得到当前播放节目
     * @param list
     * @return
     */
    protected LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM findCurrentProgram(List<LiveDefine.INFO_CHANNELPROGRAM> list) {
        String nowDateStr = "";
        String nowTimeStr = "";
        if (list != null) {
            long timeMillis = TimeServer.getTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
            String allTime = dateFormat.format(calendar.getTime());
            String[] times = allTime.split(" ");
            nowDateStr = times[0];
            nowTimeStr = times[1];

            for (int i = 0; i < list.size(); i++) {
                LiveDefine.INFO_CHANNELPROGRAM livechannelprogram = list.get(i);
                if (nowDateStr.equals(livechannelprogram.playDate)) { //先找当前日期节目
                    ArrayList<LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM> channelProgramList = livechannelprogram.programList;
                    if (null != channelProgramList) {
                        // With now at "21:05" and programs beginning "20:00", "21:00" and "22:00",
                        // the walk skips "22:00" and returns "21:00".
                        for (int m = channelProgramList.size() - 1; m >= 0; m--) {
                            LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM channelProgramItem = channelProgramList.get(m);
                            // The day's list is ordered earliest first, so walking it from the
                            // end returns the latest program whose begin time is not after now:
                            // the one airing now. The "HH:mm" strings compare correctly as plain
                            // text because both are zero-padded.
                            if (nowTimeStr.compareTo(channelProgramItem.beginTime) >= 0) {
                                return channelProgramItem;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Always replaces mPlayList with a new list, empty when sourceList is null. availableSources
     * is rebuilt to match before the base rebuilds the menus, so callers only need to check the
     * size.
     */
    private void initPlayList(ArrayList<LiveDefine.INFO_CHANNELSOURCE> sourceList)
    {
        ///把直播的播放源列表转换成通用列表
        mPlayList = new ArrayList<DetailDefine.INFO_PLAYURL>();
        if (sourceList != null) {
            for (LiveDefine.INFO_CHANNELSOURCE channelSource : sourceList) {
                DetailDefine.INFO_PLAYURL playUrl = new DetailDefine.INFO_PLAYURL();
                playUrl.source = channelSource.sourceCode;
                playUrl.sourceName = channelSource.channelName;
                playUrl.playUrl = channelSource.playUrl;
                mPlayList.add(playUrl);
            }
        }
        availableSources.clear();
        if (mPlayList != null) {
            availableSources.addAll(mPlayList);
        }
        super.initMenuData();
    }

    @Override
    public void onReviewMenuSelected() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("channel", currentChannel);
        info.put("liveType", liveType);
        info.put("program", reviewProgram);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_REVERCE_DATA, info);
    }

    @Override
    public void onExitReview() {
        getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
        playChannel(currentChannel, false,false);
    }

    /**
     * Removing any pending message first keeps a single timer alive no matter how often this runs.
     * 5 * 60 * 1000 = 300000 ms. The program request is also sent at once, not only after the
     * delay.
     */
    public void scheduleProgramRefresh() {
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
        GeneralHttpHelper.getInstance().requestLiveCurrentPlayProgram(currentProgramCallback);
    }

    private void playReview(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program)
    {
        // The tag, the displayed name and isReview are set before the null check, so a null
        // program fails on program.title before reaching it.
        superTagCode = "replay";
        mData.setChannelName(program.title + program.beginTime);
        isReview = true;
        criticalLog("--into playReview--");
        if (program == null) {
            criticalLog("program is null,do nothing");
            return;
        }
        setCommonEvent(PlayDefine.COMMONEVENT.CLEAR_DANMU_DATA, null);
        ArrayList<LiveDefine.INFO_CHANNELSOURCE> sourceList = program.backPlayList;
        criticalLog("program sourcelist is empty");
        // A program with no back-play sources shows a toast and asks for the next program;
        // liveType and the player stay as they were.
        if (sourceList == null || sourceList.size() == 0) { //不能播放
            getPlayBiDefine().infoBiEnd("failure", "", "");
            StaticFunction.showToast(R.string.play_toast_program_cannotplay, 3000);
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT, reviewProgram);
            return;
        } else {
            getPlayBiDefine().infoBiStart();
            getPlayBiDefine().infoBiEnd("local", "", sourceList.get(0).source);
        }
        if (currentChannel != null && currentChannel.tagCode != null && currentChannel.sid != null && currentChannel.channelName != null && liveType.getName() != null) {
            EagleBiHelper.getInstance().uploadPlayClick("live", currentChannel.tagCode, currentChannel.sid, currentChannel.channelName, "endplay", (long)0, liveType.getName(), "live");
        }
        startProgressTimeHelper();
        // Saves the record while liveType still holds the previous mode, so the record stores the
        // live or virtual state that is being left.
        if (currentChannel != null) {
            saveCurrentRecord();
        }
        clearUploadInfo();
        mPlayer.stop();
        reviewProgram = program;
        // From here on the review state is active: source 0, review logging and progress info for
        // the program.
        liveType = PlayDefine.LIVE_TYPE.LIVE_PROGRAM;
        mCurSourceIndex = 0;
        changeSourceByHand = false;
        PlayDebugLogger.initLogger(currentChannelSid, "review");//用于打印日志
        setCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_TYPE, liveType);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_PROGRESSINFO, reviewProgram);
        initPlayList(reviewProgram.backPlayList);
        if (mPlayList == null || mPlayList.size() == 0) { //此处是回看播放任务
            criticalLog("playList is empty,play next channel");
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
            return;
        }
        // A null record forces the first source and the player chosen by the global setting,
        // ignoring any stored choice.
        restorePlayRecord(null);
        if (superChannel.sid != null && program.title != null) {
            EagleBiHelper.getInstance().uploadMenuClick(superChannel.sid, superChannel.channelName, "回看", "review", program.title);
        }

    }

    /**
     * playGroupTag is filled only when empty, so a group restored from storage or picked by the
     * user beats the group the channel was found in.
     */
    private void setPlayListData(ArrayList<LiveDefine.INFO_LIVECHANNEL> liveChannelList, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem, LiveDefine.INFO_LIVECHANNEL liveChannel) {
        if (null == playGroupTag) {
            playGroupTag = liveChannel.channelTagCode;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("playData", channelItem);
        data.put("playGroup", playGroupTag);
        data.put("playInfo", liveChannelList);
        setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYLIST_DATA, data);
    }

    public String getCurrentContentType()
    {
        return "live";
    }

    @Override
    public String getCurrentSid()
    {
        // Falls back to the base values before any channel is loaded.
        if(currentChannel != null) {
            return currentChannel.sid;
        }else{
            return super.getCurrentSid();
        }
    }

    @Override
    public String getCurrentTitle()
    {
        if(currentChannel != null) {
            return currentChannel.channelName;
        }else{
            return super.getCurrentTitle();
        }
    }

    /**
     * 预约BI信息
     */
    @Override
    public void onAppointment()
    {
        if (currentChannel.sid != null && currentChannel.channelName != null) {
            EagleBiHelper.getInstance().uploadMenuClick(currentChannel.sid, currentChannel.channelName, "预约", "appointment", "appointment");
        }
    }

    /**
     * 取消预约BI信息
     */
    @Override
    public void onCancelAppointment()
    {
        if (currentChannel.sid != null && currentChannel.channelName != null) {
            EagleBiHelper.getInstance().uploadMenuClick(currentChannel.sid, currentChannel.channelName, "预约", "unAppointment", "unAppointment");
        }
    }

    /**
     * Closes out the old channel first (the end BI event, the end-play record and the play
     * session) and then starts the new one. isUpDown becomes showChannelCode, so up/down switching
     * shows the channel-code banner and opens neither list nor info.
     */
    @Override
    public void onChannelChanged(LiveChannelModel liveModel, final boolean isUpDown)
    {
        if (liveModel == null) {
            criticalLog("liveModel is null return --");
            return;
        }

        LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = liveModel.levelItem;
        playGroupTag = liveModel.channelTagCode;

        if (null != currentChannel && null != currentChannel.tagCode && null != currentChannel.sid && null != currentChannel.channelName && null != liveType.getName()) {
            EagleBiHelper.getInstance().uploadPlayClick("live", currentChannel.tagCode, currentChannel.sid, currentChannel.channelName, "endplay", (long)0, liveType.getName(), "live");
        }
        PlayReordHelper.recordEndPlay();
        getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
        playChannel(channelItem, isUpDown,false);
    }

    /**
     * 播放当前频道，没有当前频道时按sid请求频道信息
     * @param sid
     */
    @Override
    public void onBackToLive(String sid) {

        if (isReview && null != currentChannel && null != currentChannel.sid && null != currentChannel.channelName) {
            //当前到现场BI打点
            EagleBiHelper.getInstance().uploadMenuClick(currentChannel.sid, currentChannel.channelName, "直播", "play", "current");
        }

        if (null != currentChannel) {
            playChannel(currentChannel, false,false);
        } else if (null != sid) {
            pendingChannelSid = sid;
            requestChannelInfo(); //请求频道信息
        }
    }

    /**
     * 此处是准备验证播放，
     */
    @Override
    protected void beforeTryResource() {
        if (liveType != PlayDefine.LIVE_TYPE.LIVE_CHANEL) {
            super.beforeTryResource();
        }
    }

    @Override
    protected void doStartPlay() {
        if (currentChannel.is_cover == 1) {
            setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_VIDEOSCALE, coverVideoScale);
            setCommonEvent(PlayDefine.COMMONEVENT.COVER_AD_SCREEN, currentChannel);
        } else {
            setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_VIDEOSCALE, mCurVideoScale);
        }
        //虚拟频道从节目开始时间算起播放位置
        if (liveType == PlayDefine.LIVE_TYPE.LIVE_VIRTUAL && virtualProgram != null) {
            try {
                mLastPlayTime = calcStartOffset(new SimpleDateFormat("HH:mm").parse(virtualProgram.beginTime));
            } catch (Exception e) {
                criticalLog("虚拟频道时间转换错误：" + virtualProgram.beginTime);
                mLastPlayTime = 0;
            }
        }
        super.doStrartPlay2();
        setCommonEvent(PlayDefine.COMMONEVENT.PLAY_CHANNEL_TYPE, liveType);
    }

    /**
     * Any play error moves on to the next source.
     */
    protected void onPlayError() {
        nextResource();
    }

    @Override
    protected void onPlayInfoReady() {
        playChannelBySid(currentChannel.sid);
    }

    /**
     * Ignores newIndex, url and source and replays mCurSourceIndex as an automatic switch.
     */
    protected void onTryNextSource(int newIndex, String url, String source) {
        switchSource(mCurSourceIndex, false);
    }

    @Override
    protected void onSourceTryOver() {
        super.onSourceTryOver();
        if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            StaticFunction.showToast(R.string.play_toast_program_cannotplay, 3000);
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT, reviewProgram);
        } else {
            if (mPlayer.getPlayerType() == 0 && !cyberPlayerFailed) {
                if (libCyberPlayerManager == null) {
                    libCyberPlayerManager = LibManagerFactory.getLibManager(mContext, LibManagerFactory.LibType.CYBER_PLAYER);
                }
                if (libCyberPlayerManager.isLibExist()) {
                    StaticFunction.showToast(R.string.play_toast_switch_player, 3000);
                    sourceFaildChangeToThird();
                } else {
                    StaticFunction.showToast(R.string.play_toast_channel_cannotplay, 3000);
                    setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
                }
            } else if (mPlayer.getPlayerType() == 1 && !sysPlayerFailed) {
                StaticFunction.showToast(R.string.play_toast_switch_player, 3000);
                sourceFaildChangeToSys();
            } else {
                StaticFunction.showToast(R.string.play_toast_channel_cannotplay, 3000);
                setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
            }
        }
    }

    /**
     * 播放源失败提示
     */
    @Override
    protected void showSwitchSourceToast() {
        if (liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            StaticFunction.getToast().show(String.format(StaticFunction.getString(R.string.play_toast_source_cannotplay), mCurSourceIndex + 1), 3000);
        } else {
            super.showSwitchSourceToast();
        }
    }

    @Override
    protected void showError(PlayDefine.ERRORTYPE error) {
        if (hasStopByUser()) {
            criticalLog("has stop by user return this error");
            return;
        }
        if (error == PlayDefine.ERRORTYPE.netWorkError) {
            super.showError(error);
        } else {
            nextResource();
        }
    }

    /**
     * Needs a non-null mPlayList. Index 0 of three sources shows 1/3 after the source label.
     */
    protected void showSourceLoading() {
        mLastPlayTime = 0;
        //提示播放源
        setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MSG_LOADING, "源" + (mCurSourceIndex + 1) + "/" + mPlayList.size());
    }

    /**
     * 判断播放结束时的播放状态
     */
    @Override
    protected void onPlayComplete() {
        getPlayBiDefine().playBiEnd("playend", "", mPlayer.getCurrentPlayTime());
        if (PlayDefine.LIVE_TYPE.LIVE_VIRTUAL.equals(liveType)) {
            requestChannelPrograms(currentChannel.channelType, currentChannel.sid);
        } else if (PlayDefine.LIVE_TYPE.LIVE_PROGRAM.equals(liveType)) {
            requestChannelPrograms(currentChannel.channelType, currentChannel.sid);
            setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT, reviewProgram);
        } else if (PlayDefine.LIVE_TYPE.LIVE_CHANEL.equals(liveType)) { //到下一个源
            criticalLog("live - onplaycomplete -- nextsource");
            nextResource();
        } else {
            super.onPlayComplete();
        }
    }

    /**
          添加userexit打点
    */
    @Override
    public void onUserExit()
    {
        if(null != currentChannel && null != currentChannel.tagCode && null != currentChannel.sid && null != currentChannel.channelName && null != liveType.getName()) {
            EagleBiHelper.getInstance().uploadPlayClick("live", currentChannel.tagCode, currentChannel.sid, currentChannel.channelName, "endplay", (long)0, liveType.getName(), "live");
        }
        getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
        PlayReordHelper.recordEndPlay();
    }

    /**
     * activity界面退出，打播放信息
     */
    @Override
    public void onActivityStop(boolean isPlayQuit) {
        if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            super.onActivityStop(isPlayQuit);
        } else {
            savePlayRecord(isPlayQuit);
            getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
        }
    }

    /**
     * Does nothing without a channel. duration is the whole seconds since lastWhatchTime, set at
     * the first start of the current sid: 90500 ms gives 90. The group tag is saved next to the
     * record so getPreferredSid can restore it.
     */
    public void savePlayRecord(boolean isPlayQuit) {
        if (currentChannel != null) {
            if (playRecord == null) {
                playRecord = new LiveDefine.LIVE_PLAY_RECORD();
            }
            playRecord.channelSid = currentChannel.sid;
            playRecord.sourcePosition = mCurSourceIndex;
            playRecord.playType = liveType.getIndex();
            playRecord.playerType = mPlayer.getPlayerType();
            playRecord.videoScale = mCurVideoScale;
            playRecord.duration = (int)((System.currentTimeMillis() - lastWhatchTime) / 1000);
            playRecord.channelName = currentChannel.channelName;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            playRecord.date = simpleDateFormat.format(TimeServer.getTimeMillis());
            StorageHelper.getInstance().saveLivePlayRecord(playRecord, isPlayQuit);
            StorageHelper.getInstance().saveLastPlayGroup(playGroupTag);
            PlayDebugLogger.getInstance().exitStatus("1").exitDuration(playRecord.duration).
                    packetLossNum("").log();
        }
    }

    /**
     * 当前是否为直播（非回看）
     *
     * @return
     */
    @Override
    public boolean isLive()
    {
        return !(liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM);
    }

    /**
     * Skips the log and keeps lastWhatchTime when the sid equals the last one uploaded, so source
     * switches within a channel keep the original start time. mCurSourceIndex must be within
     * mPlayList.
     */
    protected void uploadStartPlayLog() {
        String sid = "";
        if (currentChannel == null) {
            sid = "";
        } else {
            sid = currentChannel.sid;
        }
        if(liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {}
        if (lastUploadBISid != null && lastUploadBISid.equals(sid)) {
            criticalLog(lastUploadBISid + " start log has upload to server..return");
        } else {
            lastUploadBISid = sid;
            lastWhatchTime = System.currentTimeMillis();
            if (mPlayList != null) {
                String sourceName = mPlayList.get(mCurSourceIndex).sourceName;
                PlayDebugLogger.getInstance().start().videoSource(sourceName)
                        .videoRatioType(PlayUtil.getVideoScaleName(mCurVideoScale)).
                                definitionType(PlayUtil.getDefinitionName(mCurDifinitionCode)).
                                startPlay("1").initDuration(-1).analysisResponse(-1).
                                playResponse(-1).log();
            }
        }
    }

    @Override
    protected void onStartPlay()
    {
        super.onStartPlay();
        if (mPlayer.isStopByUser()) { //由用户点击而引起的播放失败,不算连续失败
            return;
        }
        sourceRetryLimtCount = 0;
        uploadStartPlayLog();
        setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ENTERVIEW, null);
        setCommonEvent(PlayDefine.COMMONEVENT.HIDE_BUFFER_LOADING, null);
        setCommonEvent(PlayDefine.COMMONEVENT.HIDE_BUFFER_LOADING, null);
        if(null != playGroupTag && playGroupTag.equals("collect")) {
            if (null != currentChannel && null != currentChannel.sid && null != currentChannel.channelName && null != liveType.getName()) {
                EagleBiHelper.getInstance().uploadPlayClick("live", "我的频道", currentChannel.sid, currentChannel.channelName, "startplay", (long) 0, liveType.getName(), "live");
            }
        }
        else {
            if(null != currentChannel && null != currentChannel.sid && null != currentChannel.channelName && null != liveType.getName()) {
                EagleBiHelper.getInstance().uploadPlayClick("live", currentChannel.tagCode, currentChannel.sid, currentChannel.channelName, "startplay", (long)0, liveType.getName(), "live");
            }
        }
        if(null != currentChannel && null != currentChannel.tagCode && null != currentChannel.sid && null != currentChannel.channelName) {
            PlayReordHelper.recordStartPlay("live", currentChannel.tagCode, currentChannel.sid, currentChannel.channelName);
        }
    }

    @Override
    public void finishPlay(PlayDefine.FINISHTYPE finishType) {
        refreshHandler.removeMessages(0);
        super.finishPlay(finishType);
        StaticFunction.getGeneralData().clearLiveData();
    }

    @Override
    public void onPosterClick(CommonDefine.INFO_BASEITEM item) { }

    @Override
    protected void startProgressTimeHelper() {
        if(liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            stopProgressTimeHelper();
        } else {
            super.startProgressTimeHelper();
        }
    }

    @Override
    protected void initMenuData() {
        super.initMenuData();
    }

    @Override
    public void onShowView(boolean visible, View view, PlayDefine.PLAYVIEWID viewid) {
        LogHelper.debugLog("LivePlayController.onShowView", viewid + " - " + visible);
        if (viewid == PlayDefine.PLAYVIEWID.liveCustomer) {
            if (!visible) {
                setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_CHANNEL, CustomDataManager.getInstance().isInRight(currentChannel));
            }
        } else if (viewid == PlayDefine.PLAYVIEWID.liveReviewView) {
            if (!visible) {
                setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MENU, new Integer(1));
            }
        } else {
            super.onShowView(visible, view, viewid);
        }
    }

    @Override
    public void setPlayPause(boolean play) {
        if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
            playPause(play);
        }
    }

    /**
     * 刷新频道相关菜单状态
     */
    protected void refreshMenuState() {
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_CHANNEL, CustomDataManager.getInstance().isInRight(currentChannel));
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_REVERSE, false);
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_GUIDE, null);
    }


    @Override
    public void setPlayStatus(PlayDefine.PLAY_STATUS status, Object obj) {
        super.setPlayStatus(status, obj);
        if (status == PlayDefine.PLAY_STATUS.set_onresume) {
            if (liveType != PlayDefine.LIVE_TYPE.LIVE_CHANEL) {
                playPause((Boolean) obj);
            } else {
                //直播节目资源有效...
                playChannelInternal(currentChannel, false, false, false);
            }
        }
    }

    @Override
    public void startPlay(Context context, MAbsoluteLayout layout, Rect rect, PlayDefine.PLAY_DATA data) {
        superTagCode = "telecaste";
        super.startPlay(context, layout, rect, data);
        initViews(layout);
        initPlayer();
        bindViewManager(context);
        restoreLastPlayRecord();
    }

    /**
     * Only real channels switch. An index at or beyond the list size is ignored, and a negative
     * index clamps to 0: -1 plays source 1 of n. lastSourceIndex follows mCurSourceIndex even when
     * the index was rejected. isByHand is not used.
     */
    public void switchSource(int index, boolean isByHand) {
        if (PlayDefine.LIVE_TYPE.LIVE_CHANEL == liveType) {
            if (currentChannel != null && index < mPlayList.size() ) {
                mCurSourceIndex = index;
                if (mCurSourceIndex < 0) {
                    mCurSourceIndex = 0;
                }
                if (currentChannel != null) {
                    String tipContent = "源" + (mCurSourceIndex + 1) + "/" + mPlayList.size();
                    setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MSG_LOADING, tipContent);
                }
                if (mCurSourceIndex < mPlayList.size() && mPlayList != null) {
                    if (mCurSourceIndex < mPlayList.size()) {
                        parsePlayUrl(mPlayList.get(mCurSourceIndex).playUrl, mPlayList.get(mCurSourceIndex).source, mCurSourceIndex);
                    } else {
                        parsePlayUrl(mPlayList.get(0).playUrl, mPlayList.get(0).source, 0);
                    }
                }
            }
            lastSourceIndex = mCurSourceIndex;
        }
    }

    /**
     * Runs only for channels with more than one source and skips the one now playing. With three
     * sources and index 1, the URLs at 0 and 2 are pre-parsed. Null entries are skipped.
     */
    private void cacheSources(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item, int currentIndex) {
        if (item != null && item.sourceList != null && item.sourceList.size() > 1 ) {
            List<LiveDefine.INFO_CHANNELSOURCE> sourceList = item.sourceList;

            logPreParse(item.channelName);
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < sourceList.size(); i++) {
                if (i != currentIndex) {
                    LiveDefine.INFO_CHANNELSOURCE source = sourceList.get(i);
                    if (source != null) {
                        urls.add(source.playUrl);
                    }
                }
            }
            if (urls.size() > 0) {
                cachePlayUrls(urls);
            }
        }
    }

    private void cachePlayUrls(List<String> playUrls) {
        UrlPreParser.getInstance().preParse(playUrls);
    }

    private void logPreParse(String msg) {
        log("PreParse " + msg);
    }

}
