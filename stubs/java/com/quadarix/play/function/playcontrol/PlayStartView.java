// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.play.function.PanelView;

import java.util.HashMap;

/** 起播提示：续播的位置（按左键从头播放）和当前播放时间。 */
public class PlayStartView extends PanelView {

    public PlayStartView(Context context) {
        this(context, null);
    }

    public PlayStartView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    /** 续播位置（秒） */
    public void setTipsInfo(int seconds) {
        setLine(0, seconds > 0 ? "上次播放到 " + time(seconds) + "，按左键从头播放" : "按左键从头播放");
    }

    /** "cur"（及可选的 "total"）：秒 */
    public void setCurrentTime(HashMap<String, Integer> time) {
        Integer cur = time.get("cur");
        Integer total = time.get("total");
        setLine(1, "当前 " + time(cur != null ? cur : 0) + (total != null && total > 0 ? " / " + time(total) : ""));
    }

    public boolean isShow() {
        return isShowing();
    }
}
