// Stand-in for the URL pre-parser SDK the host bundles; not part of the plug-in.
package com.preparse.url;

import android.util.Log;

import java.util.List;

/** Local stream paths need no resolving: a pre-parse request is only logged. */
public class UrlPreParser {

    private static final UrlPreParser INSTANCE = new UrlPreParser();

    public static UrlPreParser getInstance() {
        return INSTANCE;
    }

    public void preParse(List<String> urls) {
        Log.d("UrlPreParser", "preParse " + urls);
    }
}
