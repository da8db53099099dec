// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.View;

import com.quadarix.play.PlayDefine;

/** 直播频道列表控制的基类 */
public class PlayListCtrl extends BaseViewManager {

    public PlayListCtrl(View parent) {
        super(parent);
    }

    protected void notifyViewHidden(View view, PlayDefine.PLAYVIEWID viewId) {
        onViewHide(view, viewId);
    }

    /** 释放列表：基类取消未到的消息（子类的 release 另有含义） */
    protected void releaseAllViews() {
        super.release();
    }
}
