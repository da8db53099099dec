// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.livereview.LiveHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 播放界面上的简单浮层：一个文本框，显示各行中非空的行；创建时隐藏。
 */
public class PanelView extends TextView {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final String[] lines;

    public PanelView(Context context, AttributeSet attrs, int lineCount) {
        super(context, attrs);
        lines = new String[lineCount];
        setVisibility(GONE);
    }

    protected void setLine(int index, String text) {
        lines[index] = text;
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line != null && !line.isEmpty()) {
                sb.append(sb.length() > 0 ? "\n" : "").append(line);
            }
        }
        setText(sb);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        hide();
        for (int i = 0; i < lines.length; i++) {
            setLine(i, null);
        }
    }

    /** 按下的键（确认键统一为 ENTER），抬起为 -1 */
    public static int downKey(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN ? CommonDefine.KeyCode.getKeyCode(event) : -1;
    }

    /** 秒 → "mm:ss"（一小时以上 "h:mm:ss"） */
    public static String time(int seconds) {
        int s = Math.max(0, seconds);
        return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60);
    }

    public static String program(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p) {
        return p == null ? null : p.beginTime + "-" + p.endTime + " " + p.title;
    }

    /** 频道 sid 已缓存节目单（GeneralData）中正在播出的节目和下一个节目，未知为 null */
    public static LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM[] nowAndNext(String sid) {
        LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM[] result =
                new LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM[2];
        List<LiveDefine.INFO_CHANNELPROGRAM> days = sid == null ? null
                : StaticFunction.getGeneralData().getChannelList(sid);
        List<LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM> all = new ArrayList<>();
        if (days != null) {
            for (LiveDefine.INFO_CHANNELPROGRAM day : days) {
                if (day.programList != null) {
                    all.addAll(day.programList);
                }
            }
        }
        all.sort(Comparator.comparing(p -> p.playDate + " " + p.beginTime));
        for (int i = 0; i < all.size() && result[0] == null; i++) {
            LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p = all.get(i);
            if (LiveHelper.getLiveStatus(p.playDate, p.beginTime, p.endTime) == LiveHelper.LiveStatus.LIVING) {
                result[0] = p;
                result[1] = i + 1 < all.size() ? all.get(i + 1) : null;
            }
        }
        return result;
    }
}
