// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import com.quadarix.module.storage.DBDefine;

public class InterfaceDefine {

    /** A server reply, delivered on the main thread; the data is stored where the caller reads it. */
    public interface HttpCallback {
        void onState(CommonDefine.HTTP_STATE state);
    }

    /** A database reply, delivered on the main thread. */
    public interface DBParseCallback {
        void onResult(DBDefine.ENUM_DBOPERATION operation, Object result);
    }
}
