// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quadarix.basefunction.play.menuDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 菜单的基类（三套菜单共用）：菜单控件放在根布局上，SHOW_MENU 时显示，用户选择交给
 * onMenuSelected；基类自己生成"源"、"清晰度"（各有两个以上可选时）、"播放器"和"画面比例"
 * 四项并回调监听者。显示/隐藏以 commonMenu 通知。
 */
public class BaseMenuPresenter<T> extends BaseViewManager {

    private static final String PLAYER = "播放器";
    private static final String SCALE = "画面比例";
    private static final String SOURCE = "源";
    private static final String DEFINITION = "清晰度";
    /** PlayUtil 为画面比例 0-3 命名 */
    private static final int SCALE_COUNT = 4;

    protected int defaultIndex;
    protected T listener;
    protected MenuWidget menuView;

    private final ViewGroup root;
    private int videoScale;
    private boolean hasPlayerItem;

    public BaseMenuPresenter(View root) {
        super(root);
        this.root = (ViewGroup) root;
        onInit();
    }

    /** 构造时调用一次：建立菜单控件 */
    protected void onInit() {
        menuView = new MenuWidget(context, new MenuWidget.Callback() {
            @Override
            public void onSelect(menuDefine.INFO_SELECT_MENU select) {
                hideMenu();
                onMenuSelected(select);
            }

            @Override
            public void onClose() {
                hideMenu();
            }
        });
        root.addView(menuView);
    }

    public void setMenuListener(T menuListener) {
        listener = menuListener;
    }

    public boolean isMenuShowing() {
        return menuView.isShowing();
    }

    /** position 不为空时先定位到该行 */
    public void showMenu(Integer position) {
        if (position != null) {
            menuView.setDefaultShowIndex(position);
        }
        if (!menuView.isShowing() && menuView.show()) {
            onViewShow(menuView, PlayDefine.PLAYVIEWID.commonMenu);
        }
    }

    /** 菜单显示时接收按键，隐藏时返回false */
    public boolean dispatchKey(KeyEvent event) {
        return menuView.dispatchKeyEvent(event);
    }

