// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
