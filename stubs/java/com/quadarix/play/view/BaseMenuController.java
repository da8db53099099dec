// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view;

import android.view.View;

import com.quadarix.basefunction.play.menuDefine;
import com.quadarix.play.base.BaseMenuPresenter;
import com.quadarix.play.view.menu.MenuListener;

/** 网络直播菜单：菜单基类的网络直播名字（initMenu = onInit，onMenuSelect = onMenuSelected） */
public class BaseMenuController<T> extends BaseMenuPresenter<T> {

    protected int defaultShowIndex;

    public BaseMenuController(View root) {
        super(root);
    }

    @Override
    protected void onInit() {
        initMenu();
    }

    protected void initMenu() {
        super.onInit();
    }

    @Override
    protected void onMenuSelected(menuDefine.INFO_SELECT_MENU select) {
        onMenuSelect(select);
    }

    protected void onMenuSelect(menuDefine.INFO_SELECT_MENU select) {
        super.onMenuSelected(select);
    }

    public void setListener(T menuListener) {
        setMenuListener(menuListener);
    }

    @Override
    protected void onPlayerSelected(boolean system) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onChangePlayer(system);
        }
    }

    @Override
    protected void onScaleSelected(int scale) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onVideoScale(scale, true);
        }
    }

    @Override
    protected void onSourceSelected(int index) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onChangeSource(index);
        }
    }

    @Override
    protected void onDefinitionSelected(String code) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onChangeDefinition(code);
        }
    }
}
