// Stand-in for the host app's framework data definitions (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction.detail;

import java.util.ArrayList;

public class DetailDefine {

    /** A VOD programme's detail. */
    public static class INFO_DETAIL {
        public String title;
        public ArrayList<INFO_EPISODE> episodes = new ArrayList<>();

        public static class INFO_EPISODE {
            public String sid;
            public String title;
        }
    }

    /** One playable source: its code, display name and URL. */
    public static class INFO_PLAYURL {
        public String source;
        public String sourceName;
        public String playUrl;
    }
}
