// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.layer;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 放在父布局上的一层：子类把自己的视图加进 parentLayout（这一层的容器）。
 * setVisible 开关整层，全部隐藏时收起层里的视图，释放时把层从父布局移走。
 */
public class BaseViewLayer extends BasePlayView {

    protected ViewGroup parentLayout;
    private final ViewGroup parent;

    public BaseViewLayer(View view) {
        super(view);
        parent = (ViewGroup) view;
        init();
    }

    /** 构造时调用一次：建立这一层 */
    protected void init() {
        parentLayout = new FrameLayout(context);
        parent.addView(parentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setVisible(boolean visible) {
        parentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 基类不处理按键 */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    protected void hideViews() {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            parentLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    protected void release() {
        super.release();
        parent.removeView(parentLayout);
    }
}
