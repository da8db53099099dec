/*
 * Inflates the live layout into the parent, creates the sub-controllers on it, and wires their
 * callbacks in initComponents; later methods expect them to exist until release drops them. Keys
 * enter through dispatchKey. If interceptKey does not claim it, an ENTER key-down while the menu
 * is open goes to handleMenuEnter. Otherwise the key is offered to the guide, menu, basic views
 * and play list in turn, then to the base controller. A shared viewListener reports each overlay
 * show or hide and keeps menuShowing current for that key path. The cover image follows video
 * scale and cover ad events.
 */
package app.live.control;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basectrl.CoverImageView;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.base.BaseMenu;
import com.quadarix.play.base.BasePlayController;
import com.quadarix.play.base.BaseViewManager;
import com.quadarix.viewmodule.live.LiveChannelModel;

/**
 * Live-playback view manager that owns four sub-controllers (basic views, play list, menu, tips
 * guide) and fans each common event out to all of them, then forwards user actions to one
 * LivePlayListener.
 */
public class PluginLiveViewManager extends BasePlayController {

	protected LiveBasicViewManager basicViews;
	protected LivePlayListController playList;
	protected LiveMenuPresenter menu;
	protected LiveTipsController guide;
	protected LivePlayListener listener;

	protected PlayDefine.LIVE_TYPE liveType;
	private CoverImageView coverView;

	/**
	 * Defaults mean reads before setChannelInfo see an empty channel item and LIVE_CHANEL.
	 */
	private LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
	private PlayDefine.LIVE_TYPE channelLiveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;
	/**
	 * Nothing in this class assigns it, so only an Integer scale of -1 matches it in the cover
	 * rule.
	 */
	private int videoScale = -1;

	public PluginLiveViewManager(MAbsoluteLayout parent) {
		super(parent);
		initViews(parent);
	}

	@Override
	public Object getCommonInfo(PlayDefine.COMMONINFO key) {
		Object result = null;
		switch (key) {
			case GET_MENU_VIDEOSCALE:
				result = menu == null ? 0 : menu
						.getCommonInfo(PlayDefine.COMMONINFO.GET_MENU_VIDEOSCALE);
				break;

			case GET_LIVE_PLAY_TAGCODE:
				result = playList == null ? null : playList
						.getCommonInfo(PlayDefine.COMMONINFO.GET_LIVE_PLAY_TAGCODE);
				break;

			case HAS_NEXT:
				result = playList.getCommonInfo(PlayDefine.COMMONINFO.HAS_NEXT);
				break;

			case VOICE_CMDS:
				result = playList.getCommonInfo(PlayDefine.COMMONINFO.VOICE_CMDS);
				break;

			default:
				result = super.getCommonInfo(key);
				break;
		}
		return result;
	}

