// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live.review;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.home.http.GeneralHttpHelper;
import com.quadarix.helper.livereview.LiveHelper;
import com.quadarix.play.PlayDefine;
import com.quadarix.viewmodule.live.CursorListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The review (回看) and booking (预约) list over a channel's 8-day schedule. OK on a past or
 * running programme plays it, on a coming one books / unbooks it; during a review the first line
 * goes back to live.
 */
public class LiveReviewView extends CursorListView {

    public interface OnReviewItemClickListener {
        /** Back to live. */
        void onBackClick();

        void onProgramClick(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program);

        /** A coming programme was booked. */
        void onPreviousClick();

        /** A booking was cancelled. */
        void onFinish();
    }

    private OnReviewItemClickListener listener;
    private final List<LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM> programs = new ArrayList<>();
    private final Set<String> booked = new HashSet<>();
    private LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM current;
    private String title = "";
    private boolean reviewing;

    public LiveReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReviewItemClickListener(OnReviewItemClickListener l) {
        listener = l;
    }

    /** The programme now playing (the list opens on it). */
    public void setCurrentPlayInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        current = program;
    }

    /** Shows the list of channel sid, loading its schedule. */
    public void show(int channelType, final String sid, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel,
                     PlayDefine.LIVE_TYPE liveType, LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        title = (channel != null ? channel.channelName + " " : "") + "节目回看/预约";
        reviewing = liveType == PlayDefine.LIVE_TYPE.LIVE_PROGRAM;
        if (program != null) {
            current = program;
        }
        programs.clear();
        setLines(title + "\n加载中", Collections.<String>emptyList(), 0);
        setVisibility(VISIBLE);
        GeneralHttpHelper.getInstance().requestEightDayProgramList(channelType, sid, new InterfaceDefine.HttpCallback() {
            @Override
            public void onState(CommonDefine.HTTP_STATE state) {
                load(StaticFunction.getGeneralData().getEightDayChannelList(sid));
            }
        });
    }

    private void load(List<LiveDefine.INFO_CHANNELPROGRAM> days) {
        programs.clear();
        if (days != null) {
            for (LiveDefine.INFO_CHANNELPROGRAM day : days) {
                if (day.programList != null) {
                    programs.addAll(day.programList);
                }
            }
        }
        Collections.sort(programs, new Comparator<LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM>() {
            @Override
            public int compare(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM a,
                               LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM b) {
                return key(a).compareTo(key(b));
            }
        });
        refresh();
    }

    private static String key(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p) {
        return p.playDate + " " + p.beginTime;
    }

    private static LiveHelper.LiveStatus status(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p) {
        return LiveHelper.getLiveStatus(p.playDate, p.beginTime, p.endTime);
    }

    private void refresh() {
        List<String> lines = new ArrayList<>();
        int first = reviewing ? 1 : 0;
        if (reviewing) {
            lines.add("回到直播");
        }
        int cursor = -1;
        for (LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p : programs) {
            LiveHelper.LiveStatus s = status(p);
            if (current != null ? key(p).equals(key(current)) : s == LiveHelper.LiveStatus.LIVING) {
                cursor = lines.size();
            }
            String mark = s == LiveHelper.LiveStatus.REVIEW ? "回看" : s == LiveHelper.LiveStatus.LIVING ? "直播中"
                    : booked.contains(key(p)) ? "已预约" : "预约";
            lines.add(key(p) + " " + p.title + " [" + mark + "]");
        }
        setLines(programs.isEmpty() ? title + "\n暂无节目单" : title, lines, cursor >= 0 ? cursor : first);
    }

    @Override
    protected void onSelect(int index) {
        if (reviewing && index == 0) {
            hide();
            if (listener != null) listener.onBackClick();
            return;
        }
        LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM p = programs.get(index - (reviewing ? 1 : 0));
        if (status(p) != LiveHelper.LiveStatus.APPOINTMENT) {
            hide();
            if (listener != null) listener.onProgramClick(p);
        } else if (booked.remove(key(p))) {
            refresh();
            if (listener != null) listener.onFinish();
        } else {
            booked.add(key(p));
            refresh();
            if (listener != null) listener.onPreviousClick();
        }
    }

    /** A reviewed programme ended: the next one is played if it is over too, otherwise back to live. */
    public void onPlayEnd(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        if (listener == null) {
            return;
        }
        for (int i = 0; program != null && i < programs.size() - 1; i++) {
            if (key(programs.get(i)).equals(key(program)) && status(programs.get(i + 1)) == LiveHelper.LiveStatus.REVIEW) {
                current = programs.get(i + 1);
                listener.onProgramClick(current);
                return;
            }
        }
        listener.onBackClick();
    }

    public void release() {
        hide();
        programs.clear();
    }
}
