// Stand-in for the host's server: the catalog file that the request helpers answer from; not part of the plug-in.
package com.dalrerio.live.data;

import android.util.Log;

import com.peersless.api.util.NetWorkUtil;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.NetDetailDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.helper.TimeServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

/**
 * Reads the catalog JSON (System property m1.catalog, default stubs/data/catalog.json) on every
 * request, so each answer is computed from the file as it is now. Layout:
 * live: [{tagCode, name, channels: [{sid, code, name, sources: [url...]}]}],
 * programs: {sid: [{day (0 = today, -1 = yesterday), list: [{begin, end, title, back: [url...]}]}]},
 * net: [{code, name, channels: [{sid, code, name}]}], details: {sid: {title, sources: [url...]}},
 * definitions: {url: {definition name: url}} (the streams a source offers per definition).
 * While offline (NetWorkUtil) the server is unreachable: every request fails.
 */
public class Catalog {

    private static JSONObject root() {
        if (!NetWorkUtil.isOnLineNet()) {
            return new JSONObject();
        }
        String path = System.getProperty("m1.catalog", "stubs/data/catalog.json");
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("Catalog", "cannot read " + path, e);
            return new JSONObject();
        }
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    public static CommonDefine.HTTP_STATE state(boolean ok) {
        return ok ? CommonDefine.HTTP_STATE.STATE_SUCCESS : CommonDefine.HTTP_STATE.STATE_ERROR;
    }

    /** Answers like a network reply: on the main thread, success when the answer was found. */
    public static void reply(final BooleanSupplier answer, final InterfaceDefine.HttpCallback cb) {
        StaticFunction.getMainHandler().post(() -> cb.onState(state(answer.getAsBoolean())));
    }

    /** The live channel groups, in catalog order. */
    public static ArrayList<LiveDefine.INFO_LIVECHANNEL> liveGroups() {
        ArrayList<LiveDefine.INFO_LIVECHANNEL> groups = new ArrayList<>();
        JSONArray live = array(root(), "live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject g = live.optJSONObject(i);
            LiveDefine.INFO_LIVECHANNEL group = new LiveDefine.INFO_LIVECHANNEL();
            group.channelTagCode = g.optString("tagCode");
            group.channelList = channels(array(g, "channels"), group.channelTagCode);
            groups.add(group);
        }
        return groups;
    }

    /** The channels of a net-live sub-tag; null if the catalog has no such sub-tag. */
    public static ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> netChannels(String subTagCode) {
        JSONObject tag = netTag(subTagCode);
        return tag == null ? null : channels(array(tag, "channels"), subTagCode);
    }

    /** A net-live sub-tag ({code, name, channels}) by code; the first one for a null code. */
    public static JSONObject netTag(String code) {
        JSONArray net = array(root(), "net");
        for (int i = 0; i < net.length(); i++) {
            JSONObject tag = net.optJSONObject(i);
            if (code == null || code.equals(tag.optString("code"))) {
                return tag;
            }
        }
        return null;
    }

    private static ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels(JSONArray list, String tagCode) {
        ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item = new LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM();
            item.sid = c.optString("sid");
            item.channelCode = c.optString("code");
            item.channelName = c.optString("name");
            item.tagCode = tagCode;
            item.subTagCode = tagCode;
            item.channelType = 1;
            if (c.has("sources")) {
                item.sourceList = sources(array(c, "sources"), item.channelName);
            }
            items.add(item);
        }
        return items;
    }

    /** One source per URL; the source code is its 1-based position, the name the channel's. */
    private static ArrayList<LiveDefine.INFO_CHANNELSOURCE> sources(JSONArray urls, String name) {
        ArrayList<LiveDefine.INFO_CHANNELSOURCE> list = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            LiveDefine.INFO_CHANNELSOURCE s = new LiveDefine.INFO_CHANNELSOURCE();
            s.sourceCode = "source" + (i + 1);
            s.source = s.sourceCode;
            s.channelName = name;
            s.playUrl = urls.optString(i);
            list.add(s);
        }
        return list;
    }

    /**
     * The schedule of channel sid, one entry per day (dated from the device clock), each day's
     * programmes latest first as the live controller searches them; null if the catalog has none.
     */
    public static ArrayList<LiveDefine.INFO_CHANNELPROGRAM> schedule(String sid) {
        JSONObject programs = root().optJSONObject("programs");
        JSONArray days = programs == null || sid == null ? null : programs.optJSONArray(sid);
        if (days == null) {
            return null;
        }
        ArrayList<LiveDefine.INFO_CHANNELPROGRAM> schedule = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            JSONObject d = days.optJSONObject(i);
            Calendar date = TimeServer.getTimeCalendar();
            date.add(Calendar.DAY_OF_MONTH, d.optInt("day"));
            LiveDefine.INFO_CHANNELPROGRAM day = new LiveDefine.INFO_CHANNELPROGRAM();
            day.playDate = new SimpleDateFormat("MM-dd").format(date.getTime());
            day.programList = new ArrayList<>();
            JSONArray list = array(d, "list");
            for (int k = list.length() - 1; k >= 0; k--) {
                JSONObject p = list.optJSONObject(k);
                LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program = new LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM();
                program.title = p.optString("title");
                program.beginTime = p.optString("begin");
                program.endTime = p.optString("end");
                program.playDate = day.playDate;
                program.backPlayList = sources(array(p, "back"), program.title);
                day.programList.add(program);
            }
            schedule.add(day);
        }
        return schedule;
    }

    /** The sources of the detail of sid; null if the catalog has no detail for it. */
    public static ArrayList<LiveDefine.INFO_CHANNELSOURCE> detailSources(String sid) {
        JSONObject d = detailJson(sid);
        return d == null ? null : sources(array(d, "sources"), d.optString("title"));
    }

    /** The net-live detail of sid (title and streams); null if the catalog has none. */
    public static NetDetailDefine.NetDetailDataDefine detail(String sid) {
        JSONObject d = detailJson(sid);
        if (d == null) {
            return null;
        }
        NetDetailDefine.NetDetailDataDefine data = new NetDetailDefine.NetDetailDataDefine();
        data.title = d.optString("title");
        data.streams = sources(array(d, "sources"), data.title);
        return data;
    }

    /** The definitions that the stream url offers (name to url, in catalog order); null if it offers none. */
    public static LinkedHashMap<String, String> definitions(String url) {
        JSONObject all = root().optJSONObject("definitions");
        JSONObject defs = all == null || url == null ? null : all.optJSONObject(url);
        if (defs == null) {
            return null;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> names = defs.keys(); names.hasNext(); ) {
            String name = names.next();
            map.put(name, defs.optString(name));
        }
        return map;
    }

    private static JSONObject detailJson(String sid) {
        JSONObject details = root().optJSONObject("details");
        return details == null || sid == null ? null : details.optJSONObject(sid);
    }
}