	/**
	 * inflate attaches the layout to parent, and context comes from the base controller. The cover
	 * starts hidden. All four sub-controllers are built before initComponents, which calls into
	 * each of them; the guide is then sent SHOW_LIVE_GUAID with false.
	 */
	protected void initViews(MAbsoluteLayout parent) {
		View content = LayoutInflater.from(context).inflate(
                R.layout.plugin_view_play_layout_live, parent);

		coverView = (CoverImageView) content.findViewById(R.id.live_cover);
		coverView.setVisibility(View.GONE);

		basicViews = new LiveBasicViewManager(parent);
		playList = new LivePlayListController(parent);
		menu = new LiveMenuPresenter(parent);
		guide = new LiveTipsController(parent);

		initComponents();
		guide.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_LIVE_GUAID, false);
	}

	public void setChannelInfo(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item,
							   PlayDefine.LIVE_TYPE type) {
		this.channelItem = item;
		this.channelLiveType = type;
	}

	@Override
	public void handleCommonEvent(PlayDefine.COMMONEVENT action, Object obj) {
		super.handleCommonEvent(action, obj);

		switch (action) {
			case SET_LIVE_TYPE:
				liveType = (PlayDefine.LIVE_TYPE) obj;
				break;

			case VOICE_SHOW_EXIT:
			case VOICE_SHOW_PROGRESS:
				if (isAnyViewShowing()) {
					return;
				}
				break;

			default:
				break;
		}

		if (basicViews != null) {
			basicViews.handleCommonEvent(action, obj);
		}

		if (menu != null) {
			menu.handleCommonEvent(action, obj);
			// For a video scale or cover ad event, the cover is shown when the value equals
			// videoScale or is a channel item; a channel item's cover_image becomes the cover's
			// source. Any other value hides the cover. Example: Integer 2 against videoScale -1
			// hides it.
			if (action.equals(PlayDefine.COMMONEVENT.ADD_MENU_VIDEOSCALE)
					|| action.equals(PlayDefine.COMMONEVENT.COVER_AD_SCREEN)) {
				if ((obj instanceof Integer && ((Integer) obj) == videoScale)
						|| obj instanceof LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) {
					coverView.setVisibility(View.VISIBLE);
					if (obj instanceof LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) {
						coverView
								.setSrc(((LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) obj).cover_image);
					}
				} else {
					coverView.setVisibility(View.GONE);
				}
			}
		}

		if (playList != null) {
			playList.handleCommonEvent(action, obj);
		}

		if (guide != null) {
			guide.handleCommonEvent(action, obj);
		}

		if (action == PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW) {
			release();
		}
	}

	public void setListener(LivePlayListener callback) {
		listener = callback;
	}

	protected void setGuideVisible(boolean visible) {
		if (guide != null) {
			guide.setVisible(visible);
		}
	}

	protected void initComponents() {
		bindCallbacks();
		initPlayListListener();
		initMenuListener();
		setupGuide();
	}

	/**
	 * Each basic view action becomes one LivePlayListener call; a user exit is reported as
	 * exit(userExit).
	 */
	protected void bindCallbacks() {
		basicViews.setViewStateListener(viewListener);
		basicViews.setListener(new LiveBasicViewManager.ViewActionListener() {
			@Override
			public void onExitPlay() {
				if (listener != null) {
					listener.exit(PlayDefine.EXITTYPE.userExit);
				}
			}

			@Override
			public void onShift(int offset) {
				if (listener != null) {
					listener.onShift(offset);
				}
			}

			@Override
			public void onSeekTo(int position, int total) {
				if (listener != null) {
					// A negative total is reported as forward, the opposite of what the sign
					// might suggest; keep this if the listener relies on it.
					boolean forward = total < 0;
					listener.seekTime(position, total, forward);
				}
			}

			@Override
			public void onPosterClick(CommonDefine.INFO_BASEITEM info) {
				if (listener != null) {
					listener.onPosterClick(info);
				}
			}

			@Override
			public void onProgramSelected(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
				if (listener != null) {
					listener.onLiveProgramClick(program);
				}
			}

			@Override
			public void onProgressToggle(boolean play) {
				if (listener != null) {
					listener.setPlayPause(play);
				}
			}

			@Override
			public void onReviewBack() {
				if (listener != null) {
					// Back from the review returns to live; no sid is given.
					listener.onBackToLive(null);
				}
			}

			@Override
			public void onPluginExit() {
				if (listener != null) {
					listener.onUserExit();
				}
			}

			// Appointment actions call the listener directly, so a listener must be set before
			// they can fire.
			@Override
			public void onAppointment() {
				listener.onAppointment();
			}

			@Override
			public void onCancelAppointment() {
				listener.onCancelAppointment();
			}
		});
	}

	/**
	 * A channel pick passes the model on, together with whether it came from up/down keys. Running
	 * out of channels ends play with playEndExit. Hiding the list resumes playback only in program
	 * playback. The list may toggle only in full screen, or at any time when no listener is set.
	 */
	protected void initPlayListListener() {
		playList.setPlayListCallback(new LivePlayListController.PlayListCallback() {
			@Override
			public void onChannelSelected(LiveChannelModel model,
										  boolean isUpDown) {
				if (listener != null) {
					listener.onChannelChanged(model, isUpDown);
				}
			}

			@Override
			public void onNoMoreChannels() {
				if (listener != null) {
					listener.exit(PlayDefine.EXITTYPE.playEndExit);
				}
			}

			@Override
			public void onPlayListHide() {
				if (listener != null && liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
					listener.setPlayPause(true);
				}
			}

			@Override
			public boolean canTogglePlayList() {
				return listener != null ? listener.isFullScreen() : true;
			}
		});
		playList.setViewStateListener(viewListener);
	}

	protected void initMenuListener() {
		menu.setViewStateListener(viewListener);
		menu.setMenuListener(new BaseMenu.MenuListener() {
			// Danmu changes go through this manager's own handleCommonEvent, so every
			// sub-controller sees SHOW_DANMU or HIDE_DANMU; the choice is then stored under
			// KEY_DANMU_DISPLAY.
			public void onDanmuToggle(boolean danmu) {
				if (danmu) {
					handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_DANMU, null);
				} else {
					handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_DANMU, null);
				}
				StaticFunction.getGeneralData().setAppData(
						SpecialDefine.KEY_APPDATA.KEY_DANMU_DISPLAY, danmu);
			}

			public void onChangeDefinition(String definition) {
				if (listener != null) {
					listener.changeDifinition(definition);
				}
			}

			@Override
			public void onPausePlay(boolean add) {
				if (listener != null) {
					listener.onMyChannelToggle(add);
				}
			}

			public void onChangeSource(int source) {
				if (listener != null) {
					listener.changeSource(source);
				}
			}

			@Override
			public void onShowGuide() {
				guide.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_LIVE_GUAID, true);
			}

			public void onChangePlayer(boolean system) {
				if (listener != null) {
					listener.changePlayer(system);
				}
			}

			public void onSetVideoScale(int scale, boolean isChoice) {

				if (listener != null) {
					listener.setVideoScale(scale, isChoice);
				}

			}

			@Override
			public void onVideoScaleChange() {
				if (listener != null) {
					listener.onReviewMenuSelected();
				}
			}

			@Override
			public void onShowQrCode() {
				handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_QRCODE, true);
			}
		});
	}

	/**
	 * Runs inside initComponents, right after the guide is created. Channel digits typed in the
	 * guide reach the play list as SET_LIVE_PLAY_NO.
	 */
	private void setupGuide() {
		if (guide != null) {
			guide.setViewStateListener(viewListener);
		}

		guide.setNumInputCallback(new LiveTipsController.NumInputCallback() {
			@Override
			public void onChannelNumInput(String num) {
				if (playList != null) {
					playList.handleCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_PLAY_NO, num);
				}
			}
		});
	}

	@Override
	public boolean dispatchKey(KeyEvent event) {

		boolean handled = true;
		if (!interceptKey(event) && menuShowing
				&& CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handleMenuEnter(event);
		} else if (!dispatchKeyToViews(event)) {
			handled = super.dispatchKey(event);
		}
		return handled;
	}

	/**
	 * In a scalable full-screen view, back leaves large mode. In program playback it leaves the
	 * review, but only with a listener set. Otherwise basic views are asked for the exit panel,
	 * where the two-request exit applies. The key is always consumed.
	 */
	protected boolean handleBack() {
		if (listener != null && listener.isScaleAble()
				&& listener.isFullScreen()) {
			listener.exitLargeMode();
		} else {
			if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
				if (listener != null) {
					// Going back from a program clears the review id and progress info before
					// asking the listener to leave the review.
					StaticFunction.getGeneralData().setReviewID("");
					handleCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_PROGRESSINFO, null);
					listener.onExitReview();
				}
			}else{
                basicViews
                        .handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_EXITPLAY_VIEW,
                                null);
            }
		}
		return true;
	}

	protected boolean allowExit() {
		return true;
	}

	protected boolean showMenu() {
		if (menu != null) {
			menu.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_MENU, null);
		}
		return true;
	}

	/**
	 * Channel key mode 0 maps this key to the next channel, and any other mode maps it to the
	 * previous one; switchToPrevChannel mirrors this. The event is not read, which lets
	 * nextChannel pass null.
	 */
	protected boolean switchToNextChannel(KeyEvent event) {
		if (playList != null) {
			if(Common.getGlobalData().getChannelKeyMode()==0){
				playList.handleCommonEvent(
						PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, null);
			}else{
				playList.handleCommonEvent(
						PlayDefine.COMMONEVENT.PLAY_PRE_CHANNEL, null);
			}
		}
		return true;
	}

	protected void nextChannel() {
		switchToNextChannel(null);
	}

	protected boolean switchToPrevChannel(KeyEvent event) {
		if (playList != null) {
			if(Common.getGlobalData().getChannelKeyMode()==0){
				playList.handleCommonEvent(
						PlayDefine.COMMONEVENT.PLAY_PRE_CHANNEL, null);
			}else{
				playList.handleCommonEvent(
						PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, null);
			}
		}
		return true;
	}

	protected void prevChannel() {
		switchToPrevChannel(null);
	}

	/**
	 * The views get the key first. If none takes it, program playback shows the progress bar
	 * unless the listener reports it is preparing; other live types open the play list.
	 */
	protected boolean showProgressOrPlaylist(KeyEvent event) {
		if (dispatchKeyToViews(event)) {
			// already consumed by one of the views
		} else {
			if (liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
				if (!isInPrepare()) {
					basicViews.handleCommonEvent(
							PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW, event);
				}
			} else {
				if (playList != null) {
					playList.handleCommonEvent(
							PlayDefine.COMMONEVENT.SHOW_PLAYLIST, event);
				}
			}
		}
		return true;
	}

	protected boolean showProgressFromKey(KeyEvent event) {
		basicViews.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW,
				event);
		return true;
	}

	protected boolean showProgressByKey(KeyEvent event) {
		basicViews.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW,
				event);
		return true;
	}

	@Override
	protected void hideAllViews() {
		super.hideAllViews();

		if (basicViews != null) {
			basicViews.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW,
					null);
		}
		if (playList != null) {
			playList.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW,
					null);
		}
		if (guide != null) {
			guide.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
		}
		if (menu != null) {
			menu.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW, null);
		}
	}

	private boolean isInPrepare() {
		return listener != null ? listener.isInPrepare() : false;
	}

	/**
	 * Reads basic views, play list and menu without null checks, so it needs all three to exist.
	 */
	private boolean isAnyViewShowing() {
		return basicViews.isAnyViewVisible() || playList.isPlayListShowing()
				|| menu.isMenuShowing();
	}

	/**
	 * The first of guide, menu, basic views and play list to claim the key stops the search; the
	 * last three log which one held it.
	 */
	protected boolean dispatchKeyToViews(KeyEvent event) {
		if (guide != null && guide.dispatchKey(event)) {
			// consumed by the guide
		} else if (menu != null && menu.dispatchKey(event)) {
			PlayUtil.criticalLog("event hold by menu");
		} else if (basicViews != null && basicViews.onKeyEvent(event)) {
			PlayUtil.criticalLog("event hold by basicviewmanager");
		} else if (playList != null && playList.dispatchKey(event)) {
			PlayUtil.criticalLog("event hold by playList");
		} else {
			return false;
		}
		return true;

	}

	/**
	 * Only the play list is released; the other sub-controllers and the listener are just dropped.
	 * Null-checked paths then skip them.
	 */
	protected void release() {
		basicViews = null;
		menu = null;
		if (playList != null) {
			playList.release();
			playList = null;
		}
		guide = null;
		listener = null;

	}

	/**
	 * Extends the base PlayListener, which supplies exit, seekTime, setPlayPause, isFullScreen and
	 * the other calls used here, with live channel, review and appointment actions.
	 */
	public static interface LivePlayListener extends
			BasePlayController.PlayListener {

		public void onShift(int offset);

		public void onPosterClick(CommonDefine.INFO_BASEITEM info);

		public void onLiveProgramClick(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program);

		public void onChannelChanged(LiveChannelModel item,
									 boolean isUpDown);

		public void onMyChannelToggle(boolean add);

		public void onBackToLive(String sid);

		public void onUserExit();

		public void onAppointment();

		public void onCancelAppointment();

		public void onReviewMenuSelected();

		public void onExitReview();

	}

	/**
	 * Shared by all four sub-controllers. Each show or hide is reported to the listener, and the
	 * commonMenu id also sets menuShowing, which dispatchKey reads to send ENTER to the menu.
	 */
	private BaseViewManager.ViewStateListener viewListener = new BaseViewManager.ViewStateListener() {
		@Override
		public void onViewShow(View view, PlayDefine.PLAYVIEWID viewID) {
			if (listener != null) {
				listener.onShowView(true, view, viewID);
			}
			if (viewID == PlayDefine.PLAYVIEWID.commonMenu) {
				menuShowing = true;
			}
		}

		@Override
		public void onViewHide(View view, PlayDefine.PLAYVIEWID viewID) {
			if (listener != null) {
				listener.onShowView(false, view, viewID);
			}
			if (viewID == PlayDefine.PLAYVIEWID.commonMenu) {
				menuShowing = false;
			}
		}
	};

}
