/*
 * Plays content in a VodPlayLayer and sends every new item through changePlay. startPlay builds
 * the layer, registers this controller as its callback, starts the player, then calls changePlay
 * with mData. A channel or item chosen in the layer becomes a fresh PLAY_DATA holding only the sid
 * and the current playMode, and it goes through changePlay the same way. onSingleCycleChanged
 * writes the play config's complete mode, and each changePlay reads it back to set the menu's
 * single-cycle item.
 */
package app.live.control;

import android.content.Context;
import android.graphics.Rect;

import com.alex.module.m1.R;
import com.dalrerio.live.push.LivePushManager;
import com.dalrerio.live.push.PushInfo;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.controller.BasePlayController;

import java.util.HashMap;

/**
 * 推送播放：playMode 5 播放推送的地址，7 播放宿主当前的推送信息。在页面布局里建立点播界面
 * VodPlayLayer，新的推送经 changePlay 切换到新地址。
 */
public class PushPlayController extends BasePlayController<VodPlayLayer> implements VodPlayLayer.VodPlayCallback {

    @Override
    public void startPlay(Context context, MAbsoluteLayout layout, Rect rect, PlayDefine.PLAY_DATA data) {
        super.startPlay(context, layout, rect, data);
        mViewManager = new VodPlayLayer(layout);
        mViewManager.setCallback(this);
        initPlayer();
        changePlay(mData);
    }

    @Override
    public void changePlay(PlayDefine.PLAY_DATA data) {
        // 推送信息（模式7）不带地址，从宿主的推送管理取当前推送
        PushInfo info = LivePushManager.getInstance().getPushDataInfo();
        // Only mode 7 with a current push takes its url and title from the push manager; any other
        // mode, or a null push, keeps the url already in data.
        if (data.playMode == 7 && info != null) {
            data.playUrl = info.url;
            data.title = info.title;
        }
        super.changePlay(data);
        // The item is on only while the complete mode is playEnd_singleCycle; switching it off in
        // the menu stores null, so this sends false.
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_SINGLECYCLE,
                getPlayConfig().playCompleteMode == PlayDefine.PLAYCONFIG.playEnd_singleCycle);
        // 新推送的节目未收藏
        setCommonEvent(PlayDefine.COMMONEVENT.ADD_MENU_COLLECT, false);
    }

    /** 从上次的位置续播（换播放器或清晰度后）：不问续播，显示起播提示，按左键从头播放 */
    @Override
    protected void onStartPlay() {
        super.onStartPlay();
        // A stored position above zero means playback is resuming, so the entry view is hidden and
        // the start tip gets that position under "cur", cast to int; at zero none of this runs.
        if (mLastPlayTime > 0) {
            setCommonEvent(PlayDefine.COMMONEVENT.HIDE_ENTERVIEW, null);
            HashMap<String, Integer> tip = new HashMap<String, Integer>();
            tip.put("cur", (int) mLastPlayTime);
            setCommonEvent(PlayDefine.COMMONEVENT.SET_PROGRESS_PLATSTART_INFO, tip);
            setCommonEvent(PlayDefine.COMMONEVENT.SHOW_PROGRESS_PLATSTART, null);
        }
    }

    @Override
    public void collect(boolean collect) {
        super.collect(collect);
        StaticFunction.showToast(collect ? R.string.moviesub_collect_add : R.string.moviesub_collect_del);
    }

    @Override
    public void onIndexSelected(int index) {
        switchSource(index, true);
    }

    @Override
    public void onItemSelected(CommonDefine.INFO_BASEITEM item) {
        onChannelSelected(item);
    }

    @Override
    public void onChannelSelected(CommonDefine.INFO_BASEITEM item) {
        PlayDefine.PLAY_DATA data = new PlayDefine.PLAY_DATA();
        data.sid = item.sid;
        // The playMode is carried over, so a channel chosen while in mode 7 is again replaced by
        // the current push's url and title in changePlay.
        data.playMode = mData.playMode;
        changePlay(data);
    }

    /** 菜单“单曲循环”开关 */
    @Override
    public void onSingleCycleChanged(boolean singleCycle) {
        getPlayConfig().playCompleteMode = singleCycle ? PlayDefine.PLAYCONFIG.playEnd_singleCycle : null;
    }
}
