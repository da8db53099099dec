// Stand-in for the host app's live module (net-live channel data); not part of the plug-in.
package com.dalrerio.live.data.netchannel;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;

/** The net-live channel list types. */
public class NetChannelDataMoretv {

    /**
     * What the net channel list shows: the channels of one sub-tag (channels and channelList are one
     * list). The group is a site item of the home page (code, name; "collect" = my channels).
     */
    public static class ChannelInfo extends CommonDefine.INFO_LISTSITE.INFO_SITEITEM {
        public ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels = new ArrayList<>();
        public ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelList = channels;
    }

    /** The channel list of one sub-tag, with lookup and append. */
    public static class ChannelListData extends ChannelInfo {

        public boolean containsSid(String sid) {
            for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : channels) {
                if (item.sid != null && item.sid.equals(sid)) {
                    return true;
                }
            }
            return false;
        }

        public void addChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
            channels.add(item);
        }
    }
}
