// Stand-in for the host app's poster views (com.quadarix.baseview.poster); not part of the plug-in.
package com.quadarix.baseview.poster;

/** The library's generic poster wall; only its name is used (as a log tag). */
public final class WebCastPosterWallView {

    private WebCastPosterWallView() {
    }
}
