// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.view.KeyEvent;

/**
 * 播放引擎眼中的界面管理器：三套界面的顶层基类都实现它。
 */
public interface PlayViewIF {

    /** 引擎发来的事件 */
    void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj);

    /** 引擎查询的信息，不知道时为null */
    Object getCommonInfo(PlayDefine.COMMONINFO info);

    /** 遥控器按键，处理了返回true */
    boolean dispatchKeyEvent(KeyEvent event);
}
