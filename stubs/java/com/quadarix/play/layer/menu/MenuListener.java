// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.layer.menu;

import com.quadarix.play.base.menu.PlayMenuListener;

/** 点播菜单的回调 */
public interface MenuListener extends PlayMenuListener {
    void onShowQrcode();

    void onChangeSource(int index);

    void onVideoScaleChanged(int scale, boolean isChoice);

    void onDefinitionChanged(String definition);

    /** true 系统播放器，false 第三方播放器 */
    void onPlayerChanged(boolean system);

    void onDanmuChanged(boolean show);
}
