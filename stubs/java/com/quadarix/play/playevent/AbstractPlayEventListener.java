// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.playevent;

/**
 * 宿主页面按需实现的播放事件监听。
 */
public abstract class AbstractPlayEventListener implements PlayEventListener {
}
