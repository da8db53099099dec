// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.play.playevent.PlayEventListener;

import java.util.ArrayList;

/**
 * 宿主页面驱动播放的入口。
 */
public interface PlayControllerIF {

    void startPlay(Context context, MAbsoluteLayout layout, Rect rect, PlayDefine.PLAY_DATA data);

    void changePlay(PlayDefine.PLAY_DATA data);

    void finishPlay(PlayDefine.FINISHTYPE finishType);

    boolean dispatchKeyEvent(KeyEvent event);

    String execVoiceEvent(int code, Object param);

    void execVoiceOperation(String operation);

    ArrayList<String> getVoiceParams();

    PlayDefine.PLAY_CONFIGURATION getPlayConfig();

    void setPlayConfig(PlayDefine.PLAY_CONFIGURATION config);

    void setPlayEventListener(PlayEventListener listener);

    Object getPlayStatus(PlayDefine.PLAY_STATUS status);

    void setPlayStatus(PlayDefine.PLAY_STATUS status, Object obj);
}
