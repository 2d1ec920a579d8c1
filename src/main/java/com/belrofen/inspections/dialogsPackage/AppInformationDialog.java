/*
 * Shows a title-less, full-width Dialog with a message and one button, both bound by ButterKnife.
 * showDialog sets both texts on every call and shows the dialog only if it is hidden. A tap on the
 * button dismisses it, and since the dialog stays cancelable, back also closes it.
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
 * Shows an information message with a single button that closes the dialog.
 */
public class AppInformationDialog implements View.OnClickListener {

    private final Dialog dialog;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.ok)
    TextView ok;

    public AppInformationDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_information);
        // Binding needs the content view set above; before it, message and ok are null.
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
        ok.setOnClickListener(this);
    }

    public void showDialog(String messageText, String buttonText) {
        message.setText(messageText);
        // The texts are set before the showing check, so a second call replaces the text of a
        // dialog that is already visible.
        ok.setText(buttonText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // The check makes repeated taps harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
