/*
 * Asks a yes/no question in a title-less, full-width Dialog bound by ButterKnife. The owner's
 * single listener gets clicks on both buttons. showDialog updates all three texts on each call,
 * and only the owner closes the dialog, through hideDialog. The dialog stays cancelable, so back
 * dismisses it without calling the listener.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;

/**
 * Yes/no question. Both buttons go to the owner's click listener, which tells them apart by
 * R.id.yes and R.id.no and hides the dialog itself.
 */
public class ConfirmDialog {

    private final Dialog dialog;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.yes)
    TextView yes;

    @BindView(R.id.no)
    TextView no;

    public ConfirmDialog(Activity activity, View.OnClickListener onClickListener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this, dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);
        }
        // One listener for both buttons, so it must check the clicked view's id.
        yes.setOnClickListener(onClickListener);
        no.setOnClickListener(onClickListener);
    }

    public void showDialog(String messageText, String yesText, String noText) {
        message.setText(messageText);
        yes.setText(yesText);
        no.setText(noText);
        // The texts change even when the dialog is already visible, so the question can be reused
        // without closing it first.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Public because dismissing is up to the owner's listener; calling it on a hidden dialog does
     * nothing.
     */
    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
