// Stand-in for the host app's framework data definitions (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction.play;

import java.util.ArrayList;
import java.util.List;

public class menuDefine {

    /** One menu entry, recognised by its itemName; gravity orders the entries. */
    public static class MENU_ITEM {
        public String itemType;
        public String itemName;
        public boolean isFocusable;
        public boolean isItemSelect;
        public INFO_MENU_SWITCHITEM dataSwitchitem;
        public int gravity;
        public Object extraInfo;
    }

    /** A first-level entry and its sub-entries. */
    public static class INFO_MENU_ITEM {
        public MENU_ITEM firstMenu;
        public List<MENU_ITEM> secondMenuList = new ArrayList<>();
    }

    /** A selection: the entry and the sub-entry index (negative: none). */
    public static class INFO_SELECT_MENU {
        public INFO_MENU_ITEM menuItem;
        public int secondMenuIndex = -1;
    }

    /** A switch entry: isForward means it offers the forward operation (add, collect). */
    public static class INFO_MENU_SWITCHITEM {
        public String forwardOperationText;
        public String reverseOperationText;
        public boolean isForward;
    }
}
