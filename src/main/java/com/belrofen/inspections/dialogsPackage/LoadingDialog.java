/*
 * Wraps a Dialog with no title and full width that the constructor builds once. showDialog,
 * changeMessage and hideDialog then drive that same dialog. ButterKnife injects the message
 * TextView, so the constructor must set the content view before it binds.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;

/**
 * Non-cancelable dialog with a progress indicator and a message, shown while a task runs.
 */
public class LoadingDialog {

    private final Dialog dialog;

    @BindView(R.id.message)
    TextView message;

    public LoadingDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Fills message, so it must come after setContentView, since the lookup searches the
        // dialog's inflated layout.
        ButterKnife.bind(this, dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so only width and height change, whereas
            // a fresh LayoutParams alone would reset the rest.
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Sets the message and shows the dialog; a call while it is showing only changes the message.
     */
    public void showDialog(String messageText) {
        message.setText(messageText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Changes the text without showing the dialog, so a hidden dialog stays hidden.
     */
    public void changeMessage(String messageText) {
        message.setText(messageText);
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
