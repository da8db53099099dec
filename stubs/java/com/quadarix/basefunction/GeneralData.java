// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app-wide data cache: app flags, the live channel list and the channels' programme lists. */
public class GeneralData {

    private final Map<SpecialDefine.KEY_APPDATA, Object> appData = new EnumMap<>(SpecialDefine.KEY_APPDATA.class);
    private boolean appSupportPushLiving = true;
    private boolean pushLiving = false;
    private String reviewID = "";
    private final ArrayList<LiveDefine.INFO_LIVECHANNEL> liveChannelList = new ArrayList<>();
    private final Map<String, ArrayList<LiveDefine.INFO_CHANNELPROGRAM>> eightDayLists = new HashMap<>();
    private final Map<String, List<LiveDefine.INFO_CHANNELPROGRAM>> programLists = new HashMap<>();

    public void setAppData(SpecialDefine.KEY_APPDATA key, Object value) {
        appData.put(key, value);
    }

    public Object getAppData(SpecialDefine.KEY_APPDATA key) {
        return appData.get(key);
    }

    public boolean getAppSupportPushLiving() {
        return appSupportPushLiving;
    }

    public void setAppSupportPushLiving(boolean support) {
        appSupportPushLiving = support;
    }

    public void setIsPushLiving(boolean living) {
        pushLiving = living;
    }

    /** The programme being reviewed ("" when none). */
    public void setReviewID(String id) {
        reviewID = id;
    }

    /** The live channel groups; the channel-list request fills this list in place. */
    public ArrayList<LiveDefine.INFO_LIVECHANNEL> getLiveChannelList() {
        return liveChannelList;
    }

    /** The 8-day schedule of channel sid (null until requested). */
    public ArrayList<LiveDefine.INFO_CHANNELPROGRAM> getEightDayChannelList(String sid) {
        return eightDayLists.get(sid);
    }

    public void putEightDayChannelList(String sid, ArrayList<LiveDefine.INFO_CHANNELPROGRAM> list) {
        eightDayLists.put(sid, list);
    }

    /** The schedule of channel sid, each day latest first (null until requested). */
    public List<LiveDefine.INFO_CHANNELPROGRAM> getChannelList(String sid) {
        return programLists.get(sid);
    }

    public void putChannelList(String sid, List<LiveDefine.INFO_CHANNELPROGRAM> list) {
        programLists.put(sid, list);
    }

    /** Drops the cached live channels and schedules when live playback ends. */
    public void clearLiveData() {
        liveChannelList.clear();
        eightDayLists.clear();
        programLists.clear();
    }
}
