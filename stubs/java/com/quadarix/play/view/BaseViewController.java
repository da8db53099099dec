// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view;

import android.view.View;

/** 网络直播浮层的基类：即 base.BaseViewManager */
public class BaseViewController extends com.quadarix.play.base.BaseViewManager {

    public BaseViewController(View root) {
        super(root);
    }

    public interface ViewListener extends com.quadarix.play.base.BaseViewManager.ViewStateListener {
    }
}
