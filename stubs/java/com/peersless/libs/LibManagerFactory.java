// Stand-in for the native library loader SDK the host bundles; not part of the plug-in.
package com.peersless.libs;

import android.content.Context;

import java.io.File;

/** The third-party player's library counts as installed when the file named by m1.cyberLib exists. */
public class LibManagerFactory {

    public enum LibType {
        CYBER_PLAYER
    }

    public static LibManager getLibManager(Context context, LibType type) {
        return new LibManager(System.getProperty("m1.cyberLib"));
    }

    public static class LibManager {
        private final String libPath;

        LibManager(String libPath) {
            this.libPath = libPath;
        }

        public boolean isLibExist() {
            return libPath != null && new File(libPath).isFile();
        }
    }
}
