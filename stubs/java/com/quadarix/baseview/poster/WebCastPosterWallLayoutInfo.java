// Stand-in for the host app's poster views (com.quadarix.baseview.poster); not part of the plug-in.
package com.quadarix.baseview.poster;

import com.quadarix.basectrl.grid.MGridView;

/** Where and how a poster wall lays out its grid. */
public class WebCastPosterWallLayoutInfo {

    private final MGridView.GridAttr gridAttr = new MGridView.GridAttr();
    private final MGridView.ItemAttr itemAttr = new MGridView.ItemAttr();
    private final MGridView.FocusAttr focusAttr = new MGridView.FocusAttr();
    private final MGridView.ShadowAttr shadowAttr = new MGridView.ShadowAttr();
    private int offsetX;
    private int offsetY;

    /** Vertical posters: 5 columns of 200x300, 2 rows visible, below a 130 px top bar. */
    public static WebCastPosterWallLayoutInfo generateVertical() {
        WebCastPosterWallLayoutInfo info = new WebCastPosterWallLayoutInfo();
        info.gridAttr.columns = 5;
        info.gridAttr.rows = 2;
        info.itemAttr.width = 200;
        info.itemAttr.height = 300;
        info.offsetX = 414;
        info.offsetY = 130;
        return info;
    }

    public MGridView.GridAttr getGridAttr() {
        return gridAttr;
    }

    public MGridView.ItemAttr getItemAttr() {
        return itemAttr;
    }

    public MGridView.FocusAttr getFocusAttr() {
        return focusAttr;
    }

    public MGridView.ShadowAttr getShadowAttr() {
        return shadowAttr;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
