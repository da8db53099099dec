/*
 * Builds two player menu entries, a collect switch and a single-cycle on/off pair, hands each to
 * the inherited menuView, and turns the user's picks back into PlayMenuListener calls.
 * dispatchCommonEvent reacts to ADD_MENU_SINGLECYCLE and ADD_MENU_COLLECT by building and showing
 * the matching entry. onMenuSelected recognises a chosen first-level item by comparing its
 * itemName with the same label text the builders assign.
 */
package app.live.control;

import android.view.View;

import com.quadarix.basefunction.play.menuDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.base.BaseMenuManager;

import java.util.ArrayList;

public class PlayMenuPresenter extends BaseMenuManager<com.quadarix.play.base.menu.PlayMenuListener> {

    /**
     * Latest collect and cycle entries passed to menuView; each show call replaces the stored
     * entry with a freshly built one.
     */
    private menuDefine.INFO_MENU_ITEM collectMenuItem;
    private menuDefine.INFO_MENU_ITEM cycleMenuItem;

    public PlayMenuPresenter(View root) {
        super(root);
    }

    @Override
    protected void onMenuSelected(menuDefine.INFO_SELECT_MENU selectMenu) {
        // The base manager handles the selection first, before the collect and cycle callbacks
        // fire.
        super.onMenuSelected(selectMenu);
        menuDefine.INFO_MENU_ITEM item = selectMenu.menuItem;
        menuDefine.MENU_ITEM first = item.firstMenu;
        if (first.itemName.equals("收藏")) {
            // buildCollectItem stores isForward as the inverse of the collected flag, so negating
            // it turns the switch state back into collected terms; the item is then unmarked as
            // selected.
            listener.onCollectChanged(!Boolean.valueOf(first.dataSwitchitem.isForward));
            first.isItemSelect = false;
        }
        // A negative index, a null second list or an index at or past the list size skips the
        // cycle check, so get() is never called out of range.
        if (selectMenu.secondMenuIndex >= 0 && item.secondMenuList != null
                && item.secondMenuList.size() > selectMenu.secondMenuIndex) {
            menuDefine.MENU_ITEM second = item.secondMenuList.get(selectMenu.secondMenuIndex);
            if (first.itemName.equals("单曲循环")) {
                // extraInfo is passed in showSingleCycleMenu as true for the first sub-item and
                // false for the second, so picking index 0 enables single cycle and index 1
                // disables it.
                listener.onSingleCycleChanged((Boolean) second.extraInfo);
            }
        }
    }

    private menuDefine.MENU_ITEM buildCollectItem(boolean collected) {
        menuDefine.MENU_ITEM item = new menuDefine.MENU_ITEM();
        item.itemType = "switch_item";
        item.itemName = "收藏";
        item.isFocusable = true;
        item.isItemSelect = false;
        menuDefine.INFO_MENU_SWITCHITEM sw = new menuDefine.INFO_MENU_SWITCHITEM();
        sw.forwardOperationText = "收藏节目";
        sw.reverseOperationText = "取消收藏";
        sw.isForward = !collected;
        item.dataSwitchitem = sw;
        return item;
    }

    @Override
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT cmd, Object obj) {
        super.dispatchCommonEvent(cmd, obj);
        switch (cmd) {
            case ADD_MENU_SINGLECYCLE: {
                // obj must be a non-null Boolean; it is unboxed into the show methods' boolean
                // parameter.
                showSingleCycleMenu((Boolean) obj);
                break;
            }
            case ADD_MENU_COLLECT: {
                showCollectMenu((Boolean) obj);
                break;
            }
        }
    }

    public void showSingleCycleMenu(boolean isLoop) {
        menuDefine.INFO_MENU_ITEM item = new menuDefine.INFO_MENU_ITEM();
        item.firstMenu = createMenuItem("next_item", "单曲循环", false, null);
        item.firstMenu.gravity = 20;
        item.secondMenuList = new ArrayList<>();
        // Exactly one option is marked selected: isLoop = true selects the first and deselects the
        // second, and false does the reverse.
        item.secondMenuList.add(createMenuItem("select_item", "开", isLoop, true));
        item.secondMenuList.add(createMenuItem("select_item", "关", !isLoop, false));
        cycleMenuItem = item;
        menuView.setMenuItem(cycleMenuItem);
    }

    public void showCollectMenu(boolean collected) {
        menuDefine.INFO_MENU_ITEM item = new menuDefine.INFO_MENU_ITEM();
        item.firstMenu = buildCollectItem(collected);
        item.firstMenu.gravity = 1000;
        collectMenuItem = item;
        menuView.setMenuItem(collectMenuItem);
    }
}
