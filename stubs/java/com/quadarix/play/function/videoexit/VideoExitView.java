// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.videoexit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.PanelView;

/**
 * 退出对话框：标题、按钮 [退出播放] [继续观看] [播放下一个]（有下一个时）和可选的二维码地址。
 * 左右键选按钮，确认键：退出 = clickButton(0)，下一个 = clickButton(2)，继续观看 = 隐藏；返回键隐藏。
 */
public class VideoExitView extends PanelView {

    public interface VideoExitCallback {
        void clickButton(int button);

        void clickPoster(CommonDefine.INFO_BASEITEM item);

        void onHide();
    }

    private static final String[] BUTTONS = {"退出播放", "继续观看", "播放下一个"};
    private VideoExitCallback callback;
    private boolean hasNext;
    private int focus;

    public VideoExitView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    public void setCallback(VideoExitCallback callback) {
        this.callback = callback;
    }

    public void setData(PlayDefine.PLAY_DATA data, boolean hasNext) {
        String name = data == null ? null : data.channelName != null ? data.channelName : data.title;
        setLine(0, name != null ? "确定退出《" + name + "》吗？" : "确定退出播放吗？");
        this.hasNext = hasNext;
        focus = 0;
        renderButtons();
    }

    /** 直播退出推荐：推荐数据不带条目，没有可显示的海报 */
    public void setLiveExitData(LiveDefine.INFO_CHANNELRECOMMEND recommend) {
    }

    private void renderButtons() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (hasNext ? 3 : 2); i++) {
            sb.append(i == focus ? "[" + BUTTONS[i] + "]" : " " + BUTTONS[i] + " ").append(' ');
        }
        setLine(1, sb.toString().trim());
    }

    public void setQRData(String url) {
        setLine(2, "扫码继续观看：" + url);
    }

    public void hideQRCode() {
        setLine(2, null);
    }

    /** 按钮 1 的退出类型 */
    public PlayDefine.EXITTYPE getExtendState() {
        return PlayDefine.EXITTYPE.userExit;
    }

    /** PRAISE_STATE：点赞状态，此对话框没有点赞，为 0 */
    public Object getCommonInfo(PlayDefine.COMMONINFO info) {
        return info == PlayDefine.COMMONINFO.PRAISE_STATE ? 0 : null;
    }

    @Override
    public void hide() {
        if (isShowing()) {
            super.hide();
            if (callback != null) {
                callback.onHide();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (downKey(event)) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                int count = hasNext ? 3 : 2;
                focus = (focus + (downKey(event) == KeyEvent.KEYCODE_DPAD_LEFT ? count - 1 : 1)) % count;
                renderButtons();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                if (focus == 1) {
                    hide();
                } else if (callback != null) {
                    callback.clickButton(focus);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                hide();
                return true;
            default:
                return isShowing();
        }
    }

    @Override
    public void release() {
        callback = null;
        super.release();
    }
}
