/*
 * Manages the live channel list overlay and its companion custom view for a player, and turns
 * player events, voice commands and key presses into list actions. The constructor looks up both
 * views, links them, subscribes to voice actions and wires the list's listener, so release() must
 * be called later to unsubscribe. Showing the list starts a 10-second auto-hide timer on message
 * 12, and every key handled while the list or custom view is up restarts it. Channel changes, list
 * hides and running out of channels are reported back through the optional PlayListCallback.
 */
package app.live.control;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.module.msg.home.IMsgListener;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgPackage;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.VoicePackage;
import com.quadarix.module.msg.home.VoicePackageIm;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.PlayListCtrl;
import com.quadarix.play.base.PlayTipFlags;
import com.quadarix.play.function.episode.live.LiveChannelListView;
import com.quadarix.viewmodule.live.LiveChannelModel;
import com.quadarix.viewmodule.live.horizontal.CustomView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表自定义playctrl类
 */
public class LivePlayListController extends PlayListCtrl {

    private LiveChannelListView playList;
    private CustomView customView;
    private String playingCode;
    private PlayListCallback playListCallback;
    /**
     * Voice listener bound in the constructor; it always returns false from onRaised, whichever
     * command arrives.
     */
    private IMsgListener msgListener = new IMsgListener() {

        @Override
        public boolean onRaised(MsgPackage msg) {
            VoicePackage vp = (VoicePackage) msg;
            switch (vp.id){

                case PREVIOUS:
                    playPreChannel();
                    break;
                case NEXT:
                    playNextChannel();
                    break;
                // After jumping by channel number this case falls through into the sid branch,
                // which only acts when the message is a VoicePackageIm carrying a sid.
                case LIVEPLAY_NAME:
                    if (playList != null) playList.playChannel(String.valueOf(vp.channel));
                    // 继续执行，按sid播放

                case PLAY_CHANNEL_NAME:
                {
                    Log.d("dev_log","LivePlayListManager ---------onRaised:      PLAY_CHANNEL_NAME");
                    if(playList != null && msg instanceof VoicePackageIm){
                        playList.playChannelBySid(((VoicePackageIm)msg).sid);
                    }
                    break;
                }
            }
            return false;
        }
    };
    /**
     * Counts how many times the list has been asked to show; from the second show on, the one-time
     * list tip flag is cleared.
     */
    public  int showCount = 0;

    public LivePlayListController(View parent) {
        super(parent);
        playList = (LiveChannelListView) parent.findViewById(R.id.playlist);
        customView = (CustomView) parent.findViewById(R.id.customView);
        playList.setCustomView(customView);
        MsgUtil.bindListener(MsgEvent.VOICE_ACTION, msgListener);

        initPlayListListener();
    }

    /**
     * 设置list的当前播放index
     * @param channelItem
     */
    private void setPlayIndex(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem){
        // The code is remembered so a later show can refresh the current programme info for the
        // same channel; a null item clears it.
        playingCode = channelItem != null ? channelItem.channelCode : null;
        playList.setCurPlayIndex(channelItem);
    }

    /**
     * 刷新当前播放的实时节目信息，例如【时刻表】
     * @param playingCode
     */
    private void refreshPlayInfo(String playingCode){
        if (playList != null){
            playList.refreshCurrentPlayInfo(playingCode);
        }
    }


    /**
     * 设置播放列表数据
     * @param playGroup
     * @param playData
     * @param playList
     */
    private void setPlayData(String playGroup, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM playData, ArrayList<LiveDefine.INFO_LIVECHANNEL> playList){
        if (this.playList != null){
            this.playList.setData(playGroup, playData, playList);
        }
    }

