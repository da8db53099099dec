// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.content.Context;

/**
 * 播放模块的进程级支持对象，首次起播时初始化。
 */
public class BasePlaySupport {

    private static final BasePlaySupport INSTANCE = new BasePlaySupport();

    private Context context;

    public static BasePlaySupport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            PlayUtil.criticalLog("BasePlaySupport initialised");
        }
    }

    public boolean isInitial() {
        return context != null;
    }
}
