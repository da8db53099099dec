// Stand-in for the host app's TV widget library (com.quadarix.basectrl); not part of the plug-in.
package com.quadarix.basectrl;

import android.view.KeyEvent;
import android.view.ViewParent;

/** A TV widget: a View with the logical "M-focus" of the host's focus system. */
public interface IView {
    void setMFocus(boolean hasFocus);

    boolean hasMFocus();

    int getVisibility();

    void setVisibility(int visibility);

    ViewParent getParent();

    boolean dispatchKeyEvent(KeyEvent event);
}
