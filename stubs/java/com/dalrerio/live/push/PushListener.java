// Stand-in for the host app's push service (com.dalrerio.live.push); not part of the plug-in.
package com.dalrerio.live.push;

/** Receives pushed content on the main thread. */
public interface PushListener {

    void pushUrl(String url);

    void pushPushInfo(PushInfo playInfo);
}
