// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.storage;

public class DBDefine {

    /** The database operation a reply answers. */
    public enum ENUM_DBOPERATION {
        QUERY
    }
}
