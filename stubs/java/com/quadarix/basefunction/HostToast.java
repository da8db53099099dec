// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.widget.Toast;

/** The app's single toast: a new text replaces the one showing. */
public class HostToast {

    private Toast toast;

    public void show(String text, long durationMs) {
        cancel();
        toast = Toast.makeText(StaticFunction.getContext(), text,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
