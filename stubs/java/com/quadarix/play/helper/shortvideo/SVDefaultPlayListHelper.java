// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.helper.shortvideo;

import com.quadarix.basefunction.shortvideo.ShortVideoDefine;

import java.util.Collections;
import java.util.List;

/** 起播数据没有带列表时的数据源：只有正在播放的这一条（有 sid 时）。 */
public class SVDefaultPlayListHelper extends SVAbstractPlayListHelper {

    @Override
    public int getTotleCount() {
        return data != null && data.sid != null ? 1 : 0;
    }

    @Override
    protected List<ShortVideoDefine.SHORTVIDEOITEM> loadPage(int page) {
        if (page != 1 || getTotleCount() == 0) {
            return null;
        }
        ShortVideoDefine.SHORTVIDEOITEM item = new ShortVideoDefine.SHORTVIDEOITEM();
        item.sid = data.sid;
        item.title = data.title;
        return Collections.singletonList(item);
    }
}
