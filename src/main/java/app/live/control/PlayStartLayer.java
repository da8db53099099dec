/*
 * Shows a start-of-playback tip and its current-time display inside the parent layout, driven by
 * common events. A SET_PROGRESS_PLATSTART_INFO event finds or creates the PlayStartView and passes
 * it the "cur" seconds and the whole map. SHOW_PROGRESS_PLATSTART shows the view and schedules
 * message 1092, which hides it 10 seconds later. A hide event or that timeout drops the reference,
 * so the next info event looks the view up again. While the tip is showing, any key hides it, and
 * a left-key press is consumed and reported to the OnLeftKeyListener.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alex.module.m1.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.function.playcontrol.PlayStartView;
import com.quadarix.play.layer.BaseViewLayer;

import java.util.HashMap;

/**
 * 起播提示视图
 * 显示起播提示信息和当前播放时间
 */
public class PlayStartLayer extends BaseViewLayer {

    public PlayStartLayer(View view) {
        super(view);
    }

    /**
     * Set and cleared by the SHOW_SINGLECYLE and HIDE_SINGLECYCLE events.
     */
    private boolean singleCycle = false;

    /**
     * Assigned only in showTipsInfo and set back to null when the tip is hidden. Until an info
     * event arrives, show events, key handling and release skip the view.
     */
    private PlayStartView playStartView;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object data) {

        super.dispatchCommonEvent(event, data);
        switch (event) {
            case SHOW_SINGLECYLE:
                singleCycle = true;
                break;
            case HIDE_SINGLECYCLE:
                singleCycle = false;
                break;
            case SHOW_PROGRESS_PLATSTART:
                showProgress(true);
                break;
            case HIDE_PROGRESS_PLATSTART:
                showProgress(false);
                break;
            case SET_PROGRESS_PLATSTART_INFO:
                updateCurrentTime((HashMap<String, Integer>) data);
                break;
        }
    }

    private void updateCurrentTime(HashMap<String, Integer> map) {
        // A missing "cur" entry counts as 0 seconds. The null check avoids unboxing a null
        // Integer.
        int seconds = (map.get("cur") == null) ? 0 : map.get("cur");
        showTipsInfo(seconds);

        if (playStartView != null) {
            playStartView.setCurrentTime(map);
        }
    }

    private void showTipsInfo(int seconds) {
        if (playStartView == null) {
            // Reuses a view already in the parent with this id rather than adding a second one.
            if (parentLayout.findViewById(R.id.play_start_layout) != null) {
                playStartView = (PlayStartView) parentLayout.findViewById(R.id.play_start_layout);

            } else {
                playStartView = new PlayStartView(parentLayout.getContext());
                playStartView.setId(R.id.play_start_layout);
                // Added invisible, so nothing appears until a SHOW_PROGRESS_PLATSTART event.
                playStartView.setVisibility(View.INVISIBLE);
                parentLayout.addView(playStartView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        playStartView.setTipsInfo(seconds);
    }

    private void showProgress(boolean show) {
        if (playStartView != null) {
            if (show) {
                playStartView.show();
                // 消息 1092：超时后隐藏起播提示，从最近一次显示算起
                removeMessages(1092);
                sendMessageDelayed(1092, 10000L);
            } else {
                removeMessages(1092);
                playStartView.hide();
                playStartView = null;
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    private OnLeftKeyListener listener;

    public void setListener(OnLeftKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Any key while the tip shows hides it first. Only a left-key ACTION_DOWN is consumed
        // here; every other key still goes to the base class.
        if (playStartView != null && playStartView.isShow()) {
            showProgress(false);
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                int key = CommonDefine.KeyCode.getKeyCode(keyEvent);
                if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (listener != null)
                        listener.onLeftKey();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void release() {
        super.release();
        // Cancels the pending timeout so handleMessage does not act on this layer after release.
        removeMessages(1092);
        if (playStartView != null)
            playStartView.release();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1092) {
            showProgress(false);
            return true;
        }
        return super.handleMessage(msg);
    }

    public interface OnLeftKeyListener {
        public void onLeftKey();
    }
}
