// Stand-in for the host app's live module (page navigation when the module runs as a single app); not part of the plug-in.
package com.dalrerio.live;

import com.quadarix.basefunction.HostActivity;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.module.jump.IJump;

/** The jump helper of the module running as its own app: finishing closes the current page. */
public class SingleJumper implements IJump {

    @Override
    public void finish(Object data) {
        HostActivity page = StaticFunction.getActivity();
        if (page != null) {
            page.getActivity().finish();
        }
    }

    /** Ends the app: closes every page of its task. */
    public static void finishApp() {
        HostActivity page = StaticFunction.getActivity();
        if (page != null) {
            page.getActivity().finishAffinity();
        }
    }
}
