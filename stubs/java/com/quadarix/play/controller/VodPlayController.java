// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.controller;

import android.content.Context;
import android.graphics.Rect;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayViewIF;

/**
 * 点播（playMode 0）：没有自己的界面，播放起播数据的地址，或按sid请求播放信息；都没有时报错退出。
 */
public class VodPlayController extends BasePlayController<PlayViewIF> {

    @Override
    public void startPlay(Context context, MAbsoluteLayout layout, Rect rect, PlayDefine.PLAY_DATA data) {
        super.startPlay(context, layout, rect, data);
        initPlayer();
        changePlay(mData);
    }
}
