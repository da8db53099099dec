// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.episode.live;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrerio.live.data.netchannel.NetChannelDataManager;
import com.dalrerio.live.data.netchannel.NetChannelDataMoretv;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;

/** 网络直播频道列表：一个子分组的频道，其余同直播频道列表。 */
public class NetChannelListView2 extends LiveChannelListView {

    public interface PlayListListener extends LiveChannelListView.PlayListListener {
    }

    public NetChannelListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String groupName(String tagCode) {
        String name = NetChannelDataManager.getInstance().getSubTagName(tagCode);
        return name != null ? name : tagCode;
    }

    public void setData(String tagCode, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel,
                        NetChannelDataMoretv.ChannelInfo info) {
        LiveDefine.INFO_LIVECHANNEL group = new LiveDefine.INFO_LIVECHANNEL();
        group.channelTagCode = tagCode != null ? tagCode : channel != null ? channel.subTagCode : null;
        if (info != null) {
            group.channelList = info.channels;
        }
        ArrayList<LiveDefine.INFO_LIVECHANNEL> groups = new ArrayList<>();
        groups.add(group);
        setData(group.channelTagCode, channel, groups);
    }
}
