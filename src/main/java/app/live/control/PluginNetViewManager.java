/*
 * Owns the live play page's overlays. It inflates their layout, builds an overlay controller, a
 * channel list controller and a menu controller, and wires each one's callbacks to a
 * ManagerListener supplied by the page. Common events go to the base class first and then to all
 * three controllers. Keys go in order to menu confirm handling, the menu, the overlay, the channel
 * list and finally the base class. The shared viewListener reports overlay show and hide and
 * tracks whether the menu is open, and RELEASE_ALL_VIEW drops the controllers and the listener.
 */
package app.live.control;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alex.module.m1.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.LogHelper;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.view.BaseViewController;
import com.quadarix.play.view.BaseViewManager;
import com.quadarix.play.view.menu.MenuListener;
import com.quadarix.viewmodule.live.LiveChannelModel;

public class PluginNetViewManager extends BaseViewManager {



    protected ManagerListener managerListener;
    protected LiveOverlayController basicView;
    protected PlayListController channelListView;
    protected MenuController menuView;

    protected PlayDefine.LIVE_TYPE liveType;
    /**
     * Starts as an empty item and is replaced by setLiveChannel.
     */
    private LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM currentChannel=new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
    private PlayDefine.LIVE_TYPE pendingLiveType;
    //各个view显示/隐藏时通知外部，并记录菜单显示状态
    private BaseViewController.ViewListener viewListener=new BaseViewController.ViewListener() {
        @Override
        public void onViewShow(View view, PlayDefine.PLAYVIEWID viewId) {
            if(managerListener!=null){
                managerListener.onShowView(true,view,viewId);
            }
            if(viewId== PlayDefine.PLAYVIEWID.commonMenu){
                menuShowing=true;
            }
        }

        @Override
        public void onViewHide(View view, PlayDefine.PLAYVIEWID viewId) {
            if(managerListener!=null){
                managerListener.onShowView(false,view,viewId);
            }
            if(viewId== PlayDefine.PLAYVIEWID.commonMenu){
                menuShowing=false;
            }
        }
    };

    public PluginNetViewManager(MAbsoluteLayout parent) {
        super(parent);
        pendingLiveType = PlayDefine.LIVE_TYPE.LIVE_CHANEL;
        initViews(parent);
    }

    private boolean isPreparing() {
        // With no listener the page counts as not preparing, so the info key can still show the
        // progress view.
        return managerListener != null ? managerListener.isInPrepare() : false;

    }

    private boolean hasOpenOverlay() {
        // Any visible overlay, the list or the menu counts as open; voice progress and exit
        // requests are dropped while one is open.
        return basicView.isAnyViewVisible()
                || channelListView.isPlayListShowing()
                || menuView.isMenuShowing();
    }

    @Override
    public Object getCommonInfo(PlayDefine.COMMONINFO type) {
        Object data=null;
        switch (type){
            case VOICE_CMDS:
                data=channelListView.getCommonInfo(PlayDefine.COMMONINFO.VOICE_CMDS);
                break;
            case HAS_NEXT:
                data=channelListView.getCommonInfo(PlayDefine.COMMONINFO.HAS_NEXT);
                break;
            case GET_MENU_VIDEOSCALE:
                // A missing menu reports scale 0; GET_LIVE_PLAY_TAGCODE likewise gives null
                // without the list.
                data=menuView==null?0:menuView.getCommonInfo(PlayDefine.COMMONINFO.GET_MENU_VIDEOSCALE);
                break;
            case GET_LIVE_PLAY_TAGCODE:
                data=channelListView == null?null:channelListView.getCommonInfo(PlayDefine.COMMONINFO.GET_LIVE_PLAY_TAGCODE);
                break;
            default:
                data=super.getCommonInfo(type);
                break;
        }
        return data;
    }

    protected  void initViews(MAbsoluteLayout parent){
        LayoutInflater inflater=LayoutInflater.from(context);
        // The layout is inflated into the parent before the controllers are built because their
        // constructors look up views in it, e.g. PlayListController finds the playlist and
        // customView ids.
        inflater.inflate(R.layout.plugin_net_view_play_layout_live,parent);

        basicView=new LiveOverlayController(parent);
        channelListView=new PlayListController(parent);
        menuView=new MenuController(parent);

        // Listeners are wired only after all three controllers exist, since each setup method
        // dereferences its controller.
        setupListeners();
    }


