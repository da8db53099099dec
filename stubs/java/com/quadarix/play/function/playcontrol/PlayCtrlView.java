// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.playcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.PanelView;

import java.util.HashMap;

/**
 * 进度条：标题（回看节目）、"当前 / 总时长"、暂停/缓冲/清晰度。左右键快退快进（立即 seek），
 * 确认键暂停/继续，返回键隐藏；播放中 5 秒无操作自动隐藏。
 */
public class PlayCtrlView extends PanelView {

    public interface PlayProgressViewListener {
        void onHide();

        /** 跳到 position 秒（总时长 total 秒） */
        void onSeekTo(int position, int total);

        void onShift(int direction);

        /** true 继续播放，false 暂停 */
        void playPause(boolean play);
    }

    private PlayProgressViewListener listener;
    private String title;
    private String programme;
    private String clarity;
    private int cur;
    private int total;
    private int buffer = -1;
    /** 播放状态：确认键切换；隐藏时调用方恢复播放 */
    private boolean playing = true;
    private final Runnable autoHide = this::hide;

    public PlayCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    public void setListener(PlayProgressViewListener listener) {
        this.listener = listener;
    }

    public void setData(PlayDefine.INFO_PLAY info) {
        title = info != null ? info.title : null;
        total = info != null ? info.totalTime : 0;
        render();
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
        render();
    }

    /** "cur"/"total"：秒 */
    public void setCurrentTime(HashMap<String, Object> time) {
        if (time.get("cur") instanceof Number) {
            cur = ((Number) time.get("cur")).intValue();
        }
        if (time.get("total") instanceof Number) {
            total = ((Number) time.get("total")).intValue();
        }
        render();
    }

    public void setBufferProgress(int percent) {
        buffer = percent;
        render();
    }

    public void setCurrentPlayProgresInfo(LiveDefine.INFO_CHANNELPROGRAM.INFO_ITEM_LIVEPROGRAM program) {
        programme = program(program);
        render();
    }

    /** 总时长未知时不能拖动 */
    public boolean hasNotInitEnd() {
        return total <= 0;
    }

    public void clearPlayProgress() {
        title = null;
        programme = null;
        cur = 0;
        total = 0;
        buffer = -1;
        render();
    }

    private void render() {
        setLine(0, programme != null ? (title != null ? title + "  " : "") + "回看：" + programme : title);
        setLine(1, total > 0 ? time(cur) + " / " + time(total) : time(cur));
        setLine(2, ((playing ? "" : "已暂停  ") + (buffer >= 0 && buffer < 100 ? "缓冲" + buffer + "%  " : "")
                + (clarity != null ? clarity : "")).trim());
    }

    @Override
    public void show() {
        super.show();
        scheduleHide();
    }

    public void showWithoutControl() {
        show();
    }

    @Override
    public void hide() {
        if (!isShowing()) {
            return;
        }
        super.hide();
        handler.removeCallbacks(autoHide);
        playing = true;
        render();
        if (listener != null) {
            listener.onHide();
        }
    }

    private void scheduleHide() {
        handler.removeCallbacks(autoHide);
        if (playing && isShowing()) {
            handler.postDelayed(autoHide, 5000L);
        }
    }

    private void togglePlay() {
        playing = !playing;
        render();
        if (listener != null) {
            listener.playPause(playing);
        }
        scheduleHide();
    }

    private boolean seek(int direction) {
        if (hasNotInitEnd()) {
            return false;
        }
        cur = Math.max(0, Math.min(total, cur + direction * Math.max(10, total / 20)));
        render();
        if (listener != null) {
            listener.onSeekTo(cur, total);
        }
        scheduleHide();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = CommonDefine.KeyCode.getKeyCode(event);
        if (dispatchSpecialKeyEvent(event)) {
            return true;
        }
        if (code != KeyEvent.KEYCODE_DPAD_LEFT && code != KeyEvent.KEYCODE_DPAD_RIGHT
                && code != KeyEvent.KEYCODE_ENTER && code != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return isShowing();
        }
        if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return seek(code == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
        }
        if (!isShowing()) {
            // 隐藏时的确认键：调用方随即暂停并显示进度条
            if (code == KeyEvent.KEYCODE_ENTER) {
                playing = false;
                render();
            }
            return false;
        }
        if (code == KeyEvent.KEYCODE_ENTER) {
            togglePlay();
        } else {
            hide();
        }
        return true;
    }

    /** 没有浮层时也处理的媒体键：播放/暂停、快进、快退 */
    public boolean dispatchSpecialKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        boolean media = code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || code == KeyEvent.KEYCODE_MEDIA_REWIND;
        if (!media || event.getAction() != KeyEvent.ACTION_DOWN) {
            return media;
        }
        show();
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            togglePlay();
        } else {
            seek(code == KeyEvent.KEYCODE_MEDIA_REWIND ? -1 : 1);
        }
        return true;
    }

    @Override
    public void release() {
        listener = null;
        clearPlayProgress();
        super.release();
    }
}
