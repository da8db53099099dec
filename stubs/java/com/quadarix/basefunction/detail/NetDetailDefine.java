// Stand-in for the host app's framework data definitions (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction.detail;

import com.quadarix.basefunction.live.LiveDefine;

import java.util.ArrayList;

public class NetDetailDefine {

    /** The detail of a net-live (网络直播) item. */
    public static class NetDetailDataDefine {
        public String title;
        /** The playable streams; null when the detail has none. */
        public ArrayList<LiveDefine.INFO_CHANNELSOURCE> streams;

        /** The streams as a channel's source list (a new list). */
        public ArrayList<LiveDefine.INFO_CHANNELSOURCE> getSourceList() {
            return streams == null ? new ArrayList<LiveDefine.INFO_CHANNELSOURCE>() : new ArrayList<>(streams);
        }
    }
}
