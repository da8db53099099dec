// Stand-in for the host app's live module (net-live channel lists, served from the catalog); not part of the plug-in.
package com.dalrerio.live.data.netchannel;

import com.dalrerio.live.data.Catalog;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.live.LiveDefine;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Net-live sub-tags (known at launch, read from the catalog) and the channel lists fetched per sub-tag. */
public class NetChannelDataManager {

    private static final NetChannelDataManager INSTANCE = new NetChannelDataManager();
    private final HashMap<String, NetChannelDataMoretv.ChannelListData> lists = new HashMap<>();

    /** The page is started from the launcher by intent, so a list not fetched yet is requested. */
    public boolean fromLauncher = true;

    public static NetChannelDataManager getInstance() {
        return INSTANCE;
    }

    /** The sub-tag's display name; null for an unknown sub-tag. */
    public String getSubTagName(String subTagCode) {
        JSONObject tag = subTagCode == null ? null : Catalog.netTag(subTagCode);
        return tag == null ? null : tag.optString("name");
    }

    /** The first sub-tag's code; null when there are none. */
    public String getFirstSubTagCode() {
        JSONObject tag = Catalog.netTag(null);
        return tag == null ? null : tag.optString("code");
    }

    /** The fetched list of a sub-tag; null if it has not been fetched. */
    public NetChannelDataMoretv.ChannelListData getNetChannelBySubTag(String tagCode) {
        return lists.get(tagCode);
    }

    /** Fetches a sub-tag's channels and keeps them before calling back; a missing or empty sub-tag fails. */
    public void requestNetChannelBySubTag(final String tagCode, InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> {
            ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels = Catalog.netChannels(tagCode);
            if (channels == null || channels.isEmpty()) {
                return false;
            }
            NetChannelDataMoretv.ChannelListData data = new NetChannelDataMoretv.ChannelListData();
            data.channels.addAll(channels);
            lists.put(tagCode, data);
            return true;
        }, cb);
    }
}
