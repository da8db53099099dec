// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.jump;

/** Page navigation of the app. */
public interface IJump {
    /** Closes the current page (data: the result handed back, may be null). */
    void finish(Object data);
}
