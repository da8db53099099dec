// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MView extends View {

    public MView(Context context) {
        super(context);
    }

    public MView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
