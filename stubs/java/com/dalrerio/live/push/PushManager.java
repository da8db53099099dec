// Stand-in for the host app's push service (com.dalrerio.live.push); not part of the plug-in.
package com.dalrerio.live.push;

import com.quadarix.basefunction.StaticFunction;

/**
 * Receives pushes (the run harness calls onPushUrl / onPushInfo as the push service would) and
 * hands them to the single listener on the main thread. Without a listener a push is dropped;
 * push info is still kept in LivePushManager.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private PushListener listener;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the listener; null detaches it. */
    public void setPushListener(PushListener listener) {
        this.listener = listener;
    }

    public void onPushUrl(final String url) {
        StaticFunction.getMainHandler().post(() -> {
            if (listener != null) {
                listener.pushUrl(url);
            }
        });
    }

    public void onPushInfo(final PushInfo info) {
        LivePushManager.getInstance().setPushInfo(info);
        StaticFunction.getMainHandler().post(() -> {
            if (listener != null) {
                listener.pushPushInfo(info);
            }
        });
    }
}