    public void setLiveChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel, PlayDefine.LIVE_TYPE type) {
        currentChannel=channel;
        pendingLiveType = type;
    }

    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object args) {
        // The base class sees each event before the children; SET_LIVE_TYPE is recorded here and
        // then still passed to the children.
        super.handleCommonEvent(event,args);
        switch (event){

            case SET_LIVE_TYPE:
                liveType = (PlayDefine.LIVE_TYPE) args;
                break;


            case VOICE_SHOW_PROGRESS:
            case VOICE_SHOW_EXIT:
                if(hasOpenOverlay()){
                    // Returning here keeps the voice request from reaching any child while an
                    // overlay is open.
                    return;
                }
                break;

        }

        // Children get the event in the order overlay, menu, list, and each is skipped once
        // released.
        if(basicView != null)
            basicView.handleCommonEvent(event,args);

        if(menuView != null)
            menuView.handleCommonEvent(event,args);

        if(channelListView != null)
            channelListView.handleCommonEvent(event,args);

        // References are cleared only after the children have handled RELEASE_ALL_VIEW, so each
        // can release its own views first.
        if(event== PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW){
            releaseViews();//置空
        }

    }



    public void setListener(ManagerListener listener) {
        this.managerListener=listener;
    }

    @Override
    public boolean dispatchKey(KeyEvent event) {
        LogHelper.debugLog("PluginNetViewManager","dispatchKeyEvent"+event.getKeyCode());

        // An Enter press goes to handleMenuConfirm while the menu is open and the key is not
        // intercepted, before the menu controller sees it; only ACTION_DOWN matches, so the key
        // release falls through to the overlays.
        if(!isKeyIntercepted(event)&&menuShowing&&CommonDefine.KeyCode.getKeyCode(event)== KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_DOWN){
            handleMenuConfirm(event);
            return true;
        }

        if(dispatchToOverlays(event)){
            return true;
        }

        // Keys that no overlay took fall back to the base class.
        return super.dispatchKey(event);
    }

    //显示菜单menu
    protected boolean showMenu() {
        if(menuView!=null){
            menuView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_MENU,null);
        }
        return true;
    }

    //下一频道
    protected boolean onChannelNextKey(KeyEvent event) {
        if(channelListView!=null){
            //如果没有设置翻转频道 则正常播放
            if(Common.getGlobalData().getChannelKeyMode()==0){
                channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL,null);

            }else{
                channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_PRE_CHANNEL,null);
            }

        }
        return true;
    }

    //退出
    protected boolean handleBack() {
        // Back first leaves large mode when the page is scalable and full screen. Otherwise a
        // program replay clears the review id, resets progress info through all children and asks
        // to exit the program, while plain live shows the exit prompt. In replay with no listener
        // nothing happens, and the key is always consumed.
        if(managerListener != null && managerListener.isScaleAble() && managerListener.isFullScreen()){
            managerListener.exitLargeMode();
        }else{
             if(liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM){
                 if(managerListener != null){
                     StaticFunction.getGeneralData().setReviewID("");
                     handleCommonEvent(PlayDefine.COMMONEVENT.SET_PLAYCTRL_PROGRESSINFO,null);
                     managerListener.onProgramExit();
                 }
            }else{
                //退出提示
                 basicView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_EXITPLAY_VIEW,null);
             }

        }

        return true;
    }
    //前一频道
    protected boolean onChannelPrevKey(KeyEvent event) {
        if(channelListView!=null){
            //如果没有设置翻转频道 则正常播放
            if(Common.getGlobalData().getChannelKeyMode()==0){
                channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_PRE_CHANNEL,null);

            }else{
                channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL,null);
            }

        }
        return true;
    }

    protected boolean handleDefaultKey() {
        // Keys routed here are consumed without any action.
        return true;
    }

    //seekBar展示
    protected boolean showProgressFromKey(KeyEvent event) {

        if(basicView != null)
            basicView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW,event);

        return true;
    }

    protected void onChannelNext() {
        // Non-key callers reuse the key handler with a null event, which that handler never reads.
        onChannelNextKey(null);
    }

    protected boolean onRightKey(KeyEvent event) {

        if(basicView != null)
            basicView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW,event);
        return true;
    }

    protected void onChannelPrev() {
        onChannelPrevKey(null);
    }

    @Override
    protected void hideAllViews() {
        super.hideAllViews();
        // Each child gets HIDE_ALL_VIEW after the base class has hidden its own views.
        if(basicView != null)
            basicView.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW,null);

        if(channelListView != null)
            channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW,null);

        if(menuView != null)
            menuView.handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_ALL_VIEW,null);
    }

    /**
     * 直播显示播放列表，回看显示seekbar
     */
    protected boolean handleInfoKey(KeyEvent event) {


        // An open overlay keeps the info key. Otherwise a replay (LIVE_PROGRAM) shows the seek bar
        // unless the page is still preparing, and other types show the channel list.
        if(dispatchToOverlays(event)){
            return true;
        }

        if(liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM&&basicView!=null){//回看类型
            if(!isPreparing())
                basicView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_VIEW,event);
        }else if(channelListView!=null){
            // The key event is passed as args, but PlayListController ignores args for
            // SHOW_PLAYLIST.
            channelListView.handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_PLAYLIST,event);
        }



        return true;
    }


    protected void setupListeners(){
        setupBasicViewListener();
        setupPlayListListener();
        setupMenuListener();
    }

    protected void setupBasicViewListener(){
        // The overlay gets two listeners: viewListener for show and hide reports, and a
        // LiveOverlayListener for its actions.
        basicView.setListener(viewListener);
        basicView.setListener(new LiveOverlayController.LiveOverlayListener() {
            @Override
            public void onExit() {
                if(managerListener!=null){
                    managerListener.exit(PlayDefine.EXITTYPE.userExit);
                }
            }

            @Override
            public void onShift(int direction) {
                if(managerListener!=null){
                    managerListener.onSourceChanged(direction);
                }
            }

            @Override
            public void onSeekTo(int position, int total) {
                if(managerListener!=null){
                    // A negative total is passed on as the third argument of seekTime.
                    managerListener.seekTime(position, total, total<0);
                }
            }

            @Override
            public void onPosterClick(CommonDefine.INFO_BASEITEM item) {
                if(managerListener!=null){
                    managerListener.onItemSelected(item);
                }

            }

            @Override
            public void onExitConfirmed() {

                managerListener.onBackRequested();
            }
        });
    }

    /**
     * Offers the key to the menu, then the overlay, then the channel list, and stops at the first
     * that takes it; the order decides who wins when several are open, so an open menu keeps keys
     * from the list.
     */
    protected boolean dispatchToOverlays(KeyEvent event) {


        //menu
        if(menuView!=null
                &&menuView.dispatchKey(event)){
            PlayUtil.criticalLog("event hold by menu");
            return  true;
        }

        if(basicView != null && basicView.dispatchKey(event)){

            PlayUtil.criticalLog("event hold by basicviewmanager");
            return true;
        }

        if(channelListView!=null
                &&channelListView.handleKeyEvent(event)){
            PlayUtil.criticalLog("event hold by playList");
            return true;
        }




        return false;
    }

    protected void setupPlayListListener(){
        channelListView.setListener(new PlayListController.ChannelListListener() {

            @Override
            public void onPlayEnd() {

                if (managerListener != null) {
                    managerListener.exit(PlayDefine.EXITTYPE.playEndExit);
                }

            }


            @Override
            public void onChannelClick(LiveChannelModel channelModel, boolean isFromVoice) {
                if (managerListener != null) {
                    managerListener.onChannelSelected(channelModel, isFromVoice);
                }
            }

            @Override
            public void onHide() {
                if (managerListener != null) {
                    // Only a program replay reacts to the list hiding, by calling
                    // setPlayPause(true).
                    if(liveType== PlayDefine.LIVE_TYPE.LIVE_PROGRAM){
                        managerListener.setPlayPause(true);
                    }
                }
            }

            @Override
            public boolean isFullScreen() {
                // With no manager listener the page counts as full screen, so the list can still
                // be shown.
                return managerListener != null ? managerListener.isFullScreen() : true;
            }

        });
        // viewListener is registered as well, so list show and hide are reported to the page.
        channelListView.setListener(viewListener);
    }

    protected  void setupMenuListener(){
        menuView.setListener(viewListener);

        menuView.setListener(new MenuListener() {

            @Override
            public void onShowQrCode() {
                // Routed through this manager so that the base class and all three children see
                // SHOW_QRCODE.
                handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_QRCODE, Boolean.valueOf(true));
            }

            @Override
            public void onChangeSource(int index) {
                if (managerListener != null) {
                    managerListener.changeSource(index);
                }
            }

            @Override
            public void onProgramReview() {

            }

            @Override
            public void onExtraAction() {

            }

            @Override
            public void onChangeDefinition(String path) {
                if (managerListener != null) {

                    managerListener.changeDifinition(path);
                }
            }

            @Override
            public void onDanmuSwitch(boolean show) {
                if (show) {
                    // Danmu visibility likewise goes through this manager to every child, and the
                    // choice is stored as app data under KEY_DANMU_DISPLAY.
                    handleCommonEvent(PlayDefine.COMMONEVENT.SHOW_DANMU, null);
                } else {
                    handleCommonEvent(PlayDefine.COMMONEVENT.HIDE_DANMU, null);
                }
                StaticFunction.getGeneralData().setAppData(SpecialDefine.KEY_APPDATA.KEY_DANMU_DISPLAY, show);
            }

            @Override
            public void onChangePlayer(boolean system) {


                if (managerListener != null) {

                    managerListener.changePlayer(system);
                }
            }

            @Override
            public void onAddMyChannel(boolean add) {

            }

            @Override
            public void onVideoScale(int scale, boolean isChoice) {
                if (managerListener != null) {
                    managerListener.setVideoScale(scale, isChoice);
                }
            }

        });


    }

    /**
     * 释放view
     */
    protected void releaseViews() {
        basicView = null;
        menuView = null;
        channelListView = null;
        // The listener is cleared too, so callbacks that arrive later no longer reach the page.
        managerListener=null;
    }


    /**
     * Extends the base listener with the overlay, channel list and back-key callbacks this manager
     * makes.
     */
    public static interface ManagerListener extends BaseViewManager.Listener {

        public void onSourceChanged(int direction);

        public void onItemSelected(CommonDefine.INFO_BASEITEM item);

        public void onChannelSelected(LiveChannelModel channelModel, boolean isFromVoice);

        public void onBackRequested();

        /**
         * 退出节目回看
         */
        public void onProgramExit();

    }
}
