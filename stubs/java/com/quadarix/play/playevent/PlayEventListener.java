// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.playevent;

import com.quadarix.play.PlayDefine;

/**
 * 播放引擎对宿主页面的通知。
 */
public interface PlayEventListener {

    /** 播放要求退出页面 */
    void exit(PlayDefine.EXITTYPE exitType);
}
