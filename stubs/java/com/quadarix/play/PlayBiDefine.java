// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.os.SystemClock;
import android.util.Log;

/**
 * 播放BI：播放信息获取与播放结束的打点（只写日志）。
 */
public class PlayBiDefine {

    private static final String TAG = "PlayBi";
    private long infoStartTime;

    public void infoBiStart() {
        infoStartTime = SystemClock.uptimeMillis();
    }

    public void infoBiEnd(String result, String msg, String sources) {
        Log.d(TAG, "info " + result + " " + msg + " sources=" + sources + " cost="
                + (SystemClock.uptimeMillis() - infoStartTime) + "ms");
    }

    public void playBiEnd(String reason, String msg, long playTime) {
        Log.d(TAG, "play end " + reason + " " + msg + " at " + playTime + "ms");
    }
}
