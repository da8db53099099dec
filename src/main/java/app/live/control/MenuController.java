/*
 * Adapts the shared menu controller for the live page. Choosing either of two named top-level
 * entries fires a one-shot action on the MenuListener instead of leaving the entry selected, and
 * showMenu picks the entry the menu opens on.
 */
package app.live.control;

import android.view.View;

import com.quadarix.basefunction.play.menuDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.view.BaseMenuController;
import com.quadarix.play.view.menu.MenuListener;

public class MenuController extends BaseMenuController<MenuListener> {

    public MenuController(View parent) {
        super(parent);
        // showMenu falls back to this index when it is called with no position.
        defaultShowIndex=0;
    }


    @Override
    protected void initMenu() {
        super.initMenu();
    }

    @Override
    protected void onMenuSelect(menuDefine.INFO_SELECT_MENU selectMenu) {
        super.onMenuSelect(selectMenu);

        // Only the first-level item is inspected, and its itemName must match one of the two
        // literals exactly.
        menuDefine.MENU_ITEM firstItem=selectMenu.menuItem.firstMenu;

        if(firstItem.itemName.equals("加入我的频道")){
            // Clearing isItemSelect keeps the entry from staying marked after its action runs.
            firstItem.isItemSelect=false;
            // Boolean.valueOf treats only "true" in any case as true, so a null or other isForward
            // string counts as false; the listener gets the inverse, e.g. "true" leads to
            // onAddMyChannel(false).
            boolean isForward=Boolean.valueOf(firstItem.dataSwitchitem.isForward);
            listener.onAddMyChannel(!isForward);
        }else if(firstItem.itemName.equals("节目回看/预约")){
            firstItem.isItemSelect=false;
            listener.onProgramReview();
        }

        if(selectMenu.secondMenuIndex < 0){
        }



    }


    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object args) {
        super.handleCommonEvent(event,args);

        switch (event){
            default:
                return;
        }
    }

    @Override
    public void showMenu(Integer position) {
        // A null position falls back to defaultShowIndex (0 here), so the menu opens on its first
        // entry unless a caller names one.
        if(position==null){
            menuView.setDefaultShowIndex(defaultShowIndex);
        }else{
            menuView.setDefaultShowIndex(position);
        }
        super.showMenu(position);
    }
}
