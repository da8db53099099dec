// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.layer;

import android.view.View;

import com.quadarix.play.base.BaseViewManager;

/** 点播浮层的基类：即 base.BaseViewManager */
public class BasePlayView extends BaseViewManager {

    public BasePlayView(View root) {
        super(root);
    }

    public interface OnViewShowListener extends BaseViewManager.ViewStateListener {
    }
}
