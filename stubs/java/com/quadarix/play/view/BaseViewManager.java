// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.play.PlayDefine;
import com.quadarix.play.PlayViewIF;
import com.quadarix.play.base.MessageHost;
import com.quadarix.play.function.tips.LiveChannelNumTipView;

/**
 * 顶层界面管理器（网络直播的名字；直播 base.BasePlayController 与点播 layer.BasePlayLayer
 * 由它派生并把自己的钩子名对应上来）。引擎经 PlayViewIF 发事件、查信息、送按键。
 * 按键先由子类交给各浮层，没人要时 dispatchKey 按键值分给下面的钩子（只处理按下）：
 * 返回 → handleBack（先问 allowExit），菜单 → showMenu，确认 → handleInfoKey，
 * 左 → showProgressFromKey，右 → onRightKey，下/上 → onChannelNextKey/onChannelPrevKey，
 * 频道加减与媒体上下一个 → onChannelNext/onChannelPrev，其它 → handleDefaultKey。
 * 基类自己显示 SHOW_CHANNEL_CODE 的频道号提示；有频道列表时（GET_LIVE_PLAY_TAGCODE 不为空）
 * 数字键在选台框里输入频道号，确认或停顿后以 SET_LIVE_PLAY_NO 发出。
 */
public class BaseViewManager extends MessageHost implements PlayViewIF {

    private static final int MSG_HIDE_CHANNEL_CODE = 0x7c0de;
    private static final long CHANNEL_CODE_TIME = 3000L;

    protected boolean menuShowing;

    private final MAbsoluteLayout root;
    private TextView channelCodeView;
    private LiveChannelNumTipView numTip;

    public BaseViewManager(MAbsoluteLayout parent) {
        super(parent);
        root = parent;
    }

    /** 基类不知道的信息为null */
    @Override
    public Object getCommonInfo(PlayDefine.COMMONINFO info) {
        return null;
    }

    /** 子类先调用这里，再分发给各浮层；这里不释放子界面 */
    @Override
    public void handleCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        switch (event) {
            case HIDE_ALL_VIEW:
                hideAllViews();
                break;
            case SHOW_CHANNEL_CODE:
                showChannelCode((String) obj);
                break;
            case RELEASE_ALL_VIEW:
                removeAllMessages();
                if (channelCodeView != null) {
                    root.removeView(channelCodeView);
                    channelCodeView = null;
                }
                if (numTip != null) {
                    numTip.onrelease();
                    root.removeView(numTip);
                    numTip = null;
                }
                break;
            default:
                break;
        }
    }

    public void dispatchCommonEvent(PlayDefine.COMMONEVENT event, Object obj) {
        handleCommonEvent(event, obj);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchKey(event);
    }

    /** 按键分派，没有处理返回false */
    protected boolean dispatchKey(KeyEvent event) {
        if (!canHandleKey() || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if ((CommonDefine.KeyCode.isNumKey(event) || numTip != null && numTip.isShowing()) && inputChannelNumber(event)) {
            return true;
        }
        switch (CommonDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_BACK:
                return allowExit() && handleBack();
            case KeyEvent.KEYCODE_MENU:
                return showMenu();
            case KeyEvent.KEYCODE_ENTER:
                return handleInfoKey(event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return showProgressFromKey(event);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return onRightKey(event);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return onChannelNextKey(event);
            case KeyEvent.KEYCODE_DPAD_UP:
                return onChannelPrevKey(event);
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                onChannelNext();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                onChannelPrev();
                return true;
            default:
                return handleDefaultKey();
        }
    }

    /** 收起全部浮层：基类收起频道号提示并取消未到的消息 */
    protected void hideAllViews() {
        removeAllMessages();
        if (channelCodeView != null) {
            channelCodeView.setVisibility(View.GONE);
        }
    }

    // ---- 按键钩子：子类实现，基类不处理 ----

    protected boolean handleBack() {
        return false;
    }

    protected boolean allowExit() {
        return true;
    }

    protected boolean showMenu() {
        return false;
    }

    protected boolean handleInfoKey(KeyEvent event) {
        return false;
    }

    protected boolean showProgressFromKey(KeyEvent event) {
        return false;
    }

    protected boolean onRightKey(KeyEvent event) {
        return false;
    }

    protected boolean onChannelNextKey(KeyEvent event) {
        return false;
    }

    protected boolean onChannelPrevKey(KeyEvent event) {
        return false;
    }

    protected void onChannelNext() {
        onChannelNextKey(null);
    }

    protected void onChannelPrev() {
        onChannelPrevKey(null);
    }

    protected boolean handleDefaultKey() {
        return false;
    }

    /** false 时不处理任何按键 */
    protected boolean canHandleKey() {
        return true;
    }

    /** true：按键已被别处截获（菜单显示时的确认键不按菜单确认处理） */
    protected boolean canCatchEvent() {
        return false;
    }

    protected boolean isKeyIntercepted(KeyEvent event) {
        return canCatchEvent();
    }

    /** 菜单显示时的确认键：交给浮层（其中有菜单） */
    protected boolean handleMenuConfirm(KeyEvent event) {
        return dispatchToOverlays(event);
    }

    protected boolean dispatchToOverlays(KeyEvent event) {
        return false;
    }

    /** 数字键选台，没有频道列表时不处理 */
    private boolean inputChannelNumber(KeyEvent event) {
        if (getCommonInfo(PlayDefine.COMMONINFO.GET_LIVE_PLAY_TAGCODE) == null) {
            return false;
        }
        if (numTip == null) {
            numTip = new LiveChannelNumTipView(context);
            numTip.initView();
            numTip.setOnGetLiveNumListener(new LiveChannelNumTipView.OnGetLiveNumListener() {
                @Override
                public void onGetLiveNum(String channelNumber) {
                    handleCommonEvent(PlayDefine.COMMONEVENT.SET_LIVE_PLAY_NO, channelNumber);
                }
            });
            root.addView(numTip);
        }
        return numTip.dispatchKeyEvent(event);
    }

    private void showChannelCode(String code) {
        if (channelCodeView == null) {
            channelCodeView = new TextView(context);
            root.addView(channelCodeView);
        }
        channelCodeView.setText(code);
        channelCodeView.setVisibility(View.VISIBLE);
        removeMessages(MSG_HIDE_CHANNEL_CODE);
        sendMessageDelayed(MSG_HIDE_CHANNEL_CODE, CHANNEL_CODE_TIME);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_HIDE_CHANNEL_CODE && channelCodeView != null) {
            channelCodeView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** 界面对引擎的回调 */
    public interface Listener {
        void exit(PlayDefine.EXITTYPE exitType);

        void seekTime(int position, int total, boolean backward);

        /** true 继续播放，false 暂停 */
        void setPlayPause(boolean play);

        boolean isFullScreen();

        void changeDifinition(String definition);

        void changeSource(int index);

        /** true 系统播放器，false 第三方播放器 */
        void changePlayer(boolean system);

        void setVideoScale(int scale, boolean isChoice);

        boolean isScaleAble();

        void exitLargeMode();

        boolean isInPrepare();

        void onShowView(boolean show, View view, PlayDefine.PLAYVIEWID viewId);
    }
}
