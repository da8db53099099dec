// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view;

import android.view.View;

import com.quadarix.module.msg.home.IMsgListener;
import com.quadarix.module.msg.home.MsgEvent;
import com.quadarix.module.msg.home.MsgPackage;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.VoicePackage;
import com.quadarix.play.PlayDefine;

/**
 * 网络直播浮层的基类：即 base.BaseViewManager。宿主的语音选台（VOICE_ACTION）在这里变成
 * 频道事件：上一台/下一台 → PLAY_PRE_CHANNEL/PLAY_NEXT_CHANNEL，按台号 → SET_LIVE_PLAY_NO；释放时解除。
 */
public class BaseViewController extends com.quadarix.play.base.BaseViewManager {

    private final IMsgListener voiceListener = new IMsgListener() {
        @Override
        public boolean onRaised(MsgPackage msg) {
            VoicePackage voice = (VoicePackage) msg;
            switch (voice.id) {
                case PREVIOUS:
                    handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_PRE_CHANNEL, null);
                    break;
                case NEXT:
                    handleCommonEvent(PlayDefine.COMMONEVENT.PLAY_NEXT_CHANNEL, null);
                    break;
                case LIVEPLAY_NAME:
                    handleCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_PLAY_NO, String.valueOf(voice.channel));
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    public BaseViewController(View root) {
        super(root);
        MsgUtil.bindListener(MsgEvent.VOICE_ACTION, voiceListener);
    }

    @Override
    protected void release() {
        MsgUtil.unbindListener(MsgEvent.VOICE_ACTION, voiceListener);
        super.release();
    }

    public interface ViewListener extends com.quadarix.play.base.BaseViewManager.ViewStateListener {
    }
}
