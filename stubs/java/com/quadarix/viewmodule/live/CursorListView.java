// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quadarix.basefunction.CommonDefine;

import java.util.ArrayList;
import java.util.List;

/** A plain overlay list: a title and lines, the cursor line marked "> ". UP/DOWN move, OK selects, BACK/MENU hide. */
public abstract class CursorListView extends TextView {

    private static final int WINDOW = 9;
    private String title = "";
    private final List<String> lines = new ArrayList<>();
    private int cursor;

    public CursorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called with the cursor's line when OK is pressed. */
    protected abstract void onSelect(int index);

    protected void setLines(String title, List<String> lines, int cursor) {
        this.title = title;
        this.lines.clear();
        this.lines.addAll(lines);
        this.cursor = Math.max(0, Math.min(cursor, lines.size() - 1));
        render();
    }

    protected int getCursor() {
        return cursor;
    }

    private void render() {
        StringBuilder text = new StringBuilder(title);
        int from = Math.max(0, Math.min(cursor - WINDOW / 2, lines.size() - WINDOW));
        for (int i = from; i < lines.size() && i < from + WINDOW; i++) {
            text.append('\n').append(i == cursor ? "> " : "  ").append(lines.get(i));
        }
        setText(text);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        switch (CommonDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_DPAD_UP:
                cursor = Math.max(0, cursor - 1);
                render();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                cursor = Math.max(0, Math.min(cursor + 1, lines.size() - 1));
                render();
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (!lines.isEmpty()) {
                    onSelect(cursor);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                hide();
                break;
            default:
                break;
        }
        return true;
    }
}
