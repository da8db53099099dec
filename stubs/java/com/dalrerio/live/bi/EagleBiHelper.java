// Stand-in for the host app's live module (BI upload); not part of the plug-in.
package com.dalrerio.live.bi;

import android.util.Log;

/** Analytics stand-in: each event becomes one log line. */
public class EagleBiHelper {

    private static final EagleBiHelper INSTANCE = new EagleBiHelper();

    public static EagleBiHelper getInstance() {
        return INSTANCE;
    }

    public void uploadMenuClick(String sid, String channelName, String menuName, String action, String value) {
        Log.d("EagleBi", "menu " + menuName + " " + action + " " + value + " sid=" + sid + " " + channelName);
    }

    public void uploadPlayClick(String contentType, String tagCode, String sid, String channelName, String event,
                                long value, String liveTypeName, String source) {
        Log.d("EagleBi", "play " + event + " " + contentType + "/" + tagCode + " sid=" + sid + " " + channelName
                + " " + liveTypeName + " " + source + " " + value);
    }
}
