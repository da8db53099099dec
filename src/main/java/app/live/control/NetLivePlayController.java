/*
 * Drives network live-channel playback on top of BasePlayController. startPlay builds the view
 * manager and player, then requestChannelInfo settles a sub-tag, requestDetailPlayInfo fetches the
 * entry detail, and loadChannelList finds or requests the channel list, from which
 * initPlayListView picks a channel for playChannel. playChannel turns the channel's sources into
 * mPlayList, fetching them first if absent, and loadPlayRecordByChannel reads the stored record
 * asynchronously. onPlayRecordLoaded then restores source index, scale and player type before
 * handing over to super.onPlayInfoReady. Errors go to nextResource, and onSourceTryOver either
 * switches player or asks for the next channel. currentChannel, liveType, mCurSourceIndex and
 * mPlayList are shared across these steps and written back by savePlayRecord.
 */
package app.live.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.alex.module.m1.R;
import com.dalrerio.live.SingleJumper;
import com.dalrerio.live.bi.EagleBiHelper;
import com.dalrerio.live.data.netchannel.NetChannelDataManager;
import com.dalrerio.live.data.netchannel.NetChannelDataMoretv;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.basefunction.detail.NetDetailDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.helper.TimeServer;
import com.quadarix.helper.UtilHelper;
import com.quadarix.helper.home.http.GeneralHttpHelper;
import com.quadarix.helper.play.PlayDebugLogger;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.module.jump.IJump;
import com.quadarix.module.storage.DBDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.controller.BasePlayController;
import com.quadarix.play.helper.RequestPlayInfoHelper;
import com.quadarix.viewmodule.live.LiveChannelModel;
import com.peersless.libs.LibManagerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网络直播
 */
