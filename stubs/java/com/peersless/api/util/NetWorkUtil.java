// Stand-in for the network SDK the host bundles; not part of the plug-in.
package com.peersless.api.util;

/** Online unless the System property m1.offline is "true". */
public class NetWorkUtil {

    public static boolean isOnLineNet() {
        return !"true".equals(System.getProperty("m1.offline"));
    }
}
