/*
 * Adds up to three entries to the live TV menu when asked through handleCommonEvent, and turns a
 * selected entry back into a call on the MenuEventListener. Entries are matched on selection by
 * their display text, so the names given in the create methods and the equals checks in
 * onMenuSelected must stay the same. showMenu falls back to defaultIndex, set to 2 here, when no
 * position is given.
 */
package app.live.control;

import android.view.View;

import com.quadarix.basefunction.play.menuDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.BaseMenuPresenter;
import com.quadarix.play.base.menu.MenuEventListener;

import java.util.ArrayList;

public class LiveMenuPresenter extends BaseMenuPresenter<MenuEventListener> {                //直播电视菜单的显示和事件处理

    //节目单,定时回看菜单
    private menuDefine.INFO_MENU_ITEM reverseMenuItem;

    //加入我的频道,取消加入我的频道菜单
    private menuDefine.INFO_MENU_ITEM channelMenuItem;

    //帮助菜单
    private menuDefine.INFO_MENU_ITEM guideMenuItem;

    public LiveMenuPresenter(View view) {
        super(view);
        // Used by showMenu whenever it is called with a null position.
        defaultIndex = 2;
    }

    /**
     * 创建文本菜单项
     */
    private menuDefine.MENU_ITEM createTextItem(String text) {
        menuDefine.MENU_ITEM item = new menuDefine.MENU_ITEM();
        item.itemType = "text_item";         //文本
        item.itemName = text;   //这里写菜单名字
        item.isFocusable = true;
        item.isItemSelect = false;

        return item;
    }

    /**
     * 创建加入我的频道
     */
    private menuDefine.MENU_ITEM createChannelSwitchItem(Boolean isMyChannel) {

        // A switch entry carries both labels; isForward is true when the channel is not yet in my
        // channels, so the entry offers to add it.
        menuDefine.MENU_ITEM item = new menuDefine.MENU_ITEM();
        item.itemType = "switch_item";         //主按钮文本
        item.itemName = "加入我的频道";

        item.isFocusable = true;
        item.isItemSelect = false;

        menuDefine.INFO_MENU_SWITCHITEM switchitem = new menuDefine.INFO_MENU_SWITCHITEM();
        switchitem.forwardOperationText = "加入我的频道";      //设置了子选项的菜单
        switchitem.reverseOperationText = "移出我的频道";
        switchitem.isForward = isMyChannel ? false : true;
        item.dataSwitchitem = switchitem;

        return item;
    }



    /**
     * Each call builds a fresh entry and replaces the stored reference before passing it to
     * menuView.
     */
    private void addChannelMenu(Boolean isMyChannel) {

        menuDefine.INFO_MENU_ITEM menuItem = new menuDefine.INFO_MENU_ITEM();
        menuItem.firstMenu = createChannelSwitchItem(isMyChannel);
        menuItem.firstMenu.gravity = 30;
        channelMenuItem = menuItem;
        menuView.setMenuItem(channelMenuItem);
    }

    private void addReverseMenu() {
        menuDefine.INFO_MENU_ITEM menuItem = new menuDefine.INFO_MENU_ITEM();
        menuItem.firstMenu = createTextItem("节目回看/预约");
        menuItem.firstMenu.gravity = 31;
        reverseMenuItem = menuItem;
        menuView.setMenuItem(reverseMenuItem);
    }

    private void addGuideMenu() {
        menuDefine.INFO_MENU_ITEM menuItem = new menuDefine.INFO_MENU_ITEM();
        menuItem.firstMenu = createTextItem("新手引导");
        menuItem.firstMenu.gravity = 1100;
        guideMenuItem = menuItem;
        menuView.setMenuItem(guideMenuItem);
    }


    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    protected void onMenuSelected(menuDefine.INFO_SELECT_MENU menuData) {
        super.onMenuSelected(menuData);
        // Only the first-level item is inspected; selecting it also clears isItemSelect so the
        // entry does not stay marked.
        menuDefine.MENU_ITEM item = menuData.menuItem.firstMenu;
        if (item.itemName.equals("加入我的频道")) {
            item.isItemSelect = false;
            // The listener gets the inverse of isForward: a channel not yet added (isForward true)
            // yields false.
            listener.onMyChannelToggle(!Boolean.valueOf(item.dataSwitchitem.isForward));
        }else if(item.itemName.equals("节目回看/预约")){
            item.isItemSelect = false;
            listener.onReviewMenuSelected();
        }else if(item.itemName.equals("新手引导")){
            item.isItemSelect = false;
            listener.onGuideMenuSelected();
        }

        if (menuData.secondMenuIndex < 0) {

        }
    }



    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT action, Object object) {
        // The base class handles the event first, then the three ADD_MENU actions are handled
        // here; any other action does nothing more.
        super.handleCommonEvent(action, object);
        switch (action) {
            case ADD_MENU_CHANNEL:
                addChannelMenu((Boolean) object);
                break;
            case ADD_MENU_REVERSE:
                addReverseMenu();
                break;
            case ADD_MENU_GUIDE:
                addGuideMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMenu(Integer position) {
        if (position == null) {
            menuView.setDefaultShowIndex(defaultIndex);
        } else {
            menuView.setDefaultShowIndex(position);
        }
        super.showMenu(position);
    }

    public void setDefinitionList(ArrayList<PlayDefine.DIFINITION_ITEM> definitionList , String definitionListCur) {

    }
}