    /**
     * 列表视图设置显示与隐藏
     * @param isShow
     */
    private void setPlayListVisible(boolean isShow){
        // The counter and tip flag are updated before the callback check, so a show request that
        // is vetoed still counts. Example: first show gives showCount 1 and keeps the tip, second
        // gives 2 and clears it.
        if (isShow){
            showCount++;
            if (showCount > 1){
                if (PlayTipFlags.showLiveListTip) PlayTipFlags.showLiveListTip = false;
            }
        }

        // Visibility only changes when no callback is set or the callback allows toggling.
        if (playList != null && (playListCallback == null || playListCallback.canTogglePlayList())){
            if (isShow) {
                playList.show();
                playList.refreshCurrentPlayInfo(playingCode);
                // Removing before sending restarts the auto-hide countdown instead of stacking a
                // second timeout.
                removeMessage(12);
                sendDelayedMessage(12, 10000L);
            }else {
                playList.hide();

                if(playListCallback != null) {
                    playListCallback.onPlayListHide();
                }

                // Cancels the pending auto-hide so a manual hide is not followed by a second hide
                // and a second onPlayListHide call.
                removeMessage(12);
            }
        }


    }


    /**
     * 给playlist设置监听回调
     */
    private void initPlayListListener(){
        // Forwards hides and item clicks from the list view to the callback; clicks with a null
        // channel are dropped.
        this.playList.setPlayListener(new LiveChannelListView.PlayListListener() {
            @Override
            public void onHide() {
                if (playListCallback != null) {
                    playListCallback.onPlayListHide();
                }
            }

            @Override
            public void onItemClick(LiveChannelModel channelModel, boolean isUpDown) {
                if(playListCallback != null && channelModel != null){
                    playListCallback.onChannelSelected(channelModel, isUpDown);
                }
            }
        });
    }

    /**
     * 刷新playlist数据
     */
    private void refreshPlayList(){
        if (playList != null){
            playList.refreshPlayList();
        }
    }

    /**
     * 获取playlist当前的正在刷新的tag值
     * @return
     */
    private String currentRefreshTag(){
        if (playList != null){
            return playList.getRefreshTag();
        }else {
            return null;
        }
    }

    /**
     * 下一台
     */
    private void playNextChannel(){
        if (playList == null){
            if (playListCallback != null){
                playListCallback.onNoMoreChannels();
            }
        }else {
            // playNextEpisode returns false when the list could not move, for example at the end,
            // and that is reported as no more channels, as is a missing list.
            boolean changed = playList.playNextEpisode();
            if (!changed && playListCallback != null){
                playListCallback.onNoMoreChannels();
            }
        }
    }

    /**
     * 上一台
     */
    private void playPreChannel(){
        if (playList == null){
            if (playListCallback != null){
                playListCallback.onNoMoreChannels();
            }
        }else {
            // Same as playNextChannel but moving backwards with playPreEpisode.
            boolean changed = playList.playPreEpisode();
            if (!changed && playListCallback != null){
                playListCallback.onNoMoreChannels();
            }
        }
    }

    /**
     * 隐藏列表
     */
    private void hidePlayList(){
        if (playList != null){
            playList.hide();
        }
    }

    /**
     * 释放playlist(移除视图)
     */
    private void releasePlayListView(){
        if (playList != null){
            playList.releaseCustomView();
        }
    }

