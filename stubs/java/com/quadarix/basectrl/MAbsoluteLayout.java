// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/** The host's page container: children placed with AbsoluteLayout.LayoutParams. */
public class MAbsoluteLayout extends AbsoluteLayout implements IView {

    private boolean mFocus = false;

    public MAbsoluteLayout(Context context) {
        super(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMFocus(boolean hasFocus) {
        mFocus = hasFocus;
    }

    @Override
    public boolean hasMFocus() {
        return mFocus;
    }

    public void addIView(IView view, ViewGroup.LayoutParams params) {
        addView((View) view, params);
    }
}
