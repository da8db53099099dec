// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper.play;

import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.module.storage.DBDefine;

import java.util.HashMap;
import java.util.Map;

/** Local storage, kept in memory for the life of the process; reads answer like a database (posted to the main thread). */
public class StorageHelper {

    private static final StorageHelper INSTANCE = new StorageHelper();
    private final Map<String, LiveDefine.LIVE_PLAY_RECORD> records = new HashMap<>();
    private LiveDefine.LIVE_PLAY_RECORD lastRecord;
    private String lastPlayGroup;
    private int liveGuide;

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    /** The record whose channelSid equals sid (callers pass the channel sid), or null. */
    public void getLivePlayRecordByChannelCode(String sid, InterfaceDefine.DBParseCallback callback) {
        reply(records.get(sid), callback);
    }

    /** The record saved last, or null. */
    public void getLastLivePlayRecord(InterfaceDefine.DBParseCallback callback) {
        reply(lastRecord, callback);
    }

    private void reply(final LiveDefine.LIVE_PLAY_RECORD record, final InterfaceDefine.DBParseCallback callback) {
        StaticFunction.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(DBDefine.ENUM_DBOPERATION.QUERY, record);
            }
        });
    }

    /** Stores a copy, replacing the channel's earlier record (memory: always written at once). */
    public void saveLivePlayRecord(LiveDefine.LIVE_PLAY_RECORD record, boolean immediately) {
        lastRecord = record.clone();
        records.put(record.channelSid, lastRecord);
    }

    public void saveLastPlayGroup(String group) {
        lastPlayGroup = group;
    }

    public String getLastPlayGroup() {
        return lastPlayGroup;
    }

    /** 1 once the live guide has been shown. */
    public int getLiveGuaid() {
        return liveGuide;
    }

    public void saveLiveGuaid() {
        liveGuide = 1;
    }
}
