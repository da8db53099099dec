// Stand-in for the host app's TV widget library (com.quadarix.basectrl.grid); not part of the plug-in.
package com.quadarix.basectrl.grid;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MAbsoluteLayout;

/** Base of the host's adapter-backed list widgets. */
public class MAbsListView extends MAbsoluteLayout {

    /** Reports the focused item (index, row, column), whether the list has focus and whether the move scrolled. */
    public interface OnFocusChangedListener {
        void onFocusChanged(boolean hasFocus, boolean scrollState, int index, int row, int col);
    }

    public MAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