public class NetLivePlayController extends
		BasePlayController<PluginNetViewManager> implements PluginNetViewManager.ManagerListener {

	/**
	 * Tag code of the group being played; set from the selected model in onChannelSelected,
	 * restored from storage when resuming from a record, defaulted to mData.tagCode in
	 * initPlayListView, and saved with every play record.
	 */
	private String playGroup; // 上次播放的组标签code
	/**
	 * Set only by requestDetailPlayInfo when the detail has a non-empty title; its presence
	 * decides whether the entry channel is appended to the list and whether the first channel is
	 * played instead.
	 */
	protected NetDetailDefine.NetDetailDataDefine detailData; // 当前播放的详情数据

	/**
	 * Replaces mViewManager; outside full screen it applies the non-fullscreen scale mode at once
	 * so the new manager matches the window.
	 */
	protected void createViewManager(MAbsoluteLayout layout) {
		mViewManager = new PluginNetViewManager(layout);
		if (!mIsFullScreen)
			onScaleModeChanged(false);
	}

	@Override
	public void onBackRequested() {
		// The endplay click is reported only when tag, sid and name are all present, but the play
		// BI is ended on every back request.
		if (currentChannel != null && currentChannel.tagCode != null
				&& currentChannel.sid != null
				&& currentChannel.channelName != null) {
			EagleBiHelper.getInstance().uploadPlayClick("netLive",
					currentChannel.tagCode, currentChannel.sid,
					currentChannel.channelName, "endplay", 0L, "网络直播",
					"netLive");
		}
		getPlayBiDefine().playBiEnd("userexit", "",mPlayer.getCurrentPlayTime());
	}

	// ---------直播相关的变量----------begin
	private LiveDefine.LIVE_PLAY_RECORD loadedRecord = null;
	/**
	 * Reused record object, created lazily by savePlayRecord and overwritten field by field on
	 * each save.
	 */
	private LiveDefine.LIVE_PLAY_RECORD currentRecord = null;
	/**
	 * Channel now playing; null until playChannel first runs, so most readers guard against null.
	 */
	private LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM currentChannel = null;
	private String currentChannelSid = null;
	/**
	 * Starts as LIVE_CHANEL; playChannel changes it only for channelType 1 or 2, and many
	 * overrides branch on it, deferring to the base class for LIVE_PROGRAM.
	 */
	private PlayDefine.LIVE_TYPE liveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;
	/**
	 * Written by switchSource after every live-channel switch, even when the requested index was
	 * rejected.
	 */
	protected int lastSourceIndex = 0; // 上次播放的源的位置
	private int reservedIndex = 0;
	
	private void attachViewManager(Context context) {
		// Dereferences mViewManager, so it must run after createViewManager, as startPlay orders
		// it.
		mViewManager.setListener(NetLivePlayController.this);
	}

	/**
	 * 派发播放列表数据
	 * 
	 * @param channelListData
	 *            列表数据
	 * @param channelItem
	 *            要播放的频道数据
	 */
	private void dispatchPlaylistData(
			NetChannelDataMoretv.ChannelListData channelListData,
			LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem) {
		// Reached only when initPlayListView found no playable channel, so playData is null here
		// and the listeners get just the group and the list.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("playData", channelItem);
		param.put("playGroup", playGroup);
		param.put("playInfo", channelListData);
		setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYLIST_DATA, param);
	}

	/**
	 * 播放记录读取完成后，恢复播放源和播放器设置并开始播放
	 * 
	 * @param record
	 *            播放记录
	 */
	private void onPlayRecordLoaded(LiveDefine.LIVE_PLAY_RECORD record) {
		// Kept so initPlayListView can fall back to the record's channel sid when the entry sid is
		// empty.
		loadedRecord = record;
		if (currentChannel != null
				|| liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
			setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_PLAYER, true);

			// find player type
			if (loadedRecord == null
					|| !loadedRecord.channelSid.equals(currentChannel.sid)
					|| loadedRecord.sourcePosition >= mPlayList.size()) {
				// Defaults apply when there is no record, the record belongs to another channel,
				// or its position is out of range; e.g. sourcePosition 3 with 3 sources gives
				// index 0 and the global scale.
				mCurSourceIndex = 0;
				mCurVideoScale = Common.getGlobalData().getVideoScale();
				// Global player setting 1 selects changePlayer(false); any other value selects
				// changePlayer(true).
				if (Common.getGlobalData().getPlayerSetting() == 1) {
					criticalLog("settings create cyb");
					changePlayer(false);
				} else {
					changePlayer(true);
				}
			} else {
				// Record matches this channel and its position is valid, so source index and scale
				// are restored from it.
				mCurSourceIndex = loadedRecord.sourcePosition;
				mCurVideoScale = loadedRecord.videoScale;

				// The player is changed only when the stored type differs; stored type 0 maps to
				// changePlayer(true), 1 to changePlayer(false), other values keep the current
				// player.
				if (getPlayerType() != loadedRecord.playerType) {
					if (loadedRecord.playerType == 0) {
						changePlayer(true);
					} else if (loadedRecord.playerType == 1) {
						changePlayer(false);
					}
				}
			}

			// Shows the 1-based source label, e.g. "源1/3", before the base class starts loading.
			showSourceLoading();

			// Calls the base directly because this class's own onPlayInfoReady reloads the record,
			// which would lead straight back here.
			super.onPlayInfoReady();
		}
	}

	/**
	 * 退出播放器
	 * 
	 * @param finishType
	 *            退出类型
	 */
	@Override
	public void finishPlay(PlayDefine.FINISHTYPE finishType) {
		super.finishPlay(finishType);
		// Global live data is cleared only after the base teardown has run.
		StaticFunction.getGeneralData().clearLiveData();
	}

	/**
	 * 保存当前播放记录
	 */
	public void saveRecord() {
		savePlayRecord(false);
	}

	/**
	 * 播放源切换
	 * 
	 * @param index
	 *            切换的位置
	 * @param apply
	 *            未使用
	 */
	public void switchSource(int index, boolean apply) {

		// Only live channels switch here; virtual and program types leave index and
		// lastSourceIndex untouched.
		if (liveType == PlayDefine.LIVE_TYPE.LIVE_CHANEL) {
			// 直播流程
			if (currentChannel != null && index < mPlayList.size()) {

				// An index at or past the list size is ignored by the check above; a negative one
				// is clamped to 0, e.g. -1 plays source 0.
				mCurSourceIndex = index;
				if (mCurSourceIndex < 0){
					mCurSourceIndex = 0;
				}

				if (currentChannel != null) {

					// Label is 1-based: index 2 of 3 sources shows "源3/3".
					String msg = "源" + (mCurSourceIndex + 1) + "/"
							+ mPlayList.size();

					setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MSG_LOADING, msg);
				}

				if (mCurSourceIndex < mPlayList.size() && mPlayList != null) {
					if (mCurSourceIndex < mPlayList.size()) {

						// Starts resolving the chosen source, passing its URL, source code and
						// position.
						parsePlayUrl(mPlayList.get(mCurSourceIndex).playUrl,
								mPlayList.get(mCurSourceIndex).source,
								mCurSourceIndex);
					} else {

						parsePlayUrl(mPlayList.get(0).playUrl,
								mPlayList.get(0).source, 0);
					}
				}
			}

			lastSourceIndex = mCurSourceIndex;
		}
	}

	/**
	 * 播放源切换
	 * 
	 * @param sourceIndex
	 *            源位置
	 */
	@Override
	public void onSourceChanged(int sourceIndex) {

	}

	/**
	 * User picks a channel: after the null and network checks, the old channel's endplay and play
	 * BI are closed, the group is stored, and playChannelItem runs with the same-channel check so
	 * an identical sid only refreshes.
	 */
	@Override
	/**
	 * liveModel 当前直播源
	 * showCode 是否显示code
	 */
	public void onChannelSelected(LiveChannelModel liveModel,boolean showCode) {
		if (liveModel == null) {
			criticalLog("liveModel is null return --");
			return;
		}

		if (!StaticFunction.netConnected()) {
			showError(PlayDefine.ERRORTYPE.netWorkError);
			return;
		}

		// 上报当前频道的退出播放统计
		if (currentChannel != null) {
			EagleBiHelper.getInstance().uploadPlayClick("netLive",
					currentChannel.tagCode, currentChannel.sid,
					currentChannel.channelName, "endplay", 0L, liveType.getName(),
					"netLive");
		}

		getPlayBiDefine().playBiEnd("userexit", "",mPlayer.getCurrentPlayTime());

		playGroup = liveModel.channelTagCode;

		playChannelItem(liveModel.levelItem, showCode,false);

	}

	/**
	 * 请求频道详情，获取播放源后继续播放
	 * 
	 * @param playData
	 *            频道数据
	 * @param showCode
	 *            未使用
	 */
	protected void requestChannelPlayInfo(final LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM playData,
			boolean showCode) {

		// Progress, danmu and duration counters are reset before the user-stop check, so they are
		// cleared even when no request follows.
		stopProgressTimeHelper();
		
		setCommonEvent(PlayDefine.COMMONEVENT.CLEAR_PROGRESS_INFO, null);

		setCommonEvent(PlayDefine.COMMONEVENT.CLEAR_DANMU_DATA, null);

		PlayDebugLogger.initLogger(playData.sid, curContentType);

		mViewDuration=0;

		mTotalDuration=0;
		// A stop by the user cancels the request before any network call.
		if (hasStopByUser()) {
			criticalLog("request play info , has stopplay by user return");
			return;
		}
		criticalLog("requestPlayInfo");
		// A missing or empty sid cannot be requested and goes to showError, which for this type
		// tries the next resource.
		if (playData.sid == null || TextUtils.isEmpty(playData.sid)) {
			errorLog("requestPlayInfo param error,sid:" + playData.sid);
			showError(PlayDefine.ERRORTYPE.infoError);
			return;
		}

		// New play info means the next source change is not treated as a manual one.
		changeSourceByHand = false;

		// 获取要播放的视频的详情
		GeneralHttpHelper.getInstance().requestNetDetailParser(playData,
				new InterfaceDefine.HttpCallback() {
					// The outcome is judged by playData.sourceList rather than by result: null or
					// empty asks for the next channel and logs BI failure with the state text,
					// otherwise the list is built and the record loaded.
					@Override
					public void onState(CommonDefine.HTTP_STATE result) {
						if (playData.sourceList == null
								|| playData.sourceList.isEmpty()) {
							criticalLog("channel sourceList is null,play next channel");
							setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
							getPlayBiDefine().infoBiEnd("failure",result.toString(),"");
						} else {
							updatePlayList(playData.sourceList);
							criticalLog("channel name:" + playData.channelName);
							getPlayBiDefine().infoBiEnd("success", "",playData.getSourceListForInfoBi());
							loadPlayRecordByChannel(playData.sid);
						}
					}
				});
		
	}

	/**
	 * 根据频道type和sid判断是否刷新频道信息
	 * 
	 * @param channel
	 * @return 是否刷新了播放
	 */
	protected boolean refreshSameChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel) {
		// For live or virtual channels with the same sid, the new item replaces the current one
		// and the info events are re-sent without restarting playback; true tells playChannel to
		// stop there. currentChannel must be non-null, which playChannel ensures before calling.
		boolean isRefresh = false;
		if ((liveType == PlayDefine.LIVE_TYPE.LIVE_CHANEL || liveType == PlayDefine.LIVE_TYPE.LIVE_VIRTUAL)
				&& currentChannel.sid.equals(channel.sid)) {
			isRefresh = true;
			currentChannel = channel;
			superChannel = currentChannel;
			setCommonEvent(PlayDefine.COMMONEVENT.HIDE_PLAYLIST, true);
			dispatchChannelEvents(channel, false, false);
		}
		return isRefresh;
	}

	/**
	 * 播放直播item数据
	 * 
	 * @param channel
	 *            直播频道数据
	 * @param showCode
	 *            播放开始时是否显示频道code
	 * @param showList
	 *            播放开始时是否显示播放列表
	 */
	public void playChannelItem(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel, boolean showCode,
			boolean showList) {
		// Always runs the same-channel check, so picking the playing channel again only refreshes
		// its info.
		playChannel(channel, showCode, showList, true);
	}

	/**
	 * 播放直播频道数据
	 * 
	 * @param channel
	 *            直播频道数据
	 * @param showCode
	 *            播放开始时是否显示频道code
	 * @param showList
	 *            播放开始时是否显示播放列表
	 * @param checkSameChannel
	 *            是否播放的是同一个频道，切换源时 要播的是同一个频道，不检测
	 */
	public void playChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel, boolean showCode,
			boolean showList,boolean checkSameChannel) {
		PlayUtil.criticalLog("into playChannel");
		if (!StaticFunction.netConnected()) {
			showError(PlayDefine.ERRORTYPE.netWorkError);
			return;
		}
		// A null channel is not an error dialog; the list is asked to advance to the next channel.
		if (channel == null) {
			criticalLog("channel is null,play next channel");
			setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
			return;
		}

		stopProgressTimeHelper();

		// This runs only when a channel is already playing and the same-channel check is
		// requested. Source switches, resume and program exit pass false and skip the stop and
		// save.
		if (!(currentChannel == null || !checkSameChannel)){
			
			// Same channel: info refreshed, playback continues untouched.
			if (refreshSameChannel(channel))
				return;
			// The previous channel's record is saved before currentChannel and mCurSourceIndex are
			// overwritten below, since savePlayRecord reads both.
			saveRecord();
			mPlayer.stop();
		}

		// superChannel is kept equal to currentChannel so the base class sees the same channel.
		currentChannel = channel;
		superChannel=channel;
		refreshViewManager();

		currentChannelSid = currentChannel.sid;

		// Each new channel starts at source 0; onPlayRecordLoaded may later restore a stored
		// position.
		mCurSourceIndex = 0;
		changeSourceByHand = false;

		// channelType 1 means live channel, 2 virtual; any other value keeps the previous
		// liveType.
		if (channel.channelType == 1) {
			liveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;
		} else if (channel.channelType == 2) {
			liveType = PlayDefine.LIVE_TYPE.LIVE_VIRTUAL;
		}

		// Code and name are joined with two spaces for the on-screen code overlay.
		if (showCode) {
			setCommonEvent(
					PlayDefine.COMMONEVENT.SHOW_CHANNEL_CODE,
					currentChannel.channelCode + "  "
							+ currentChannel.channelName);

		}

		dispatchChannelEvents(channel, showCode, showList);
		PlayDebugLogger.initLogger(currentChannelSid, "live");
		clearUploadInfo();
		// 如果直播没有弹幕还是要发弹幕通知清除弹幕
		setCommonEvent(PlayDefine.COMMONEVENT.CLEAR_DANMU_DATA, null);

		mData.setChannelName(channel.channelName);
		mData.setSubTagType(NetChannelDataManager.getInstance()
				.getSubTagName(channel.subTagCode));
		mData.setChannelSid(channel.sid);
		// Paired with infoBiEnd: "local" below when sources came with the channel, or
		// success/failure in requestChannelPlayInfo.
		getPlayBiDefine().infoBiStart();
		// Channels without local sources are fetched; otherwise the local list is used directly.
		if (channel.sourceList == null || channel.sourceList.isEmpty()) {
			requestChannelPlayInfo(channel, false);
		} else {
			getPlayBiDefine().infoBiEnd("local","",channel.getSourceListForInfoBi());
			updatePlayList(channel.sourceList);
			// An empty play list cannot start, so the list advances to the next channel instead.
			if(mPlayList == null || mPlayList.size() == 0){
				criticalLog("playList is empty,play next channel");
				setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
				return;
			}
			criticalLog("channel name:" + channel.channelName);
			loadPlayRecordByChannel(channel.sid);
		}
	}

	/**
	 * 频道播放前处理，继承实现
	 */
	protected void onBeforePlayChannel() {

	}

	protected void dispatchChannelEvents(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel,
			boolean showCode, boolean showList) {
		// Index, live type and info are sent on every call; the overlays below appear only in full
		// screen and only when the code overlay is not being shown.
		setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYLIST_INDEX, channel);
		setCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_TYPE, liveType);
		setCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYINFO, channel);
		if (mIsFullScreen && !showCode) {
			if (showList) {
				setCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYLIST, true);
			} else {
				setCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYINFO, true);
			}
		}
	}

	/**
	 * Used when the channel list for the tag was not cached; after the request it reads the cache
	 * again and falls back to an empty list so the steps below still run.
	 */
	private InterfaceDefine.HttpCallback channelInfoCallback = new InterfaceDefine.HttpCallback() {
		@Override
		public void onState(CommonDefine.HTTP_STATE result) {
			criticalLog("liveChannelCb result:" + result);
			NetChannelDataMoretv.ChannelListData channelListData = NetChannelDataManager
					.getInstance().getNetChannelBySubTag(mData.tagCode);
			if (channelListData == null) {
				channelListData = new NetChannelDataMoretv.ChannelListData();
			}
			if (!channelListData.containsSid(mData.sid) && detailData != null
					&& !TextUtils.isEmpty(detailData.title)) {
				// 列表里面没有当前数据，添加进列表
				LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item = new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
				// Synthetic entry for the entry sid: the sid doubles as channel code, type 1 makes
				// it a live channel, and sources come from the detail.
				item.bBaclLook = false;
				item.sid = mData.sid;
				item.channelCode = mData.sid;
				item.channelName = detailData.title;
				item.subTagCode = mData.tagCode;
				item.channelType = 1;
				item.sourceList = detailData.getSourceList();
				channelListData.addChannel(item);
			}
			// Picks and starts a channel from the list, or dispatches the list with no play item.
			initPlayListView(channelListData);
			// Without detail data and without the sid in the list, the first channel is played.
			if (detailData == null && !channelListData.containsSid(mData.sid)
					&& !channelListData.channels.isEmpty()) {
				// Plays the first channel when there was no detail and the entry sid is not in the
				// list.
				playChannelItem(channelListData.channels.get(0), false, false);
			}
		}
	};

	/**
	 * 频道信息请求成功初始化播放列表
	 * 
	 */
	protected void initPlayListView(NetChannelDataMoretv.ChannelListData channelListData) {
		// Channel is chosen by mData.sid; when that is empty and a record was loaded, the record's
		// sid and stored group are used instead.
		PlayUtil.criticalLog("into initPlayListView");
		String channelSid = mData.sid;
		LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = null;
		if (UtilHelper.isTextNull(channelSid) && loadedRecord != null
				&& loadedRecord.channelSid != null) {
			channelSid = loadedRecord.channelSid;
			playGroup = StorageHelper.getInstance().getLastPlayGroup();
		}
		// channelItem is still null here, so the search always runs; since the loops do not break,
		// the last item with a matching sid wins.
		if (channelItem == null) {
			if (!UtilHelper.isTextNull(channelSid)) {
				// With no group yet, the entry tag becomes the group.
				if (playGroup == null)
					playGroup = mData.tagCode;
				// 查找频道数据
				for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channelListData.channels) {
					if (channelSid.equals(item.sid)) {
						channelItem = item;
					}
				}
			} else {
				ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelItems = channelListData.channels;
				if (channelItems != null) {
					for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channelItems) {
						if (channelSid != null && channelSid.equals(item.sid)) {
							channelItem = item;
						}
					}
				}
			}
		}
		// 未找到时取列表中第一个有效频道
		if (channelItem == null) {
			// No match: the first non-null entry is taken, and if every entry is null or the list
			// is empty, nothing plays.
			for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channelListData.channels) {
				if (item != null) {
					channelItem = item;
					break;
				}
			}
		}

		// playChannelIfValid returns true only for a null item, so the playlist is dispatched just
		// when nothing could be started.
		if (!playChannelIfValid(channelItem)) {
			dispatchPlaylistData(channelListData, channelItem);
		}
	}

	// ---------直播相关的方法----------end

	// -----播放界面信息相关(播放、切换按键等信息)----beging-------

	/**
	 * 更新播放器状态
	 * 
	 * @param status
	 *            播放器状态
	 * @param data
	 *            附加数据
	 */
	@Override
	public void setPlayStatus(PlayDefine.PLAY_STATUS status, Object data) {
		// Base status handling runs first, then the live-specific resume handling.
		super.setPlayStatus(status, data);
		switch (status) {
		// On resume, a live channel replays from the channel data instead of unpausing; the
		// same-channel check is skipped so that playback really restarts.
		case set_onresume:
			// Live channels restart from channel data on resume, other types are unpaused with the
			// Boolean in data.
			if (liveType == PlayDefine.LIVE_TYPE.LIVE_CHANEL) {
				playChannel(currentChannel, false, false, false);
			} else {
				playPause((Boolean) data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 播放遇到错误 进行提示
	 * 
	 * @param type
	 *            错误类型
	 */
	@Override
	protected void showError(PlayDefine.ERRORTYPE type) {

		// Network errors always show the dialog; other errors are dropped after a user stop and
		// otherwise move to the next resource.
		if (type == PlayDefine.ERRORTYPE.netWorkError) {
			showNetErrorDialog();
		} else {
			if (hasStopByUser()) {
				criticalLog("has stop by user return this error");
				return;
			}
			nextResource();
		}
	}

	/**
	 * 重新播放当前频道
	 */
	@Override
	public void onProgramExit() {
		// Replays the current channel with the same-channel check skipped, so it fully restarts.
		playChannel(currentChannel, false, false, false);
	}

	// -----播放界面信息相关(播放、切换按键等信息)----end-------

	// -----直播基础播放逻辑(直播channel播放)----beging-------

	@Override
	protected void onPlayInfoReady() {
		// Instead of starting at once, reloads the record; onPlayRecordLoaded then calls the base
		// version. currentChannel must be set.
		loadPlayRecordByChannel(currentChannel.sid);
	}

	/**
	 * The DB result is cast to a record; a null result reaches onPlayRecordLoaded as "no record"
	 * and the defaults apply.
	 */
	private InterfaceDefine.DBParseCallback playRecordCallback = new InterfaceDefine.DBParseCallback() {
		@Override
		public void onResult(DBDefine.ENUM_DBOPERATION code, Object result) {
			onPlayRecordLoaded((LiveDefine.LIVE_PLAY_RECORD) result);
		}
	};

	/**
	 * Runs the subclass hook and resets the failure state before the asynchronous record lookup,
	 * so both take effect before playback starts.
	 */
	protected void loadPlayRecordByChannel(String channelsid) {
		onBeforePlayChannel();
		initPlayFailed();
		StorageHelper.getInstance().getLivePlayRecordByChannelCode(
				channelsid, playRecordCallback);
	}

	@Override
	public void onShowView(boolean show, View view,
			PlayDefine.PLAYVIEWID id) {
		// Hiding the review view brings the menu back with 1; the customer view is swallowed;
		// every other view goes to the base class.
		if (id == PlayDefine.PLAYVIEWID.liveReviewView) {
			// 回看界面
			if (!show) {
				setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MENU, new Integer(1));
			}
		} else if (id == PlayDefine.PLAYVIEWID.liveCustomer) {
			// 不处理
		} else {
			super.onShowView(show, view, id);
		}
	}

	@Override
	protected void beforeTryResource(){
		// Live channels skip the base preparation before retrying a resource.
		if(liveType!=PlayDefine.LIVE_TYPE.LIVE_CHANEL){
			super.beforeTryResource();
		}
	}
	
	/**
	 * 播放源播放失败后，尝试播放下一个源
	 * 
	 * @param sourcePosition
	 *            源位置
	 * @param playUrl
	 *            源url
	 * @param sourceCode
	 *            源的code
	 */
	protected void onTryNextSource(final int sourcePosition,
			final String playUrl, final String sourceCode) {
		// Ignores its arguments and replays whatever mCurSourceIndex holds at call time through
		// switchSource.
		switchSource(mCurSourceIndex, false);
	}

	protected void onPlayError() {
		// 播放失败尝试下一个源
		nextResource();
	}

	@Override
	protected void onPlayComplete() {
		// 直播频道播放结束时切换到下一个源
		if (PlayDefine.LIVE_TYPE.LIVE_CHANEL.equals(liveType)) {
			criticalLog("live - onplaycomplete -- nextsource");
			nextResource();
		} else {
			super.onPlayComplete();
		}
	}

	@Override
	public void onActivityStop(boolean saveImmediately) {
		// Program playback keeps the base stop handling; live and virtual channels save their
		// record and close the play BI.
		if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
			super.onActivityStop(saveImmediately);
		} else {
			savePlayRecord(saveImmediately);
			getPlayBiDefine().playBiEnd("userexit", "", mPlayer.getCurrentPlayTime());
		}
	}

	@Override
	protected void onSourceTryOver() {
		// Runs after the base handling once sources are exhausted: type 0 not yet failed switches
		// to the third-party player if its library exists, type 1 not yet failed switches to the
		// system player, and every other case moves to the next channel.
		super.onSourceTryOver();
		if (mPlayer.getPlayerType() == 0
				&& !cyberPlayerFailed) {
			// The library manager is created lazily on first need and reused afterwards.
			if (libCyberPlayerManager == null) {
				libCyberPlayerManager = LibManagerFactory.getLibManager(
						mContext, LibManagerFactory.LibType.CYBER_PLAYER);
			}

			if (libCyberPlayerManager.isLibExist()) {
				StaticFunction.showToast(R.string.play_toast_switch_player,
						3000L);
				sourceFaildChangeToThird();
			} else {
				StaticFunction.showToast(
						R.string.play_toast_channel_cannotplay, 3000L);
				setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
			}

		} else if (mPlayer.getPlayerType() == 1
				&& !sysPlayerFailed) {
			StaticFunction.showToast(R.string.play_toast_switch_player, 3000L);
			sourceFaildChangeToSys();
		} else {
			StaticFunction.showToast(R.string.play_toast_channel_cannotplay,
					3000L);
			setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
		}
	}

	@Override
	protected void showSwitchSourceToast() {
		if (liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
			// Index shown 1-based: failure at index 1 reports source 2.
			StaticFunction
					.getToast()
					.show(String
							.format(StaticFunction
									.getString(R.string.play_toast_source_cannotplay),
									mCurSourceIndex + 1), 3000L);
		} else {
			super.showSwitchSourceToast();
		}

	}

	@Override
	public boolean isLive() {
		// Both live and virtual channels count as live.
		return liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM;
	}

	/**
	 * 上报开始播放日志，同一频道只上报一次
	 */
	protected void uploadStartLog() {
		String sid;
		// With no channel the sid is "", which is still compared and stored like any other.
		if (currentChannel == null) {
			sid = "";
		} else {
			sid = currentChannel.sid;
		}
		if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
		}
		// The start log goes out once per sid; replays of the same channel are skipped.
		if (lastUploadBISid != null && lastUploadBISid.equals(sid)) {
			criticalLog(lastUploadBISid + " start log has upload to server..return");
		} else {
			lastUploadBISid = sid;
			// Start time used by savePlayRecord to compute watch duration.
			lastWhatchTime = System.currentTimeMillis();
			// Name of the source now playing, for the debug start log.
			String sourceName = mPlayList != null && mPlayList.get(mCurSourceIndex) != null
					? mPlayList.get(mCurSourceIndex).sourceName : "";
			PlayDebugLogger.getInstance().start().videoSource(sourceName)
					.videoRatioType(PlayUtil.getVideoScaleName(mCurVideoScale))
					.definitionType(PlayUtil.getDefinitionName(mCurDifinitionCode)).startPlay("1").initDuration(-1L)
					.analysisResponse(-1L).playResponse(-1L).log();
		}
	}

	/**
	 * 播放器开始播放直播流顺处理逻辑操作(开始播放时保存播放源，播放开始上传数据到服务器)
	 */

	@Override
	protected void onStartPlay() {
		super.onStartPlay();
		// After a user stop the start-of-play work is skipped.
		if (mPlayer.isStopByUser()) {
			return;
		}
		// Playback started, so the retry counter begins again at zero for the next failure.
		sourceRetryLimtCount = 0;
		uploadStartLog();

		setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ENTERVIEW, null);
		setCommonEvent(PlayDefine.COMMONEVENT.HIDE_BUFFER_LOADING, null);

		if (currentChannel != null) {

			EagleBiHelper.getInstance().uploadPlayClick("netLive",
					currentChannel.tagCode, currentChannel.sid,
					currentChannel.channelName, "startplay", 0L, "网络直播",
					"netLive");

		}
	}

	@Override
	protected void doStartPlay() {
		super.doStartPlay();
		// The channel type is broadcast after the base start so listeners see the current type.
		setCommonEvent(PlayDefine.COMMONEVENT.PLAY_CHANNEL_TYPE, liveType);

	}

	// -----直播基础播放逻辑(直播channel播放)----end-------

	protected void showSourceLoading() {
		// Resets the last play time and shows the 1-based label, e.g. index 0 of 2 gives "源1/2".
		mLastPlayTime = 0;
		setCommonEvent(PlayDefine.COMMONEVENT.SHOW_MSG_LOADING, "源"
				+ (mCurSourceIndex + 1) + "/" + mPlayList.size());
	}

	// -----播放数据记录(收藏、回看)----beging-------

	/**
	 * 保存播放记录 保存直播频道播放记录和直播源记录两种
	 * 
	 * @param saveImmediatley
	 *            是否立即保存
	 */
	public void savePlayRecord(boolean saveImmediatley) {
		// Nothing is saved without a current channel; the record holds sid, source, type, player,
		// scale, duration, name and date.
		if (currentChannel != null) {
			if (currentRecord == null) {
				currentRecord = new LiveDefine.LIVE_PLAY_RECORD();
			}
			currentRecord.channelSid = currentChannel.sid;
			currentRecord.sourcePosition = mCurSourceIndex;
			currentRecord.playType = liveType.getIndex();
			currentRecord.playerType = mPlayer.getPlayerType();
			currentRecord.videoScale = mCurVideoScale;
			// Whole seconds since the start log, e.g. 90500 ms elapsed gives 90.
			currentRecord.duration = (int) ((System.currentTimeMillis() - lastWhatchTime) / 1000);
			currentRecord.channelName = currentChannel.channelName;
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
			currentRecord.date = sf.format(TimeServer.getTimeMillis());
			StorageHelper.getInstance().saveLivePlayRecord(
					currentRecord, saveImmediatley);
			// The group is saved with each record so initPlayListView can restore it when
			// resuming.
			StorageHelper.getInstance().saveLastPlayGroup(playGroup);

			// Exit debug log carries the same duration as the record.
			PlayDebugLogger.getInstance().exitStatus("1")
					.exitDuration(currentRecord.duration).packetLossNum("")
					.log();

		}
	}

	// -----播放数据记录(收藏、回看)----end-------

	public void refreshViewManager() {
		if (mViewManager != null) {
			// Keeps the view manager in step with the channel and type chosen in playChannel.
			mViewManager.setLiveChannel(currentChannel, liveType);
		}
	}

	/**
	 * 根据频道信息，如果有效，则进行播放
	 * 
	 * @return 频道信息无效为true 已开始播放为false
	 */
	private boolean playChannelIfValid(
			LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
		// Inverted result: true means nothing could be played, false that playback was started.
		boolean invalid = false;
		if (item == null) {
			StaticFunction.showToast(R.string.tip_error_data_daily);
			invalid = true;
		} else {
			// Whether the playlist shows at start comes from the entry data.
			playChannelItem(item, false, mData.showList);
		}
		return invalid;
	}

	public String getCurrentContentType() {
		return "live";
	}

	@Override
	public String getCurrentSid() {
		// Falls back to the base sid when no channel is playing.
		return currentChannel != null ? currentChannel.sid : super
				.getCurrentSid();
	}

	@Override
	public String getCurrentTitle() {
		return currentChannel != null ? currentChannel.channelName : super
				.getCurrentTitle();
	}

	private void updatePlayList(ArrayList<LiveDefine.INFO_CHANNELSOURCE> list) {
		// Always a new list, empty when input is null; each source's channelName becomes the
		// entry's sourceName.
		mPlayList = new ArrayList<>();
		if (list != null) {
			for (LiveDefine.INFO_CHANNELSOURCE item : list) {
				DetailDefine.INFO_PLAYURL playUrl = new DetailDefine.INFO_PLAYURL();
				playUrl.source = item.source;
				playUrl.sourceName = item.channelName;
				playUrl.playUrl = item.playUrl;
				mPlayList.add(playUrl);
			}
		}

		// availableSources mirrors the new list before the base menu is rebuilt from it.
		availableSources.clear();
		if (mPlayList != null)
			availableSources.addAll(mPlayList);

		super.initMenuData();

	}

	@Override
	public void onItemSelected(CommonDefine.INFO_BASEITEM item) {
	}

	/**
	 * 播放界面初始化之前 需要加载网络数据，获取播放地址
	 */
	protected void requestDetailPlayInfo(String contentSid) {
		// Null detail or empty title loads the channel list without detail; otherwise the detail
		// is kept, its sources become mPlayList, and the record is read only when streams are
		// present.
		RequestPlayInfoHelper.getInstance().requestDetailPlayInfo(contentSid,
				new RequestPlayInfoHelper.PlayInfoCallback() {

					@Override
					public void onResult(CommonDefine.HTTP_STATE result,
							NetDetailDefine.NetDetailDataDefine data) {
						if (data == null || TextUtils.isEmpty(data.title)) {
							loadChannelList();
							return;
						}
						// 直播入口获取详情数据
						detailData = data;

						updatePlayList(detailData.getSourceList());

						loadChannelList();
						if (detailData.streams != null) {
							loadPlayRecordByChannel(mData.sid);						
						}
					}
				});
	}
	
	@Override
	public void startPlay(Context context, MAbsoluteLayout parent,
			Rect vertical, PlayDefine.PLAY_DATA data) {
		// Tag is set before the base start; the view manager, player and listener are then set up
		// in that order, before any request.
		superTagCode = "webcast";
		super.startPlay(context, parent, vertical, data);
		createViewManager(parent);

		initPlayer();

		attachViewManager(context);

		startChannelRequest();
	}

	private void startChannelRequest() {
		requestChannelInfo();
	}

	
	public void requestChannelInfo() {
		// Shows buffer loading with 10 and resets the error mode before deciding the tag.
		setCommonEvent(PlayDefine.COMMONEVENT.SHOW_BUFFER_LOADING, (long) 10);
		playErrorMode = 0;
		// An empty or unknown tag falls back to the first sub-tag; with none available the error
		// dialog is shown and nothing is requested.
		if (TextUtils.isEmpty(mData.tagCode)
				|| NetChannelDataManager.getInstance().getSubTagName(
						mData.tagCode) == null) {
			if (NetChannelDataManager.getInstance().getFirstSubTagCode() == null) {
				showChannelLoadError();
				return;
			} else {
				mData.tagCode = NetChannelDataManager.getInstance()
						.getFirstSubTagCode();
			}
		}
		requestDetailPlayInfo(mData.sid);
	}

	/**
	 * 加载频道列表
	 */
	private void loadChannelList() {
		// Outside the launcher only cached data is used: no list means nothing happens, and
		// without detail streams the next channel is requested after the list is set up.
		if (!NetChannelDataManager.getInstance().fromLauncher) {
			NetChannelDataMoretv.ChannelListData channelListData = NetChannelDataManager
					.getInstance().getNetChannelBySubTag(mData.tagCode);
			if (channelListData == null || channelListData.channels.size() <= 0)
				return;
			initPlayListView(channelListData);
			if (detailData == null || detailData.streams == null)
				setCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, true);
		} else {
			NetChannelDataMoretv.ChannelListData channelListData = NetChannelDataManager
					.getInstance().getNetChannelBySubTag(mData.tagCode);
			// From the launcher an uncached list is requested and handled by channelInfoCallback;
			// a cached one is handled the same way here.
			if (channelListData == null) {
				NetChannelDataManager.getInstance().requestNetChannelBySubTag(
						mData.tagCode, channelInfoCallback);
			} else {
				if (!channelListData.containsSid(mData.sid)
						&& detailData != null
						&& !TextUtils.isEmpty(detailData.title)) {
					// 列表里面没有当前数据，添加进列表
					LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item = new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
					item.bBaclLook = false;
					item.sid = mData.sid;
					item.channelCode = mData.sid;
					item.channelName = detailData.title;
					item.subTagCode = mData.tagCode;
					item.channelType = 1;
					item.sourceList = detailData.getSourceList();
					channelListData.addChannel(item);
				}
				initPlayListView(channelListData);
				if (detailData == null && !channelListData.containsSid(mData.sid)) {
					playChannelItem(channelListData.channels.get(0), false, false);
				}
			}
		}
	}

	/**
	 * Confirm and back both finish the jumper, and only when it is a SingleJumper.
	 */
	private PromDialog.KeyClickListener dialogListener = new PromDialog.KeyClickListener() {
		@Override
		public void onDialogShow() {

		}

		@Override
		public void onConfirm() {
			IJump jumper = StaticFunction.getJumpHelper();
			if (jumper != null && jumper instanceof SingleJumper) {
				jumper.finish(null);
			}
		}

		@Override
		public void onBack() {
			IJump jumper = StaticFunction.getJumpHelper();
			if (jumper != null && jumper instanceof SingleJumper) {
				jumper.finish(null);
			}
		}
	};

	private void showChannelLoadError() {
		// The listener is set before showing so the dialog's buttons reach it.
		StaticFunction.getDialog().setKeyClickListener(dialogListener);
		StaticFunction.getDialog().showOneButtonDialog(
				StaticFunction.getString(R.string.common_net_content_error),
				"", StaticFunction.getString(R.string.common_btn_title_ok));
	}

	@Override
	protected void initMenuData() {
		super.initMenuData();

	}

	@Override
	protected void requestPlayInfoWithSid(String sid, int errorType) {
		// Delegates with false for the middle flag.
		requestPlayInfoWithSid(sid, false, errorType);
	}

	@Override
	protected void startProgressTimeHelper() {
		// Live and virtual channels have no progress, so the helper is stopped rather than
		// started.
		if (liveType != PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
			stopProgressTimeHelper();
		} else {
			super.startProgressTimeHelper();
		}
	}

	@Override
	public void setPlayPause(boolean play) {
		// Only program playback can be paused or resumed here; live channels ignore the request.
		if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
			playPause(play);
		}
	}
	
}
