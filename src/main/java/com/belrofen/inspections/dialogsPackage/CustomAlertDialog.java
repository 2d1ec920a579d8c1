/*
 * Shows a title-less, full-width alert that cannot be cancelled, with one ok button wired to the
 * owner's listener. The dialog is reused, and its show and hide methods do nothing when it is
 * already in the requested state.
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
 * Alert with a single ok button. The button goes to the owner's click listener as R.id.ok.
 */
public class CustomAlertDialog {

    private final Dialog dialog;

    @BindView(R.id.ok)
    TextView ok;

    public CustomAlertDialog(Activity activity, View.OnClickListener onClickListener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_alert);
        // Binding needs the content view set above, or ok would stay null and the listener call
        // below would throw.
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
        // Back presses and outside touches do not close it, so the owner's listener has to call
        // hideDialog or the alert stays on screen.
        dialog.setCancelable(false);
        ok.setOnClickListener(onClickListener);
    }

    public void showDialog() {
        // Showing an alert that is already visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
