/*
 * Fronts the player by keeping the play configuration and event listener, building a concrete play
 * controller on the first startPlay from the data's playMode, and then forwarding later play, key,
 * voice and status calls to it. Until a controller exists, or after finishPlay, the forwarding
 * methods do nothing and return false, null or an empty value. A finished flag, set by finishPlay,
 * blocks further startPlay and changePlay calls and makes queued push callbacks drop out. For the
 * push modes it registers PushHandler with PushManager, which turns pushes into changePlay calls
 * on the UI thread.
 */
package app.live.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.dalrerio.live.push.PushInfo;
import com.dalrerio.live.push.PushListener;
import com.dalrerio.live.push.PushManager;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.play.PlayControllerIF;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.controller.BasePlayController;
import com.quadarix.play.controller.VodPlayController;
import com.quadarix.play.playevent.PlayEventListener;

import java.util.ArrayList;

public class NetPlayController implements PlayControllerIF {



    private PlayDefine.PLAY_CONFIGURATION playConfig;
    private Activity activity;
    private PlayEventListener eventListener;

    /**
     * Null until startPlay builds one and null again after finishPlay; every forwarding method
     * checks it first.
     */
    private BasePlayController controller;
    /**
     * Set by finishPlay and never cleared, so this object cannot be restarted; startPlay,
     * changePlay and the push runnables all check it.
     */
    private boolean finished;



    public NetPlayController(PlayDefine.PLAY_CONFIGURATION config, Activity activity){

        playConfig = config;
        this.activity = activity;
    }

    public void saveBackValue(String key, Object value){
        // Nothing is saved before startPlay built a controller or after finishPlay.
        if(controller!=null){
            controller.saveBackValue(key,value);
        }
    }

    public void notifyActivityStop(boolean isPlayQuit) {

        if(controller!=null){
            controller.onActivityStop(isPlayQuit);
        }
    }

    @Override
    public void changePlay(PlayDefine.PLAY_DATA playInfo) {

        if(finished){
            PlayUtil.criticalLog("has finish player,not changeplay return");
            return;
        }


        if(controller!=null){
            controller.changePlay(playInfo);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (controller != null){
            return controller.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public String execVoiceEvent(int code,Object param) {

        if(controller!=null){
            return controller.execVoiceEvent(code,param);
        }
        return "";
    }

    @Override
    public void execVoiceOperation(String operation) {
        if(controller!=null){
            controller.execVoiceOperation(operation);
        }
    }

    @Override
    public void finishPlay(PlayDefine.FINISHTYPE finishType) {
        // The flag is set before the controller is torn down, so push runnables already queued on
        // the UI thread see it and return.
        finished=true;

        if(controller !=null){
            controller.finishPlay(finishType);
            //移除推送监听
            PushManager.getInstance().setPushListener(null);
            controller =null;
        }
    }

    @Override
    public PlayDefine.PLAY_CONFIGURATION getPlayConfig() {
        // Returns the running controller's configuration rather than the stored playConfig, so it
        // is null before startPlay even if setPlayConfig was called.
        return controller!= null ? controller.getPlayConfig() :null;
    }

    @Override
    public Object getPlayStatus(PlayDefine.PLAY_STATUS status) {
        return controller!= null ? controller.getPlayStatus(status) :null;
    }

    @Override
    public ArrayList<String> getVoiceParams() {
        if(controller!=null){
            return controller.getVoiceParams();
        }
        // A fresh empty list rather than null, so callers can iterate without a check.
        return new ArrayList<>();
    }


    @Override
    public void setPlayConfig(PlayDefine.PLAY_CONFIGURATION config) {
        // Only the stored config changes; startPlay hands playConfig to a controller only when
        // building it, so a call made after that does not reach the running controller.
        this.playConfig=config;
    }

    @Override
    public void setPlayEventListener(PlayEventListener listener) {
        this.eventListener=listener;
    }

    @Override
    public void setPlayStatus(PlayDefine.PLAY_STATUS status, Object params) {
        if(controller!=null){
            controller.setPlayStatus(status,params);
        }
    }

    @Override
    public void startPlay(Context context, MAbsoluteLayout body, Rect parentRect, PlayDefine.PLAY_DATA data) {

        if(finished){
            PlayUtil.criticalLog("has finish player,not start,return");
            return;
        }

        // Applied before the controller branch, so a newly built controller gets single-cycle
        // completion mode in its configuration.
        if(data.MusicSingleCyle){
            playConfig.playCompleteMode= PlayDefine.PLAYCONFIG.playEnd_singleCycle;
        }

        // The first call builds a controller from playMode: 1 live, 5 and 7 push, 6 CMS live, 0
        // VOD; any other value builds none and the page exits with a play error.
        if(controller==null){
            if(data.playMode==1){
                controller=new LivePlayController();
            }else if(data.playMode==5){
                controller=new PushPlayController();
                PushManager.getInstance().setPushListener(new PushHandler());
            }else if(data.playMode==7) {
                controller=new PushPlayController();
                PushManager.getInstance().setPushListener(new PushHandler());
            }else if(data.playMode==6) {
                controller=new NetLivePlayController();
            }else if(data.playMode==0){
                controller=new VodPlayController();
            }
            // An unknown playMode leaves controller null and finished false, so a later startPlay
            // tries to build again.
            if(controller==null){
                if(eventListener!=null){
                    eventListener.exit(PlayDefine.EXITTYPE.errorExit);
                }
                return;
            }

            //数据设置
            controller.setPlayConfig(playConfig);
            // Config and listener are set before startPlay so the controller has them when
            // playback begins; setPlayEventListener called after this point is not passed on.
            controller.setPlayEventListener(eventListener);

            controller.startPlay(context,body,parentRect,data);
        }else if(data.playMode!=5||controller instanceof PushPlayController){
            controller.changePlay(data);
        }

    }

    class PushHandler implements PushListener{

        @Override
        public void pushUrl(String url) {


            // Any open global dialog is hidden first, whatever controller is running.
            if(StaticFunction.getDialog().isShowing()){
                StaticFunction.getDialog().hideDialog(false);
            }

            // The switch is posted to the activity's UI thread; finishPlay can run before the
            // runnable does, hence the recheck inside it.
            if(controller instanceof PushPlayController){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(finished||controller==null){
                            PlayUtil.criticalLog("has finish: "+finished+" play controller:"+controller);
                            return;
                        }

                        // A fresh PLAY_DATA carrying only the pushed url in mode 5 replaces the
                        // current play.
                        PlayDefine.PLAY_DATA playData = new PlayDefine.PLAY_DATA();
                        playData.playUrl=url;
                        playData.playMode=5;
                        controller.changePlay(playData);
                    }
                });
            }

        }

        @Override
        public void pushPushInfo(PushInfo playInfo) {
            if(StaticFunction.getDialog().isShowing()){
                StaticFunction.getDialog().hideDialog(false);
            }
            if(controller instanceof PushPlayController){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(finished||controller==null){
                            PlayUtil.criticalLog("has finish: "+finished+" play controller:"+controller);
                            return;
                        }
                        // This switch request carries only playMode 7.
                        PlayDefine.PLAY_DATA playData = new PlayDefine.PLAY_DATA();
                        playData.playMode=7;
                        controller.changePlay(playData);
                    }
                });
            }

        }


    }
}
