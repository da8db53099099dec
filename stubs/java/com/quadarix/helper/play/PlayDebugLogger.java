// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper.play;

import android.util.Log;

/** The play debug log: a record built by the fluent calls and written by log(). */
public class PlayDebugLogger {

    private static final PlayDebugLogger INSTANCE = new PlayDebugLogger();
    private static String session = "";
    private final StringBuilder record = new StringBuilder();

    /** Starts the log session of content sid of the given type (live, review...). */
    public static void initLogger(String sid, String type) {
        session = type + ":" + sid;
    }

    public static PlayDebugLogger getInstance() {
        return INSTANCE;
    }

    private PlayDebugLogger put(String key, Object value) {
        record.append(key).append('=').append(value).append(' ');
        return this;
    }

    public PlayDebugLogger start() {
        return put("event", "start");
    }

    public PlayDebugLogger videoSource(String source) {
        return put("source", source);
    }

    public PlayDebugLogger videoRatioType(Object ratio) {
        return put("ratio", ratio);
    }

    public PlayDebugLogger definitionType(Object definition) {
        return put("definition", definition);
    }

    public PlayDebugLogger startPlay(String status) {
        return put("startPlay", status);
    }

    public PlayDebugLogger initDuration(long ms) {
        return put("init", ms);
    }

    public PlayDebugLogger analysisResponse(long ms) {
        return put("analysis", ms);
    }

    public PlayDebugLogger playResponse(long ms) {
        return put("response", ms);
    }

    public PlayDebugLogger exitStatus(String status) {
        return put("exit", status);
    }

    public PlayDebugLogger exitDuration(long seconds) {
        return put("duration", seconds);
    }

    public PlayDebugLogger packetLossNum(String lost) {
        return put("loss", lost);
    }

    public void log() {
        Log.d("PlayDebugLogger", session + " " + record);
        record.setLength(0);
    }
}
