// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.layer;

import android.view.KeyEvent;

import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.BaseViewManager;
import com.quadarix.play.layer.menu.MenuListener;

/** 点播界面眼中的菜单（由 base.BaseMenuManager 实现） */
public interface BaseMenuView {
    boolean isMenuShowing();

    void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj);

    Object getCommonInfo(PlayDefine.COMMONINFO info);

    /** 菜单隐藏时返回false */
    boolean dispatchKeyEvent(KeyEvent event);

    void setViewListener(BaseViewManager.ViewStateListener listener);

    void setMenuListener(MenuListener listener);
}
