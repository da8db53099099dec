// Stand-in for the host app's live module (play history for recommendations); not part of the plug-in.
package com.dalrerio.live.data.hotrecommend;

import android.util.Log;

/** Play history stand-in: each record becomes one log line. */
public class PlayReordHelper {

    public static void recordStartPlay(String contentType, String tagCode, String sid, String channelName) {
        Log.d("PlayRecord", "start " + contentType + "/" + tagCode + " sid=" + sid + " " + channelName);
    }

    public static void recordEndPlay() {
        Log.d("PlayRecord", "end");
    }
}
