// Stand-in for the host app's live module (live channel list, served from the catalog); not part of the plug-in.
package com.dalrerio.live.datahelper;

import com.dalrerio.live.data.Catalog;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;

/** Loads the live channel groups into GeneralData's live channel list, then calls back. */
public class LiveChannelListDataHelper {

    private static final LiveChannelListDataHelper INSTANCE = new LiveChannelListDataHelper();

    public static LiveChannelListDataHelper getInstance() {
        return INSTANCE;
    }

    /** Fails (leaving the list as it was) when the catalog has no live group. */
    public void requestLiveChannelList(InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> {
            ArrayList<LiveDefine.INFO_LIVECHANNEL> groups = Catalog.liveGroups();
            if (groups.isEmpty()) {
                return false;
            }
            ArrayList<LiveDefine.INFO_LIVECHANNEL> list = StaticFunction.getGeneralData().getLiveChannelList();
            list.clear();
            list.addAll(groups);
            return true;
        }, cb);
    }
}
