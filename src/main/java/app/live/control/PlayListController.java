/*
 * Drives the live channel list overlay and the custom view beside it. It fills and positions the
 * list from common events, shows the list only in full screen, hides it after ten idle seconds,
 * and steps to the next or previous channel. The owning view manager calls in through
 * handleCommonEvent and handleKeyEvent, and clicks and hides from the list view go back up through
 * ChannelListListener. Message 12 is the auto-hide timer: each show and each handled key removes
 * it and re-sends it with a 10 000 ms delay, and handleMessage hides the list when it fires.
 */
package app.live.control;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.dalrerio.live.data.netchannel.NetChannelDataMoretv;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.episode.live.NetChannelListView2;
import com.quadarix.play.view.BaseViewController;
import com.quadarix.play.view.LiveTipConfig;
import com.quadarix.viewmodule.live.LiveChannelModel;
import com.quadarix.viewmodule.live.horizontal.NetCustomView;

import java.util.HashMap;

public class PlayListController extends BaseViewController {

    private final static String TAG=PlayListController.class.getSimpleName();
    private ChannelListListener listener;
    /* 记录当前节目的id */
    private String currentChannelCode;

    private NetChannelListView2 playListView;
    private NetCustomView customView;
    /**
     * Counts show requests, including ones that end up not showing the list; from the second one
     * on, the live-list tip flag is cleared.
     */
    public int showCount=0;

    public PlayListController(View parent) {
        super(parent);
        // Both views are looked up in the parent, so the layout holding them must already be
        // inflated when this constructor runs.
        playListView=(NetChannelListView2) parent.findViewById(R.id.playlist);
        customView=(NetCustomView) parent.findViewById(R.id.customView);
        setupPlayListListener();
    }

