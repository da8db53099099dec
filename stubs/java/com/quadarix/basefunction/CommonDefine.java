// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.view.KeyEvent;

public class CommonDefine {

    public static class KeyCode {
        /** The remote's OK (DPAD_CENTER) is reported as ENTER (66); other keys unchanged. */
        public static int getKeyCode(KeyEvent event) {
            int code = event.getKeyCode();
            return code == KeyEvent.KEYCODE_DPAD_CENTER ? KeyEvent.KEYCODE_ENTER : code;
        }

        public static boolean isNumKey(KeyEvent event) {
            return event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9;
        }
    }

    /** Result of a server request. */
    public enum HTTP_STATE {
        STATE_SUCCESS, STATE_ERROR
    }

    /** A poster or content item. */
    public static class INFO_BASEITEM {
        public String sid;
    }

    /** The server's total item count of a category. */
    public static class INFO_PROGRAMLIST_TOTAL {
        public int count;
    }

    /** The sites (categories) of the webcast home page. */
    public static class INFO_LISTSITE {
        public static class INFO_SITEITEM {
            public String code;
            public String name;
            public int itemType;
        }
    }

    /** The sites of the retrieval (filter) page. */
    public static class INFO_RETRIVALSITE {
        public static class INFO_SITEITEM {
        }
    }
}
