// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播提示层的基类：提示放在 rootLayout 上；关闭时提示隐藏且不接按键。
 */
public class TipsCtrl extends BaseViewManager {

    protected ViewGroup rootLayout;
    private boolean visible = true;

    public TipsCtrl(View parent) {
        super(parent);
        rootLayout = (ViewGroup) parent;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideViews();
        }
    }

    public boolean dispatchKey(KeyEvent event) {
        return visible && onKeyEvent(event);
    }

    /** 钩子：提示处理按键，基类不处理 */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    protected void release() {
        releaseAllViews();
    }

    protected void releaseAllViews() {
        super.release();
    }
}
