// Stand-in for the host app's push service (com.dalrerio.live.push); not part of the plug-in.
package com.dalrerio.live.push;

/**
 * The push-live session: the last pushed info (what a "pushV2" page plays) and whether the player
 * page has closed. A new push opens a session; release() ends it once the page has closed.
 */
public class LivePushManager {

    private static final LivePushManager INSTANCE = new LivePushManager();
    private PushInfo pushInfo;
    private boolean playClosed;

    public static LivePushManager getInstance() {
        return INSTANCE;
    }

    void setPushInfo(PushInfo info) {
        pushInfo = info;
        playClosed = false;
    }

    public PushInfo getPushDataInfo() {
        return pushInfo;
    }

    public void setPlayClosed(boolean closed) {
        playClosed = closed;
    }

    public void release() {
        if (playClosed) {
            pushInfo = null;
        }
    }
}
