// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.File;

/** Full-screen cover picture loaded from a URL or a local path. */
public class CoverImageView extends MImageView {

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSrc(String url) {
        if (url == null || url.isEmpty()) {
            setImageDrawable(null);
        } else {
            setImageURI(url.contains(":") ? Uri.parse(url) : Uri.fromFile(new File(url)));
        }
    }
}
