// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.home.ui.ass;

import android.content.Context;

import com.quadarix.basefunction.StaticFunction;

public class Res {

    /** The app's drawable of that name (0 if none). */
    public static int getDrawableIDByString(String name) {
        Context context = StaticFunction.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
