/*
 * Shows a title-less Dialog whose views ButterKnife binds into the annotated fields. The window
 * gets a transparent background, full width and content height. Each time the dialog opens, the
 * checkbox is reset to unchecked. Continue saves the checkbox as
 * additional_marker_do_not_remind_me before the dialog closes and the listener is called.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;

/**
 * Tells the user that fields this building does not require were filled. Continue stores the
 * "do not remind me" choice and reports "additional_marker_information_popup" with "1"; cancel
 * only closes the dialog.
 */
public class AdditionalMarkerInfoMessageDialog implements View.OnClickListener {

    /**
     * One Dialog per instance, reused by every showDialog call.
     */
    private final Dialog dialog;

    private SharedPreferences sharedPreferences;

    private OnProcessCompleteInterface onProcessCompleteInterface;

    @BindView(R.id.continueButton)
    TextView continueButton;

    @BindView(R.id.cancelButton)
    TextView cancelButton;

    @BindView(R.id.remindMeCheckbox)
    AppCompatCheckBox remindMeCheckbox;

    public AdditionalMarkerInfoMessageDialog(Activity activity, SharedPreferences sharedPreferences, OnProcessCompleteInterface onProcessCompleteInterface) {
        this.sharedPreferences = sharedPreferences;
        this.onProcessCompleteInterface = onProcessCompleteInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_additional_marker_info_message);
        // This must come after setContentView, because the views are looked up in the dialog's
        // content; until then the fields are null and the setOnClickListener calls below would
        // throw.
        ButterKnife.bind(this, dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Copying the current attributes means only width and height change.
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);
        }
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            // The reset only happens when the dialog is hidden, so a second call while it is
            // visible keeps the user's tick.
            remindMeCheckbox.setChecked(false);
            dialog.show();
        }
    }

    private void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueButton:
                // An unticked box stores false, which clears an earlier "do not remind me".
                sharedPreferences.edit().putBoolean("additional_marker_do_not_remind_me", remindMeCheckbox.isChecked()).apply();
                hideDialog();
                // The listener runs after the dialog is dismissed, with an empty third argument.
                onProcessCompleteInterface.onProcessComplete("additional_marker_information_popup", "1", "");
                break;
            case R.id.cancelButton:
                hideDialog();
                break;
        }
    }
}
