// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

import android.os.Looper;

import com.quadarix.basefunction.StaticFunction;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's message bus: listeners bound per event get each raised message on the main thread. */
public class MsgUtil {

    private static final Map<MsgEvent, List<IMsgListener>> listeners = new EnumMap<>(MsgEvent.class);

    public static synchronized void bindListener(MsgEvent event, IMsgListener listener) {
        List<IMsgListener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void unbindListener(MsgEvent event, IMsgListener listener) {
        List<IMsgListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Delivers at once on the main thread, else posts it there; stops at the first listener that consumes it. */
    public static void raiseMsg(final MsgPackage msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StaticFunction.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    raiseMsg(msg);
                }
            });
            return;
        }
        List<IMsgListener> list;
        synchronized (MsgUtil.class) {
            list = listeners.get(msg.event);
        }
        if (list != null) {
            for (IMsgListener l : list) {
                if (l.onRaised(msg)) {
                    break;
                }
            }
        }
    }
}