    public Object getCommonInfo(PlayDefine.COMMONINFO info) {
        return info == PlayDefine.COMMONINFO.GET_MENU_VIDEOSCALE ? videoScale : null;
    }

    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        super.handleCommonEvent(event, obj);
        switch (event) {
            case SHOW_MENU:
                showMenu((Integer) obj);
                break;
            case ADD_MENU_PLAYER:
                // true：有可选的播放源，提供播放器选择
                if ((Boolean) obj && !hasPlayerItem) {
                    menuView.setMenuItem(createSelectMenu(PLAYER, 10,
                            createMenuItem("select_item", "系统播放器", false, true),
                            createMenuItem("select_item", "第三方播放器", false, false)));
                } else if (!(Boolean) obj) {
                    menuView.removeMenuItem(PLAYER);
                }
                hasPlayerItem = (Boolean) obj;
                break;
            case ADD_MENU_VIDEOSCALE:
                videoScale = (Integer) obj;
                menuDefine.MENU_ITEM[] scales = new menuDefine.MENU_ITEM[SCALE_COUNT];
                for (int i = 0; i < SCALE_COUNT; i++) {
                    scales[i] = createMenuItem("select_item", PlayUtil.getVideoScaleName(i), i == videoScale, i);
                }
                menuView.setMenuItem(createSelectMenu(SCALE, 11, scales));
                break;
            case ADD_MENU_SOURCE:
                int[] sources = (int[]) obj;
                menuDefine.MENU_ITEM[] items = new menuDefine.MENU_ITEM[sources[0]];
                for (int i = 0; i < items.length; i++) {
                    items[i] = createMenuItem("select_item", SOURCE + (i + 1), i == sources[1], i);
                }
                setChoiceMenu(SOURCE, 13, items);
                break;
            case ADD_MENU_DEFINITION:
                HashMap<?, ?> definitions = (HashMap<?, ?>) obj;
                setDefinitionList((ArrayList<PlayDefine.DIFINITION_ITEM>) definitions.get("list"),
                        (String) definitions.get("current"));
                break;
            default:
                break;
        }
    }

    /** 用户选择了一项：基类处理自己的两项 */
    protected void onMenuSelected(menuDefine.INFO_SELECT_MENU select) {
        if (select.secondMenuIndex < 0) {
            return;
        }
        String name = select.menuItem.firstMenu.itemName;
        Object value = select.menuItem.secondMenuList.get(select.secondMenuIndex).extraInfo;
        if (PLAYER.equals(name)) {
            onPlayerSelected((Boolean) value);
        } else if (SOURCE.equals(name)) {
            onSourceSelected((Integer) value);
        } else if (DEFINITION.equals(name)) {
            onDefinitionSelected((String) value);
        } else if (SCALE.equals(name)) {
            videoScale = (Integer) value;
            onScaleSelected(videoScale);
        }
    }

    /** true 系统播放器，false 第三方播放器 */
    protected void onPlayerSelected(boolean system) {
        if (listener instanceof BaseMenu.MenuListener) {
            ((BaseMenu.MenuListener) listener).onChangePlayer(system);
        }
    }

    protected void onScaleSelected(int scale) {
        if (listener instanceof BaseMenu.MenuListener) {
            ((BaseMenu.MenuListener) listener).onSetVideoScale(scale, true);
        }
    }

    protected void onSourceSelected(int index) {
        if (listener instanceof BaseMenu.MenuListener) {
            ((BaseMenu.MenuListener) listener).onChangeSource(index);
        }
    }

    protected void onDefinitionSelected(String code) {
        if (listener instanceof BaseMenu.MenuListener) {
            ((BaseMenu.MenuListener) listener).onChangeDefinition(code);
        }
    }

    /** 当前源可选的清晰度（current 为正在播放的 code）；子类覆盖为空即不提供清晰度项 */
    public void setDefinitionList(ArrayList<PlayDefine.DIFINITION_ITEM> list, String current) {
        menuDefine.MENU_ITEM[] items = new menuDefine.MENU_ITEM[list.size()];
        for (int i = 0; i < items.length; i++) {
            PlayDefine.DIFINITION_ITEM item = list.get(i);
            items[i] = createMenuItem("select_item", item.name, item.code.equals(current), item.code);
        }
        setChoiceMenu(DEFINITION, 12, items);
    }

    protected menuDefine.MENU_ITEM createMenuItem(String itemType, String itemName, boolean isItemSelect,
                                                  Object extraInfo) {
        menuDefine.MENU_ITEM item = new menuDefine.MENU_ITEM();
        item.itemType = itemType;
        item.itemName = itemName;
        item.isFocusable = true;
        item.isItemSelect = isItemSelect;
        item.extraInfo = extraInfo;
        return item;
    }

    private menuDefine.INFO_MENU_ITEM createSelectMenu(String name, int gravity, menuDefine.MENU_ITEM... subs) {
        menuDefine.INFO_MENU_ITEM item = new menuDefine.INFO_MENU_ITEM();
        item.firstMenu = createMenuItem("next_item", name, false, null);
        item.firstMenu.gravity = gravity;
        for (menuDefine.MENU_ITEM sub : subs) {
            item.secondMenuList.add(sub);
        }
        return item;
    }

    /** 有两个以上可选时才放这一项，否则去掉 */
    private void setChoiceMenu(String name, int gravity, menuDefine.MENU_ITEM[] items) {
        if (items.length > 1) {
            menuView.setMenuItem(createSelectMenu(name, gravity, items));
        } else {
            menuView.removeMenuItem(name);
        }
    }

    private void hideMenu() {
        if (menuView.isShowing()) {
            menuView.hide();
            onViewHide(menuView, PlayDefine.PLAYVIEWID.commonMenu);
        }
    }

    @Override
    protected void hideViews() {
        hideMenu();
    }

    @Override
    protected void release() {
        hideMenu();
        root.removeView(menuView);
        super.release();
    }
}
