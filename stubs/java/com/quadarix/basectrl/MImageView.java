// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MImageView extends ImageView {

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
