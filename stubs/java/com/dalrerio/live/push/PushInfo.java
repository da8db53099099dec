// Stand-in for the host app's push service (com.dalrerio.live.push); not part of the plug-in.
package com.dalrerio.live.push;

/** The payload of a "V2" push: what to play and its title. */
public class PushInfo {

    public String url;
    public String title;

    public PushInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