    /**
     * Answers player queries. Any uid not handled here returns null, and HAS_NEXT returns false
     * when there is no list view.
     */
    public Object getCommonInfo(PlayDefine.COMMONINFO uid) {
        Object ret = null;
        switch (uid){
            case GET_LIVE_PLAY_TAGCODE:
                ret = currentRefreshTag();
                break;
            case VOICE_CMDS:
                if (playList != null){
                    ret = playList.getAllTitles();
                }
                break;
            case HAS_NEXT:
                ret = (playList != null) ? playList.hasNext() : false;
                break;

        }
        return ret;
    }

    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        switch (event){
            case SET_PLAYLIST_DATA:
                // The payload must be a map with the keys "playGroup" (String), "playData"
                // (channel item) and "playInfo" (channel list); a wrong type fails the cast.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) obj;
                LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channelItem = (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM)hashMap.get("playData");
                setPlayData((String) hashMap.get("playGroup"), channelItem, (ArrayList) hashMap.get("playInfo"));
                break;
            case REFRESH_PLAYLIST_DATA:
                refreshPlayList();
                break;
            case SET_PLAYLIST_INDEX:
                setPlayIndex((LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM)obj);
                break;
            case SHOW_PLAYLIST:
                setPlayListVisible(true);
                break;
            case HIDE_PLAYLIST:
                setPlayListVisible(false);
                break;
            case PLAY_NEXT_CHANNEL:
                playNextChannel();
                break;
            case PLAY_PRE_CHANNEL:
                playPreChannel();
                break;
            case HIDE_ALL_VIEW:
                hidePlayList();
                break;
            case REFRESH_CURRENTPLAYINFO:
                refreshPlayInfo((String)obj);
                break;
            case VOICE_EXCUTE_CMD:
                if (playList != null) {
                    playList.playTarget((String) obj);
                }
                break;
            case RELEASE_ALL_VIEW:
                releaseAllViews();
                break;
            case SET_LIVE_PLAY_NO:
                if (playList != null) playList.playChannel((String) obj);
                break;
        }
    }

    /**
     * 设置播放列表的回调函数
     * @param callback
     */
    public void setPlayListCallback(PlayListCallback callback){
        // May be null; every use of the callback checks for null first.
        this.playListCallback = callback;
    }

    /**
     * 返回当前列表显示与否
     * @return
     */
    public boolean isPlayListShowing(){
        return playList != null && playList.isShowing();
    }

    /**
     * dispatch 各种按键事件
     * @param event
     * @return
     */
    public boolean dispatchKey(KeyEvent event){
        boolean retValue = false;
        if(playList.isShowing() && !customView.isShowing()){
            retValue = true;
            playList.dispatchKeyEvent(event);

            removeMessage(12);
            sendDelayedMessage(12, 10000L);
        }else if(customView.isShowing()){
            retValue = true;
            customView.dispatchKeyEvent(event);

            removeMessage(12);
            sendDelayedMessage(12, 10000L);

            // If the key closed the custom view, the base class is told it was hidden so other
            // controllers can react.
            if(customView.getVisibility() != View.VISIBLE){

                notifyViewHidden(customView, PlayDefine.PLAYVIEWID.liveCustomer);
            }
        }

        return retValue;
    }

    @Override
    protected void releaseAllViews() {
        if (playList != null){
            // The list view is released before the base class releases its own views.
            playList.realse();
        }
        super.releaseAllViews();
    }

    /**
     * 释放当前controller
     */
    public void release() {
        // Removes the custom view and unsubscribes the voice listener bound in the constructor;
        // without this, voice commands would keep reaching this controller.
        releasePlayListView();
        unbindVoiceListener();
    }

    /**
     * 解绑control中的语音监听
     */
    public void unbindVoiceListener() {
        MsgUtil.unbindListener(MsgEvent.VOICE_ACTION, msgListener);
    }



    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Auto-hide timeout. If the list is still up and the tip has not been shown yet, the
            // toast is shown once and the flag cleared before hiding.
            case 12:
                if(PlayTipFlags.showLiveListTip && playList.isShowing()){
                    StaticFunction.showToast(R.string.tip_show_live_list);
                    PlayTipFlags.showLiveListTip = false;
                }
                setPlayListVisible(false);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }


    /**
     * Implemented by the owner of this controller. canTogglePlayList can veto show and hide
     * requests, and onPlayListHide may be called both by setPlayListVisible and by the list view
     * itself.
     */
    public interface PlayListCallback{
        boolean canTogglePlayList();
        void onPlayListHide();
        void onChannelSelected(LiveChannelModel channel, boolean isUpDown);
        void onNoMoreChannels();
    }
}
