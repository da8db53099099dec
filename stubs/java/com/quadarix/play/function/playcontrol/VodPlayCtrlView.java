// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.play.function.PanelView;

/** 点播信息条：片名和集数。 */
public class VodPlayCtrlView extends PanelView {

    public VodPlayCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public void setPlayInfo(DetailDefine.INFO_DETAIL detail) {
        setLine(0, detail != null ? detail.title : null);
        setLine(1, detail != null && detail.episodes != null && detail.episodes.size() > 1
                ? "共" + detail.episodes.size() + "集" : null);
    }
}
