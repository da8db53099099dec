// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.app.Activity;
import android.view.WindowManager;

/** The host's current page, with its feature switches. */
public class HostActivity {

    private final Activity activity;
    private final Feature feature = new Feature();

    HostActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Feature getFeature() {
        return feature;
    }

    public class Feature {
        /** Full-screen play: the page's window hides the status bar. */
        public void setFullPlay(boolean full) {
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
