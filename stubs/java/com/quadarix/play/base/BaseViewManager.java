// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.View;

import com.quadarix.play.PlayDefine;

/**
 * 一组浮层的基类（三套界面的子界面都从这里派生）：消息、显示/隐藏通知、隐藏与释放。
 */
public class BaseViewManager extends MessageHost {

    private ViewStateListener viewStateListener;

    public BaseViewManager(View root) {
        super(root);
    }

    public void setViewStateListener(ViewStateListener listener) {
        viewStateListener = listener;
    }

    public void setListener(ViewStateListener listener) {
        setViewStateListener(listener);
    }

    public void setViewListener(ViewStateListener listener) {
        setViewStateListener(listener);
    }

    protected void onViewShow(View view, PlayDefine.PLAYVIEWID viewId) {
        if (viewStateListener != null) {
            viewStateListener.onViewShow(view, viewId);
        }
    }

    protected void onViewHide(View view, PlayDefine.PLAYVIEWID viewId) {
        if (viewStateListener != null) {
            viewStateListener.onViewHide(view, viewId);
        }
    }

    protected void notifyViewHide(View view, PlayDefine.PLAYVIEWID viewId) {
        onViewHide(view, viewId);
    }

    /** 基类处理全部隐藏与释放，其余事件由子类处理 */
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        if (event == PlayDefine.COMMONEVENT.HIDE_ALL_VIEW) {
            hideViews();
        } else if (event == PlayDefine.COMMONEVENT.RELEASE_ALL_VIEW) {
            release();
        }
    }

    /** 点播一族的事件入口名 */
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        handleCommonEvent(event, obj);
    }

    /** 钩子：隐藏子类自己的浮层 */
    protected void hideViews() {
    }

    /** 释放：取消所有未到的消息 */
    protected void release() {
        removeAllMessages();
    }

    public interface ViewStateListener {
        void onViewShow(View view, PlayDefine.PLAYVIEWID viewId);

        void onViewHide(View view, PlayDefine.PLAYVIEWID viewId);
    }
}
