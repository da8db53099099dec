// Stand-in for the host's server (programme and net-detail requests, answered from the catalog); not part of the plug-in.
package com.quadarix.helper.home.http;

import com.dalrerio.live.data.Catalog;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;

/** Each request stores its answer where the caller reads it (GeneralData or the item), then calls back. */
public class GeneralHttpHelper {

    private static final GeneralHttpHelper INSTANCE = new GeneralHttpHelper();

    public static GeneralHttpHelper getInstance() {
        return INSTANCE;
    }

    /** The schedule of channel sid, for GeneralData.getEightDayChannelList(sid). */
    public void requestEightDayProgramList(int channelType, final String sid, InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> putSchedule(sid, true), cb);
    }

    /** The schedule of channel sid, for GeneralData.getChannelList(sid). */
    public void requestLiveChannelProgramList(int channelType, final String sid, InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> putSchedule(sid, false), cb);
    }

    /** Refreshes the schedules (so what plays now) of every live channel that has one. */
    public void requestLiveCurrentPlayProgram(InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> {
            boolean any = false;
            for (LiveDefine.INFO_LIVECHANNEL group : Catalog.liveGroups()) {
                for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : group.channelList) {
                    any |= putSchedule(item.sid, false);
                }
            }
            return any;
        }, cb);
    }

    /** Stores the schedule of sid in GeneralData; false if the catalog has none (the old one stays). */
    private static boolean putSchedule(String sid, boolean eightDay) {
        ArrayList<LiveDefine.INFO_CHANNELPROGRAM> schedule = Catalog.schedule(sid);
        if (schedule == null) {
            return false;
        }
        if (eightDay) {
            StaticFunction.getGeneralData().putEightDayChannelList(sid, schedule);
        } else {
            StaticFunction.getGeneralData().putChannelList(sid, schedule);
        }
        return true;
    }

    /** Parses the net-live detail of item.sid into item.sourceList. */
    public void requestNetDetailParser(final LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item, InterfaceDefine.HttpCallback cb) {
        Catalog.reply(() -> {
            ArrayList<LiveDefine.INFO_CHANNELSOURCE> sources = Catalog.detailSources(item.sid);
            if (sources != null) {
                item.sourceList = sources;
            }
            return sources != null;
        }, cb);
    }
}
