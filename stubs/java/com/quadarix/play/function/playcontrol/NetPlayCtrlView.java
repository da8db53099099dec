// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.util.AttributeSet;

/** 网络直播频道信息条（与直播信息条相同）。 */
public class NetPlayCtrlView extends LivePlayCtrlView {

    public NetPlayCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
