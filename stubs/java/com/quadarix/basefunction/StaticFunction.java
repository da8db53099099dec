// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.peersless.api.util.NetWorkUtil;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.module.jump.IJump;

/** The host's app-wide accessors; HostApplication.onCreate calls init. */
public class StaticFunction {

    private static Application app;
    private static Handler handler;
    private static HostActivity activity;
    private static PromDialog dialog;
    private static GeneralData generalData = new GeneralData();
    private static UpdateHelper updateHelper = new UpdateHelper();
    private static HostToast toast = new HostToast();
    private static IJump jumpHelper;

    /** Takes the app's context and tracks its current page (the one last created or resumed). */
    public static void init(Application application) {
        app = application;
        handler = new Handler(Looper.getMainLooper());
        activity = null;
        dialog = null;
        generalData = new GeneralData();
        updateHelper = new UpdateHelper();
        toast = new HostToast();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
                setCurrent(a);
            }

            @Override
            public void onActivityResumed(Activity a) {
                setCurrent(a);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (activity != null && activity.getActivity() == a) {
                    activity = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }

    private static void setCurrent(Activity a) {
        if (activity == null || activity.getActivity() != a) {
            activity = new HostActivity(a);
            dialog = null;
        }
    }

    public static Context getContext() {
        return app;
    }

    /** The main-thread Handler: replies and callbacks are posted here. */
    public static Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /** The current page, or null when none is open. */
    public static HostActivity getActivity() {
        return activity;
    }

    /** The prompt dialog of the current page (one per page). */
    public static PromDialog getDialog() {
        if (dialog == null) {
            dialog = new PromDialog(activity != null ? activity.getActivity() : app);
        }
        return dialog;
    }

    public static GeneralData getGeneralData() {
        return generalData;
    }

    public static UpdateHelper getUpdateHelper() {
        return updateHelper;
    }

    public static HostToast getToast() {
        return toast;
    }

    public static String getString(int resId) {
        return app.getString(resId);
    }

    public static void showToast(int resId) {
        showToast(resId, 2000L);
    }

    public static void showToast(int resId, long durationMs) {
        toast.show(getString(resId), durationMs);
    }

    public static boolean netConnected() {
        return NetWorkUtil.isOnLineNet();
    }

    /** The page-navigation helper (set by the app at start-up; may be null). */
    public static IJump getJumpHelper() {
        return jumpHelper;
    }

    public static void setJumpHelper(IJump jump) {
        jumpHelper = jump;
    }
}
