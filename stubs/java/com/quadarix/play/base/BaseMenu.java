// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import com.quadarix.play.base.menu.MenuEventListener;

public class BaseMenu {

    /** 直播菜单的回调 */
    public interface MenuListener extends MenuEventListener {
        void onDanmuToggle(boolean show);

        void onChangeDefinition(String definition);

        void onChangeSource(int index);

        /** true 系统播放器，false 第三方播放器 */
        void onChangePlayer(boolean system);

        void onSetVideoScale(int scale, boolean isChoice);

        void onShowQrCode();
    }
}
