// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.KeyEvent;
import android.view.View;

import com.quadarix.play.layer.BaseMenuView;
import com.quadarix.play.layer.menu.MenuListener;

/** 点播菜单：菜单基类的点播名字 */
public class BaseMenuManager<T> extends BaseMenuPresenter<T> implements BaseMenuView {

    public BaseMenuManager(View root) {
        super(root);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchKey(event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setMenuListener(MenuListener menuListener) {
        listener = (T) menuListener;
    }

    @Override
    protected void onPlayerSelected(boolean system) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onPlayerChanged(system);
        }
    }

    @Override
    protected void onScaleSelected(int scale) {
        if (listener instanceof MenuListener) {
            ((MenuListener) listener).onVideoScaleChanged(scale, true);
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
            ((MenuListener) listener).onDefinitionChanged(code);
        }
    }
}
