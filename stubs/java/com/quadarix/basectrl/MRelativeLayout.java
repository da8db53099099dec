// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MRelativeLayout extends RelativeLayout {

    public MRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places this view inside its MAbsoluteLayout parent. */
    public void setMLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }
}
