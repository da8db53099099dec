// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.play.function.PanelView;

/** 缓冲提示：速度或消息（如 "源1/3"）；显示与隐藏由调用方设置 visibility。 */
public class LoadingView extends PanelView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setSpeed(long speedKb) {
        setLine(0, "加载中… " + speedKb + "KB/s");
    }

    public void setLoadMessage(String message) {
        setLine(0, "加载中… " + (message != null ? message : ""));
    }
}
