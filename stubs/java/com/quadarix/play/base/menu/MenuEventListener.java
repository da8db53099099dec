// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base.menu;

/**
 * 直播菜单项的回调。"我的频道"、"节目回看"、"新手引导"三项落到 BaseMenu.MenuListener 的
 * onPausePlay / onVideoScaleChange / onShowGuide 上。
 */
public interface MenuEventListener {

    /** 加入（true）或移出（false）我的频道 */
    void onPausePlay(boolean add);

    /** 打开节目回看列表 */
    void onVideoScaleChange();

    void onShowGuide();

    default void onMyChannelToggle(boolean add) {
        onPausePlay(add);
    }

    default void onReviewMenuSelected() {
        onVideoScaleChange();
    }

    default void onGuideMenuSelected() {
        onShowGuide();
    }
}
