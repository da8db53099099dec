// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.View;

import com.quadarix.play.PlayDefine;
import com.quadarix.play.layer.BasePlayView;

/** 点播浮层的基类：浮层显示/隐藏时通知监听者 */
public class BasePlayViewManager extends BasePlayView {

    public BasePlayViewManager(View root) {
        super(root);
    }

    protected void addShowingView(View view, PlayDefine.PLAYVIEWID viewId) {
        onViewShow(view, viewId);
    }

    protected void removeShowingView(View view, PlayDefine.PLAYVIEWID viewId) {
        onViewHide(view, viewId);
    }
}
