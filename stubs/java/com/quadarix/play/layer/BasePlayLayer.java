// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.layer;

import android.view.KeyEvent;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.view.BaseViewManager;

/**
 * 点播/推送界面的顶层管理器：view.BaseViewManager 的点播名字。事件入口是 dispatchCommonEvent，
 * 按键入口 dispatchKeyEvent（这一族的 dispatchKey 指交给各浮层）。按键钩子对应关系：
 * handleInfoKey → onOkKey（默认 onProgressKey），showProgressFromKey → seekBackKey，
 * onRightKey → seekForwardKey，onChannelNextKey/PrevKey → onNextKey/onPreviousKey，
 * onChannelNext/Prev → switchNext/switchPrevious，isKeyIntercepted → checkKeyEvent。
 */
public class BasePlayLayer extends BaseViewManager {

    public BasePlayLayer(MAbsoluteLayout parent) {
        super(parent);
    }

    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        dispatchCommonEvent(event, obj);
    }

    /** 子类先调用这里再分发；起播提示显示/隐藏时相应开关起播提示层 */
    @Override
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        super.handleCommonEvent(event, obj);
        if (event == PlayDefine.COMMONEVENT.SHOW_PROGRESS_PLATSTART
                || event == PlayDefine.COMMONEVENT.HIDE_PROGRESS_PLATSTART) {
            setStartViewFlag(event == PlayDefine.COMMONEVENT.SHOW_PROGRESS_PLATSTART);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKey(event);
    }

    /** 钩子：打开或关闭起播提示层 */
    protected void setStartViewFlag(boolean visible) {
    }

    /** 列表不足两项时，上下键也调音量 */
    protected boolean isVolumeMode() {
        Object size = getCommonInfo(PlayDefine.COMMONINFO.GET_LIST_SIZE);
        return !(size instanceof Integer) || (Integer) size <= 1;
    }

    protected boolean checkKeyEvent(KeyEvent event) {
        return isKeyIntercepted(event);
    }

    @Override
    protected boolean handleInfoKey(KeyEvent event) {
        return onOkKey(event);
    }

    protected boolean onOkKey(KeyEvent event) {
        return onProgressKey(event);
    }

    protected boolean onProgressKey(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean showProgressFromKey(KeyEvent event) {
        return seekBackKey(event);
    }

    protected boolean seekBackKey(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onRightKey(KeyEvent event) {
        return seekForwardKey(event);
    }

    protected boolean seekForwardKey(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onChannelNextKey(KeyEvent event) {
        return onNextKey(event);
    }

    protected boolean onNextKey(KeyEvent event) {
        return false;
    }

    @Override
    protected boolean onChannelPrevKey(KeyEvent event) {
        return onPreviousKey(event);
    }

    protected boolean onPreviousKey(KeyEvent event) {
        return false;
    }

    @Override
    protected void onChannelNext() {
        switchNext();
    }

    protected void switchNext() {
        onNextKey(null);
    }

    @Override
    protected void onChannelPrev() {
        switchPrevious();
    }

    protected void switchPrevious() {
        onPreviousKey(null);
    }

    /** 点播界面对引擎的回调 */
    public interface PlayCallback extends BaseViewManager.Listener {
        /** 起播界面的选择：true 续播，false 从头播放 */
        void restartOrResume(boolean resume);

        void collect(boolean collect);

        boolean canCatchEvent();
    }
}
