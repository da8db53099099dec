// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.play.menuDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单控件：一项一行（gravity 大的在上），"> " 标出焦点行，子项中 [..] 标出选中的一个。
 * 上下键移动焦点，左右键换子项，确认键选择，返回键和菜单键关闭。
 */
public class MenuWidget extends LinearLayout {

    public interface Callback {
        void onSelect(menuDefine.INFO_SELECT_MENU select);

        void onClose();
    }

    private final List<menuDefine.INFO_MENU_ITEM> items = new ArrayList<>();
    private final Callback callback;
    private int defaultIndex;
    private int focus;
    private int sub;

    public MenuWidget(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /** 加入一项，同名的项被替换 */
    public void setMenuItem(menuDefine.INFO_MENU_ITEM item) {
        removeMenuItem(item.firstMenu.itemName);
        int index = 0;
        while (index < items.size() && items.get(index).firstMenu.gravity >= item.firstMenu.gravity) {
            index++;
        }
        items.add(index, item);
        render();
    }

    public void removeMenuItem(String itemName) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).firstMenu.itemName.equals(itemName)) {
                items.remove(i);
            }
        }
        render();
    }

    /** 下次显示时的焦点行 */
    public void setDefaultShowIndex(int index) {
        defaultIndex = index;
    }

    /** 没有菜单项时不显示，返回false */
    public boolean show() {
        if (items.isEmpty()) {
            return false;
        }
        focusRow(Math.max(0, Math.min(defaultIndex, items.size() - 1)));
        setVisibility(VISIBLE);
        return true;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** 显示时接收全部按键，隐藏时不接 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!isShowing()) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        switch (CommonDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_DPAD_UP:
                focusRow((focus + items.size() - 1) % items.size());
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                focusRow((focus + 1) % items.size());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                moveSub(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moveSub(1);
                break;
            case KeyEvent.KEYCODE_ENTER:
                select();
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                callback.onClose();
                break;
            default:
                break;
        }
        return true;
    }

    private void focusRow(int row) {
        focus = row;
        sub = Math.max(0, selectedSub(items.get(row)));
        render();
    }

    private void moveSub(int step) {
        int count = items.get(focus).secondMenuList.size();
        if (count > 0) {
            sub = (sub + step + count) % count;
            render();
        }
    }

    private void select() {
        menuDefine.INFO_MENU_ITEM item = items.get(focus);
        menuDefine.INFO_SELECT_MENU select = new menuDefine.INFO_SELECT_MENU();
        select.menuItem = item;
        select.secondMenuIndex = item.secondMenuList.isEmpty() ? -1 : sub;
        // 先记下选择（开关拨到另一边，选中的子项打上标记），再报告：isForward 为 false 即"执行了正向操作"
        menuDefine.INFO_MENU_SWITCHITEM switchItem = item.firstMenu.dataSwitchitem;
        if (switchItem != null) {
            switchItem.isForward = !switchItem.isForward;
        }
        for (int i = 0; i < item.secondMenuList.size(); i++) {
            item.secondMenuList.get(i).isItemSelect = i == select.secondMenuIndex;
        }
        render();
        callback.onSelect(select);
    }

    private static int selectedSub(menuDefine.INFO_MENU_ITEM item) {
        for (int i = 0; i < item.secondMenuList.size(); i++) {
            if (item.secondMenuList.get(i).isItemSelect) {
                return i;
            }
        }
        return -1;
    }

    private void render() {
        removeAllViews();
        focus = Math.min(focus, Math.max(0, items.size() - 1));
        for (int i = 0; i < items.size(); i++) {
            menuDefine.INFO_MENU_ITEM item = items.get(i);
            menuDefine.MENU_ITEM first = item.firstMenu;
            menuDefine.INFO_MENU_SWITCHITEM switchItem = first.dataSwitchitem;
            StringBuilder text = new StringBuilder(i == focus ? "> " : "  ");
            text.append(switchItem == null ? first.itemName
                    : switchItem.isForward ? switchItem.forwardOperationText : switchItem.reverseOperationText);
            int mark = i == focus ? sub : selectedSub(item);
            for (int s = 0; s < item.secondMenuList.size(); s++) {
                String name = item.secondMenuList.get(s).itemName;
                text.append(s == mark ? " [" + name + "]" : " " + name);
            }
            TextView row = new TextView(getContext());
            row.setText(text);
            addView(row);
        }
    }
}
