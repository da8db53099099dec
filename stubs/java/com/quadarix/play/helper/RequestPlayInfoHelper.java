// Stand-in for the host's server (play-info requests, answered from the catalog); not part of the plug-in.
package com.quadarix.play.helper;

import com.dalrerio.live.data.Catalog;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.detail.NetDetailDefine;

/** Fetches the net detail (title and streams) of a content sid. */
public class RequestPlayInfoHelper {

    private static final RequestPlayInfoHelper INSTANCE = new RequestPlayInfoHelper();

    public interface PlayInfoCallback {
        void onResult(CommonDefine.HTTP_STATE state, NetDetailDefine.NetDetailDataDefine data);
    }

    public static RequestPlayInfoHelper getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread; a sid without a detail fails with null data. */
    public void requestDetailPlayInfo(final String sid, final PlayInfoCallback cb) {
        StaticFunction.getMainHandler().post(() -> {
            NetDetailDefine.NetDetailDataDefine data = Catalog.detail(sid);
            cb.onResult(Catalog.state(data != null), data);
        });
    }
}