    private void setCurrentChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel) {
        // A null channel clears the stored code and is still passed on to the list view.
        currentChannelCode = channel != null ? channel.channelCode : null;
        playListView.setCurPlayIndex(channel);
    }

    private void refreshPlayInfo(String channelid) {

    }

    private void setPlayListData(String tagName, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM playItem, NetChannelDataMoretv.ChannelInfo channelInfo) {
        playListView.setData(tagName, playItem, channelInfo);
    }

    private void showPlayList(boolean show) {
        Log.d(TAG, "showPlayList: "+show);
        if (show) {
            showCount++;

            // Example: the first show leaves showCount at 1 and the tip pending, so an auto-hide
            // then shows the toast; a second show sets showCount to 2 and drops the tip.
            if(showCount>1&&LiveTipConfig.showLiveListTip){
                LiveTipConfig.showLiveListTip=false;
            }
        }

        if (playListView == null) {
            return;
        }

        // Outside full screen the request is ignored both ways: the list is neither shown nor
        // hidden and onHide is not called. With no listener the list is treated as full screen.
        if (listener != null && !listener.isFullScreen()) {
            return;
        }

        if (show) {
            playListView.show();
            removeMessage(12);
            // Removing first keeps a single pending auto-hide, so the list stays up 10 s after the
            // latest show.
            sendDelayedMessage(12, 1000 * 10);
        } else {
            // Hiding also cancels the pending auto-hide and tells the listener.
            playListView.hide();
            if (listener != null) {
                listener.onHide();
            }
            removeMessage(12);
        }
    }

    private void setupPlayListListener() {
        playListView.setPlayListener(new NetChannelListView2.PlayListListener() {
            @Override
            public void onHide() {
                if (listener != null) {
                    listener.onHide();
                }
            }

            @Override
            public void onItemClick(LiveChannelModel channelModel, boolean isFromVoice) {
                if (listener != null && channelModel != null) {
                    listener.onChannelClick(channelModel, isFromVoice);
                }
            }
        });
    }

    private String getPlayListRefreshTag() {
        return playListView != null ? playListView.getRefreshTag() : null;
    }

    private void playNextChannel() {
        if (playListView == null) {
            if (listener != null) {
                listener.onPlayEnd();
            }
            return;
        }

        // A false result means there is no further channel, and the listener's onPlayEnd is
        // called, just as when the list view is missing; the manager turns that into a play-end
        // exit.
        boolean ret = playListView.playNextEpisode();
        if (!ret) {
            if (listener != null) {
                listener.onPlayEnd();
            }
        }
    }

    private void playPreChannel() {
        if (playListView == null) {
            if (listener != null) {
                listener.onPlayEnd();
            }
            return;
        }

        // Same rule backwards: with no previous channel the listener's onPlayEnd is called.
        boolean ret = playListView.playPreEpisode();
        if (!ret) {
            if (listener != null) {
                listener.onPlayEnd();
            }
        }

    }

    private void hideAllViews() {
        if (playListView != null) {
            Log.d(TAG, "hideAllView: ");
            playListView.hide();
        }
    }

    public Object getCommonInfo(PlayDefine.COMMONINFO type) {
        Object data = null;
        switch (type) {

            case VOICE_CMDS:
                if (playListView != null) {
                    data = playListView.getAllTitles();
                }
                break;
            case HAS_NEXT:
                // With no list view HAS_NEXT answers false rather than null; types not handled
                // here give null.
                data = playListView != null ? playListView.hasNext() : false;
                break;
            case GET_LIVE_PLAY_TAGCODE:
                data = getPlayListRefreshTag();
                break;
        }

        return data;
    }

    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object args) {
        switch (event) {

            case SET_PLAYLIST_DATA:
                // args must be a HashMap holding the list group under playGroup, the current item
                // under playData and the channel info under playInfo; a missing key passes null
                // on, and values of other types fail the casts.
                HashMap dataMap = (HashMap) args;
                LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM playItem = (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) dataMap.get("playData");
                setPlayListData((String) dataMap.get("playGroup"), playItem, (NetChannelDataMoretv.ChannelInfo) dataMap.get("playInfo"));
                break;
            case SET_PLAYLIST_INDEX:
                setCurrentChannel((LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM) args);
                break;
            case SHOW_PLAYLIST:
                showPlayList(true);
                break;
            case HIDE_PLAYLIST:
                Log.d(TAG, "setCommonEvent: 收到隐藏事件");

                showPlayList(false);
                break;
            case PLAY_NEXT_CHANNEL:
                playNextChannel();
                break;
            case PLAY_PRE_CHANNEL:
                playPreChannel();
                break;
            case HIDE_ALL_VIEW:
                hideAllViews();
                break;
            case REFRESH_CURRENTPLAYINFO:
                refreshPlayInfo((String) args);
                break;
            case VOICE_EXCUTE_CMD:
                if (playListView != null) {
                    playListView.playTarget((String) args);
                }
                break;
            case RELEASE_ALL_VIEW:
                release();
                break;
            case SET_LIVE_PLAY_NO:
                if (playListView != null) {
                    playListView.playChannel((String) args);
                }
                break;
        }
    }


    public void setListener(ChannelListListener listener) {
        this.listener = listener;
    }

    public boolean isPlayListShowing() {
        return playListView != null && playListView.isShowing();
    }

    public boolean handleKeyEvent(KeyEvent event) {

        // The custom view takes precedence, and the list gets keys only while the custom view is
        // not showing. Either way the auto-hide timer restarts, so the overlay stays up while keys
        // keep arriving.
        if(playListView.isShowing()&&!customView.isShowing()){
            playListView.dispatchKeyEvent(event);
            removeMessage(12);
            sendDelayedMessage(12,1000*10);
        }else if (customView.isShowing()){
            customView.dispatchKeyEvent(event);
            removeMessage(12);
            sendDelayedMessage(12,1000*10);
            // If the key closed the custom view, listeners are told it was hidden under the
            // liveCustomer id.
            if(customView.getVisibility()!=View.VISIBLE){
                notifyViewHide(customView, PlayDefine.PLAYVIEWID.liveCustomer);
            }
        }else{
            // Returning false lets the caller pass the key on when neither view is showing.
            return false;
        }
        return true;
    }


    @Override
    protected void release() {
        if (playListView != null) {
            // The list view is released before the base class release runs.
            playListView.realse();
        }
        super.release();
    }

    /**
     * 处理控制UI的消息
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 12:
                Log.d(TAG, "handleMessage: 收到自动隐藏事件");

                // The tip toast is shown at most once, and only when the timer fires while the
                // list is still visible.
                if(LiveTipConfig.showLiveListTip&&playListView.isShowing()){
                    StaticFunction.showToast(R.string.tip_show_live_list);
                    LiveTipConfig.showLiveListTip=false;
                }

                showPlayList(false);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }


    public interface ChannelListListener {
        void onChannelClick(LiveChannelModel channelModel, boolean isFromVoice);

        void onPlayEnd();

        void onHide();

        boolean isFullScreen();
    }

}
