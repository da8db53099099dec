// Stand-in for the host app's prompt dialog (com.quadarix.baseview); not part of the plug-in.
package com.quadarix.baseview.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.basefunction.CommonDefine;

/**
 * The page's prompt: title, message and one or two buttons (ids android.R.id.title / message /
 * button1 = confirm / button2 = cancel). LEFT/RIGHT choose the button, OK presses it, BACK calls
 * KeyClickListener.onBack (a one-button prompt also closes).
 */
public class PromDialog extends Dialog {

    /** Only onConfirm must be written; onBack defaults to onBackDismiss. */
    public abstract static class KeyClickListener {
        public abstract void onConfirm();

        public void onCancel() {
        }

        public void onBack() {
            onBackDismiss();
        }

        public void onBackDismiss() {
        }

        public void onDialogShow() {
        }
    }

    private final TextView title;
    private final TextView message;
    private final Button confirm;
    private final Button cancel;
    private KeyClickListener listener;

    public PromDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = addText(root, new TextView(context), android.R.id.title);
        message = addText(root, new TextView(context), android.R.id.message);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        confirm = (Button) addText(buttons, new Button(context), android.R.id.button1);
        cancel = (Button) addText(buttons, new Button(context), android.R.id.button2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancel();
            }
        });
        setContentView(root);
    }

    private static TextView addText(LinearLayout parent, TextView view, int id) {
        view.setId(id);
        parent.addView(view);
        return view;
    }

    public void setKeyClickListener(KeyClickListener l) {
        listener = l;
    }

    /** Closes the prompt (the argument is kept for the callers; no animation here). */
    public void hideDialog(boolean animate) {
        dismiss();
    }

    /** Update prompt: confirm installs, cancel leaves; back is the listener's (a forced update stays up). */
    public void showUpDateDialog(String head, String content, boolean force) {
        open(head, content, "立即更新", force ? "退出" : "取消");
    }

    public void showOneButtonDialog(String titleText, String content, String buttonText) {
        open(titleText, content, buttonText, null);
    }

    private void open(String head, String content, String ok, String no) {
        title.setText(head);
        message.setText(content);
        message.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        confirm.setText(ok);
        confirm.setSelected(true);
        cancel.setText(no);
        cancel.setSelected(false);
        cancel.setVisibility(no == null ? View.GONE : View.VISIBLE);
        show();
        if (listener != null) listener.onDialogShow();
    }

    @Override
    public void onBackPressed() {
        if (cancel.getVisibility() != View.VISIBLE) {
            dismiss();
        }
        if (listener != null) listener.onBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (CommonDefine.KeyCode.getKeyCode(event)) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    (cancel.isSelected() ? cancel : confirm).performClick();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (cancel.getVisibility() == View.VISIBLE) {
                        cancel.setSelected(!cancel.isSelected());
                        confirm.setSelected(!cancel.isSelected());
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
