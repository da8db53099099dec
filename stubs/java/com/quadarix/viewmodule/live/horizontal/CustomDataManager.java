// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live.horizontal;

import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;
import java.util.List;

/** "My channels" (我的频道, play group "collect"), matched by sid; in memory for the life of the process. */
public class CustomDataManager {

    private static final CustomDataManager INSTANCE = new CustomDataManager();
    private final List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels = new ArrayList<>();

    public static CustomDataManager getInstance() {
        return INSTANCE;
    }

    /** My channels, in the order added. */
    public List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> getChannels() {
        return channels;
    }

    public void addChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
        if (item != null && !isInRight(item)) {
            channels.add(item);
        }
    }

    public void removeChannel(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
        int i = indexOf(item);
        if (i >= 0) {
            channels.remove(i);
        }
    }

    /** Whether a channel with the item's sid is in my channels. */
    public boolean isInRight(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
        return indexOf(item) >= 0;
    }

    private int indexOf(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
        for (int i = 0; item != null && i < channels.size(); i++) {
            if (channels.get(i).sid != null && channels.get(i).sid.equals(item.sid)) {
                return i;
            }
        }
        return -1;
    }
}
