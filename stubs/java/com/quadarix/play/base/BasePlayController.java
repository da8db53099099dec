// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.KeyEvent;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.play.PlayDefine;

/**
 * 直播界面的顶层管理器：view.BaseViewManager 的直播名字。按键钩子对应关系：
 * onChannelNextKey/PrevKey → switchToNextChannel/PrevChannel，onChannelNext/Prev → nextChannel/prevChannel，
 * handleInfoKey → showProgressOrPlaylist，onRightKey → showProgressByKey，
 * dispatchToOverlays → dispatchKeyToViews。
 */
public class BasePlayController extends com.quadarix.play.view.BaseViewManager {

    public BasePlayController(MAbsoluteLayout parent) {
        super(parent);
    }

    /** 频道起播时打开提示层，全部隐藏（如小窗）时关闭 */
    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        super.handleCommonEvent(event, obj);
        if (event == PlayDefine.COMMONEVENT.PLAY_CHANNEL_TYPE) {
            setGuideVisible(true);
        }
    }

    @Override
    protected void hideAllViews() {
        super.hideAllViews();
        setGuideVisible(false);
    }

    /** 钩子：打开或关闭提示层 */
    protected void setGuideVisible(boolean visible) {
    }

    protected boolean interceptKey(KeyEvent event) {
        return isKeyIntercepted(event);
    }

    protected boolean handleMenuEnter(KeyEvent event) {
        return handleMenuConfirm(event);
    }

    @Override
    protected boolean dispatchToOverlays(KeyEvent event) {
        return dispatchKeyToViews(event);
    }

    protected boolean dispatchKeyToViews(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onChannelNextKey(KeyEvent event) {
        return switchToNextChannel(event);
    }

    protected boolean switchToNextChannel(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onChannelPrevKey(KeyEvent event) {
        return switchToPrevChannel(event);
    }

    protected boolean switchToPrevChannel(KeyEvent event) {
        return false;
    }

    @Override
    protected void onChannelNext() {
        nextChannel();
    }

    protected void nextChannel() {
        switchToNextChannel(null);
    }

    @Override
    protected void onChannelPrev() {
        prevChannel();
    }

    protected void prevChannel() {
        switchToPrevChannel(null);
    }

    @Override
    protected boolean handleInfoKey(KeyEvent event) {
        return showProgressOrPlaylist(event);
    }

    protected boolean showProgressOrPlaylist(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onRightKey(KeyEvent event) {
        return showProgressByKey(event);
    }

    protected boolean showProgressByKey(KeyEvent event) {
        return false;
    }

    /** 直播界面对引擎的回调 */
    public interface PlayListener extends com.quadarix.play.view.BaseViewManager.Listener {
    }
}
