// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper;

import android.util.Log;

public class LogHelper {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logged in release builds too. */
    public static void releaseLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
