// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live.horizontal;

import android.content.Context;
import android.util.AttributeSet;

/** The "my channels" editor of the net-live channel list. */
public class NetCustomView extends CustomView {

    public NetCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
