// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.dalrerio.live.SingleJumper;

import java.io.File;

/** The host app: sets up the framework and loads the plug-in's resource apk (System property m1.pluginApk). */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StaticFunction.init(this);
        StaticFunction.setJumpHelper(new SingleJumper());
        String apk = System.getProperty("m1.pluginApk");
        if (apk != null && new File(apk).exists()) {
            try {
                AssetManager.class.getMethod("addAssetPath", String.class)
                        .invoke(getAssets(), new File(apk).getAbsolutePath());
            } catch (Exception e) {
                Log.e("HostApplication", "cannot load plug-in resources " + apk, e);
            }
        }
    }
}
