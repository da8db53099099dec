// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.home.http.GeneralHttpHelper;
import com.quadarix.play.function.PanelView;

/** 直播频道信息条：频道号和名称，正在播出和下一个节目（设置频道时向服务器取节目单）。 */
public class LivePlayCtrlView extends PanelView {

    private String code;
    private String name;
    private String sid;

    public LivePlayCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    public void setPlayInfo(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel) {
        if (channel == null) {
            return;
        }
        code = channel.channelCode;
        name = channel.channelName;
        final String wanted = sid = channel.sid;
        setLine(0, code + " " + name);
        setCurrentPlayInfo(null);
        setNextPlayInfo(null);
        GeneralHttpHelper.getInstance().requestLiveChannelProgramList(channel.channelType, wanted, state -> {
            // 只用仍在显示的频道的回复
            if (wanted != null && TextUtils.equals(wanted, sid)) {
                LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM[] programs = nowAndNext(wanted);
                setCurrentPlayInfo(programs[0]);
                setNextPlayInfo(programs[1]);
            }
        });
    }

    /** 频道号 */
    public void setCurrentPlayCtrlInfo(String channelCode) {
        code = channelCode;
        setLine(0, code + " " + (name != null ? name : ""));
    }

    public void setCurrentPlayInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        setLine(1, program == null ? null : "正在播放：" + program(program));
    }

    public void setNextPlayInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        setLine(2, program == null ? null : "下一节目：" + program(program));
    }

    @Override
    public void release() {
        sid = null;
        super.release();
    }
}
