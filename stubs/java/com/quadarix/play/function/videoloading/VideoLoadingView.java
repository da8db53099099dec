// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.videoloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.PanelView;

/**
 * 起播界面：片名、播放源和清晰度、加载速度、换源提示；有续播位置时让用户选
 * [继续播放]（click(0)）或 [从头播放]（click(1)），左右键切换，确认键选定。
 */
public class VideoLoadingView extends PanelView {

    public interface SelectButton {
        void click(int index);
    }

    private SelectButton callback;
    private String source;
    private String definition;
    private int resumeAt;
    private int choice;

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 5);
    }

    public void setCallback(SelectButton callback) {
        this.callback = callback;
    }

    public void setData(PlayDefine.INFO_VIDEOLOADING data) {
        setLine(0, data.title);
        source = data.sourceName;
        resumeAt = data.lastPlayTime;
        choice = 0;
        renderSource();
        renderChoice();
    }

    public void setLoadTitle(String title) {
        setLine(0, title);
    }

    public void setLoadingSource(String source) {
        this.source = source;
        renderSource();
    }

    public void setDifinition(String definition) {
        this.definition = definition;
        renderSource();
    }

    public void setSpeed(long speedKb) {
        setLine(2, "加载中… " + speedKb + "KB/s");
    }

    public void showSwitchSouceTip(boolean show) {
        setLine(4, show ? "当前源播放失败，正在切换播放源…" : null);
    }

    private void renderSource() {
        setLine(1, ((source != null ? "播放源：" + source + "  " : "")
                + (definition != null ? "清晰度：" + definition : "")).trim());
    }

    private void renderChoice() {
        setLine(3, resumeAt <= 0 ? null : "上次播放到 " + time(resumeAt) + "  "
                + (choice == 0 ? "[继续播放]  从头播放" : "继续播放  [从头播放]"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (resumeAt <= 0) {
            return false;
        }
        int key = downKey(event);
        if (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT) {
            choice = 1 - choice;
            renderChoice();
        } else if (key == KeyEvent.KEYCODE_ENTER && callback != null) {
            callback.click(choice);
        }
        return true;
    }

    @Override
    public void release() {
        callback = null;
        super.release();
    }
}
