// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live;

import com.quadarix.basefunction.live.LiveDefine;

/** A channel picked in a channel list, with the group it was picked from. */
public class LiveChannelModel {
    public LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM levelItem;
    public String channelTagCode;
}
