// Stand-in for the host app's framework data definitions (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction.shortvideo;

public class ShortVideoDefine {

    /** One short video (code is the fallback sid). */
    public static class SHORTVIDEOITEM {
        public String title;
        public String sid;
        public int index;
        public String code;
    }
}
