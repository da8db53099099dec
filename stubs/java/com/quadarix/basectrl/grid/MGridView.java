// Stand-in for the host app's TV widget library (com.quadarix.basectrl.grid); not part of the plug-in.
package com.quadarix.basectrl.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import com.quadarix.basefunction.CommonDefine;

import java.io.Serializable;

/**
 * A grid of the adapter's items, `rows` rows visible at a time. The arrow keys move the focus
 * while the grid has M-focus; the rows scroll to keep it visible. The focus frame and shadow
 * (views of the parent page) are moved over the focused item.
 */
public class MGridView extends MAbsListView {

    /** Focus index and offsets, saved and given back to restore the grid. */
    public static class GridData implements Serializable {
        public int mFocusedIdex;
        /** First visible row. */
        public int mPanelOffset;
        public int mFocusOffsetX;
        public int mFocusOffsetY;

        public void init() {
            mFocusedIdex = 0;
            mPanelOffset = 0;
            mFocusOffsetX = 0;
            mFocusOffsetY = 0;
        }
    }

    public static class GridAttr {
        public int columns = 5;
        public int rows = 2;
        public int columnGap = 20;
        public int rowGap = 30;
    }

    public static class ItemAttr {
        public int width = 200;
        public int height = 300;
    }

    /** Margin of the focus frame around the item. */
    public static class FocusAttr {
        public int padding = 8;
    }

    /** Margin of the shadow around the item. */
    public static class ShadowAttr {
        public int padding = 16;
    }

    private final Builder builder = new Builder();
    private BaseAdapter adapter;
    private OnFocusChangedListener listener;
    private GridData data = new GridData();
    private boolean translate, useGlobalFocus, useGlobalShadow;
    private int globalX, globalY;
    private View focusView, shadowView;
    private FocusAttr focusAttr = new FocusAttr();
    private ShadowAttr shadowAttr = new ShadowAttr();
    private GridAttr gridAttr = new GridAttr();
    private ItemAttr itemAttr = new ItemAttr();
    private int focus, firstRow;
    private boolean built;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    /** Fluent configuration of the grid; apply() builds it. */
    public class Builder {
        public Builder setAdapter(BaseAdapter a) {
            if (adapter != null) adapter.unregisterDataSetObserver(observer);
            adapter = a;
            if (a != null) a.registerDataSetObserver(observer);
            return this;
        }

        public Builder setOnFocusChangedListener(OnFocusChangedListener l) {
            listener = l;
            return this;
        }

        public Builder setGridData(GridData d) {
            data = d;
            return this;
        }

        public Builder setMFocus(boolean f) {
            MGridView.this.setMFocus(f);
            return this;
        }

        /** Whether the focus frame slides (animated) to the new item. */
        public Builder setTraslate(boolean t) {
            translate = t;
            return this;
        }

        /** Position of the first item in the parent page (where the focus frame lives). */
        public Builder setGlobalViewX(int x) {
            globalX = x;
            return this;
        }

        public Builder setGlobalViewY(int y) {
            globalY = y;
            return this;
        }

        public Builder setUseGlobalFocus(boolean use) {
            useGlobalFocus = use;
            return this;
        }

        public Builder setUseGlobalShadow(boolean use) {
            useGlobalShadow = use;
            return this;
        }

        public Builder setFocusView(View v) {
            focusView = v;
            return this;
        }

        public Builder setShadowView(View v) {
            shadowView = v;
            return this;
        }

        public Builder setFocusAttr(FocusAttr a) {
            focusAttr = a;
            return this;
        }

        public Builder setShadowAttr(ShadowAttr a) {
            shadowAttr = a;
            return this;
        }

        public Builder setGridAttr(GridAttr a) {
            gridAttr = a;
            return this;
        }

        public Builder setItemAttr(ItemAttr a) {
            itemAttr = a;
            return this;
        }

        /** Builds the grid from the adapter, focused where the grid data says. */
        public void apply() {
            focus = data.mFocusedIdex;
            firstRow = data.mPanelOffset;
            built = true;
            rebuild();
        }
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getBuilder() {
        return builder;
    }

