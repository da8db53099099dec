// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.tips;

import android.content.Context;
import android.view.KeyEvent;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.play.function.PanelView;

/**
 * 数字选台框：显示输入的频道号（最多 4 位）；确认键或 2 秒无输入后报告号码并隐藏，返回键取消。
 */
public class LiveChannelNumTipView extends PanelView {

    public interface OnGetLiveNumListener {
        void onGetLiveNum(String channelNumber);
    }

    private static final int MAX_DIGITS = 4;
    private final StringBuilder digits = new StringBuilder();
    private final Runnable commit = this::commit;
    private OnGetLiveNumListener listener;

    public LiveChannelNumTipView(Context context) {
        super(context, null, 1);
    }

    public void initView() {
        digits.setLength(0);
        setLine(0, null);
    }

    public void setOnGetLiveNumListener(OnGetLiveNumListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean digit = CommonDefine.KeyCode.isNumKey(event);
        int key = downKey(event);
        if (digit) {
            if (key != -1) {
                if (digits.length() == MAX_DIGITS) {
                    digits.setLength(0);
                }
                digits.append(event.getKeyCode() - KeyEvent.KEYCODE_0);
                setLine(0, "选台：" + digits);
                show();
                handler.removeCallbacks(commit);
                handler.postDelayed(commit, 2000L);
            }
            return true;
        }
        if (key == KeyEvent.KEYCODE_ENTER) {
            commit();
            return true;
        }
        if (key == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(commit);
            initView();
            hide();
            return true;
        }
        return false;
    }

    private void commit() {
        handler.removeCallbacks(commit);
        String number = digits.toString();
        initView();
        hide();
        if (!number.isEmpty() && listener != null) {
            listener.onGetLiveNum(number);
        }
    }

    public void onrelease() {
        listener = null;
        release();
    }
}
