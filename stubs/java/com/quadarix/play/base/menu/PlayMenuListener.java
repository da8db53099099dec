// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base.menu;

/** 点播菜单的收藏与单曲循环回调 */
public interface PlayMenuListener {
    void onCollectChanged(boolean collect);

    void onSingleCycleChanged(boolean loop);
}
