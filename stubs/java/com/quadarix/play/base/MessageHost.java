// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 所有界面管理器的消息基础：主线程 Handler，延时消息回到 handleMessage（what 不变）。
 * 两套名字（removeMessage/removeMessages，sendDelayedMessage/sendMessageDelayed）都可用。
 */
public class MessageHost implements Handler.Callback {

    protected Context context;
    private final Handler handler;

    protected MessageHost(View view) {
        context = view.getContext();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    protected void sendMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void sendDelayedMessage(int what, long delayMillis) {
        sendMessageDelayed(what, delayMillis);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    protected void removeMessage(int what) {
        removeMessages(what);
    }

    protected void removeAllMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    /** 子类处理自己的消息，处理了返回true */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
