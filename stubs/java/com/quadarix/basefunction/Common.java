// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

public class Common {

    private static final GlobalData globalData = new GlobalData();

    /** The user's global settings. */
    public static GlobalData getGlobalData() {
        return globalData;
    }
}
