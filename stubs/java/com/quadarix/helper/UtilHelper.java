// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper;

public class UtilHelper {

    /** True for null or "". */
    public static boolean isTextNull(String text) {
        return text == null || text.isEmpty();
    }
}
