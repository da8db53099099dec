// Stand-in for the page analytics SDK the host bundles; not part of the plug-in.
package com.stats.agent;

import android.app.Activity;
import android.util.Log;

/** Page analytics stand-in: each page event becomes one log line. */
public class PageStats {

    public static void onResume(Activity activity) {
        Log.d("PageStats", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("PageStats", "pause " + activity.getClass().getSimpleName());
    }
}