    public GridData getResumeData() {
        GridData d = new GridData();
        d.mFocusedIdex = focus;
        d.mPanelOffset = firstRow;
        d.mFocusOffsetX = itemX(focus);
        d.mFocusOffsetY = itemY(focus);
        return d;
    }

    public void notifyDataSetChanged() {
        rebuild();
    }

    /** Back to the first item, unscrolled. */
    public void onRevert() {
        focus = 0;
        firstRow = 0;
        rebuild();
    }

    public int getFocusedIndex() {
        return focus;
    }

    @Override
    public void setMFocus(boolean hasFocus) {
        super.setMFocus(hasFocus);
        if (built) {
            rebuild();
            notifyFocus(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || !hasMFocus() || !built) {
            return false;
        }
        int c = columns();
        switch (CommonDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return focus % c > 0 && moveTo(focus - 1);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return focus % c < c - 1 && moveTo(focus + 1);
            case KeyEvent.KEYCODE_DPAD_UP:
                return moveTo(focus - c);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The last row may be short: moving down from above it lands on its last item.
                return focus / c < (count() - 1) / c && moveTo(Math.min(focus + c, count() - 1));
            default:
                return false;
        }
    }

    private int columns() {
        return Math.max(1, gridAttr.columns);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int itemX(int index) {
        return globalX + index % columns() * (itemAttr.width + gridAttr.columnGap);
    }

    private int itemY(int index) {
        return globalY + (index / columns() - firstRow) * (itemAttr.height + gridAttr.rowGap);
    }

    private boolean moveTo(int index) {
        if (index < 0 || index >= count() || index == focus) {
            return false;
        }
        focus = index;
        int row = index / columns();
        int rows = Math.max(1, gridAttr.rows);
        int oldFirst = firstRow;
        if (row < firstRow) {
            firstRow = row;
        } else if (row >= firstRow + rows) {
            firstRow = row - rows + 1;
        }
        rebuild();
        notifyFocus(oldFirst != firstRow);
        return true;
    }

    private void notifyFocus(boolean scrolled) {
        if (listener != null && count() > 0) {
            listener.onFocusChanged(hasMFocus(), scrolled, focus, focus / columns(), focus % columns());
        }
    }

    /** Lays out the visible rows from the adapter and puts the focus frame on the focused item. */
    private void rebuild() {
        if (!built || adapter == null) {
            return;
        }
        removeAllViews();
        int n = count();
        focus = Math.max(0, Math.min(focus, n - 1));
        int c = columns();
        int rows = Math.max(1, gridAttr.rows);
        firstRow = Math.max(0, Math.min(firstRow, focus / c));
        if (focus / c >= firstRow + rows) {
            firstRow = focus / c - rows + 1;
        }
        for (int i = firstRow * c; i < n && i < (firstRow + rows) * c; i++) {
            View item = adapter.getView(i, null, this);
            item.setSelected(hasMFocus() && i == focus);
            addView(item, new AbsoluteLayout.LayoutParams(itemAttr.width, itemAttr.height, itemX(i), itemY(i)));
        }
        data.mFocusedIdex = focus;
        data.mPanelOffset = firstRow;
        boolean show = hasMFocus() && n > 0;
        place(useGlobalFocus ? focusView : null, show, focusAttr.padding);
        place(useGlobalShadow ? shadowView : null, show, shadowAttr.padding);
    }

    private void place(View v, boolean show, int pad) {
        if (v == null) {
            return;
        }
        v.setVisibility(show ? VISIBLE : INVISIBLE);
        if (!show) {
            return;
        }
        int x = itemX(focus) - pad;
        int y = itemY(focus) - pad;
        if (translate && v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams old = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            TranslateAnimation slide = new TranslateAnimation(old.x - x, 0, old.y - y, 0);
            slide.setDuration(150);
            v.startAnimation(slide);
        }
        v.setLayoutParams(new AbsoluteLayout.LayoutParams(itemAttr.width + 2 * pad, itemAttr.height + 2 * pad, x, y));
    }
}
