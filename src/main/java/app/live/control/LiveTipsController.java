/*
 * Drives the live tips overlay: a text label for live tips, a full-screen guide image and a
 * channel-number input box. Unless forced, the guide is shown only while the stored guide flag is
 * not 1; it sets the flag as it appears, and an unforced guide hides itself after 6 seconds
 * through message 101. Key presses first close the guide if it is up, then go to the number box
 * when a digit is pressed or the box is visible, and otherwise go to the base class. Digits
 * collected by the number box reach the owner through NumInputCallback.
 */
package app.live.control;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.alex.module.m1.R;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.MView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayUtil;
import com.quadarix.play.base.TipsCtrl;
import com.quadarix.play.function.tips.LiveChannelNumTipView;
import com.quadarix.viewmodule.home.ui.ass.Res;

/**
 * tips类自定义playctrl类
 */
public class LiveTipsController extends TipsCtrl {

    private MTextView liveTipsText;

    private MView guideView;
    private LiveChannelNumTipView channelNumTip;

    private NumInputCallback numInputCallback;



    public LiveTipsController(View parent) {
        super(parent);
        liveTipsText = (MTextView) parent.findViewById(R.id.live_tips);
    }


    private void showLiveGuide(boolean force) {
        // A stored value of 1 means the guide was shown before; force shows it regardless.
        if (StorageHelper.getInstance().getLiveGuaid() == 1 && !force) {
            return;
        }
        StorageHelper.getInstance().saveLiveGuaid();
        guideView = new MView(this.rootLayout.getContext());
        guideView.setBackgroundResource(Res.getDrawableIDByString(StaticFunction.getString(R.string.live_guide_pic)));
        AbsoluteLayout.LayoutParams alp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                0,
                0);
        rootLayout.addView(guideView, alp);

        // 直播引导6秒后隐藏
        if (!force) {
            this.sendDelayedMessage(101, 6000L);
        }
        PlayUtil.criticalLog("show live guaid");
    }

    /**
     * The number box is built and added to the root layout only on first use, then reused on every
     * later call.
     */
    private void showChannelNumTip() {
        if (channelNumTip == null) {
            channelNumTip = new LiveChannelNumTipView(this.rootLayout.getContext());
            channelNumTip.initView();

            AbsoluteLayout.LayoutParams alp = new AbsoluteLayout.LayoutParams(164, 80, 1681, 36);
            rootLayout.addView(channelNumTip,  alp);
            channelNumTip.setOnGetLiveNumListener(new LiveChannelNumTipView.OnGetLiveNumListener() {
                @Override
                public void onGetLiveNum(String channelNumber) {
                    if (numInputCallback != null) numInputCallback.onChannelNumInput(channelNumber);
                }
            });
        }
        channelNumTip.show();
    }

    private void hideLiveGuide() {
        if (guideView != null) {
            PlayUtil.criticalLog("hide live guaid");
            // Cancels the pending timeout so a stale message 101 does nothing; the null check
            // makes repeated calls harmless.
            removeMessage(101);
            guideView.setBackgroundDrawable(null);
            rootLayout.removeView(guideView);
            guideView = null;
        }
    }

    @Override
    protected void hideViews() {
        super.hideViews();
        if (liveTipsText != null) liveTipsText.setVisibility(View.GONE);
    }

    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        // The base class handles its events first, then the live-specific ones are handled here.
        super.handleCommonEvent(event, obj);
        switch (event) {
            case SHOW_LIVE_TIPS:
                if (liveTipsText != null) {
                    liveTipsText.setText((String)obj);
                    liveTipsText.setVisibility(View.VISIBLE);
                }
                break;
            case HIDE_LIVE_TIPS:
                if (liveTipsText != null) {
                    liveTipsText.setVisibility(View.GONE);
                }
                break;
            case SET_LIVE_TYPE:
                if (liveTipsText != null) {
                    // Only the LIVE_PROGRAM type shows the fixed label; every other type hides the
                    // text.
                    if (obj == PlayDefine.LIVE_TYPE.LIVE_PROGRAM) {
                        liveTipsText.setText("回看");
                        liveTipsText.setVisibility(View.VISIBLE);
                    } else {
                        liveTipsText.setVisibility(View.GONE);
                    }
                }
                break;
            case SHOW_LIVE_GUAID:
                showLiveGuide((Boolean) obj);
                break;
        }
    }

    public void setNumInputCallback(NumInputCallback callback){
        this.numInputCallback = callback;
    }


    @Override
    public boolean onKeyEvent(KeyEvent event) {
        boolean retValue = true;
        // Only a key-down closes the guide and is consumed. A key-up while the guide is showing
        // goes down the normal path.
        if (guideView != null && event.getAction() == KeyEvent.ACTION_DOWN) {  // 收到按键按下时关闭引导界面
            hideLiveGuide();
        }else {
            boolean isDispatched = false;
            // Once the number box is visible, every key is sent to it, not just digits. Keys it
            // does not consume fall through to the base class.
            if (CommonDefine.KeyCode.isNumKey(event) || (channelNumTip != null && channelNumTip.getVisibility() == View.VISIBLE)) {  // control数字键显示数字提示框
                showChannelNumTip();
                isDispatched = channelNumTip.dispatchKeyEvent(event);
            }

            if (!isDispatched) {
                retValue = super.onKeyEvent(event);
            }
        }

        return retValue;
    }


    @Override
    protected void releaseAllViews() {
        super.releaseAllViews();
        // Removes the guide and its pending timeout after the base views are released.
        hideLiveGuide();

        if (channelNumTip != null) channelNumTip.onrelease();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                hideLiveGuide();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    public interface NumInputCallback{
        void onChannelNumInput(String channelNum);
    }
}
