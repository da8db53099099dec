// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view.menu;

/** 网络直播菜单的回调 */
public interface MenuListener {
    void onShowQrCode();

    void onChangeSource(int index);

    void onProgramReview();

    void onExtraAction();

    void onChangeDefinition(String definition);

    void onDanmuSwitch(boolean show);

    /** true 系统播放器，false 第三方播放器 */
    void onChangePlayer(boolean system);

    void onAddMyChannel(boolean add);

    void onVideoScale(int scale, boolean isChoice);
}
