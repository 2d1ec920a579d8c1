/*
 * Asks the user to re-enter their password in a full-width dialog and checks it with
 * CommonWebServicesUser.verifyPassword. Tapping verify checks the field for input, hides the
 * keyboard and sends the trimmed text, passing this object as the callback. The outcome returns
 * through onProcessComplete. Only a "verify_password" result with status "1" closes the dialog and
 * is passed on to the listener given to the constructor. Any other status shows the server's
 * message as a toast and leaves the dialog open for another try.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;

public class PasswordConfirmDialog implements View.OnClickListener, OnProcessCompleteInterface {

    private final Dialog dialog;

    private Activity activity;

    private SharedPreferences sharedPreferences;

    private String TAG = this.getClass().getSimpleName();

    /**
     * The caller's listener; it hears only about successful verifications.
     */
    private OnProcessCompleteInterface onProcessCompleteInterface;

    /**
     * Passed through to the web service call, which receives it along with the activity.
     */
    private LoadingDialog loadingDialog;

    @BindView(R.id.verifyNow)
    TextView verifyNow;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    public PasswordConfirmDialog(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, OnProcessCompleteInterface onProcessCompleteInterface) {
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        this.loadingDialog = loadingDialog;
        this.onProcessCompleteInterface = onProcessCompleteInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.password_confirm_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);

            // ButterKnife.bind fills the @BindView fields from the dialog's content view, so they
            // are null before this call and the listener wiring must come after it.
            ButterKnife.bind(this, dialog);

            verifyNow.setOnClickListener(this);
            cancel.setOnClickListener(this);

            // The buttons ellipsize with a marquee, which scrolls only while they are selected.
            verifyNow.setSelected(true);
            cancel.setSelected(true);

        }
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verifyNow:
                // An empty field gets an inline error built from the "enter" and "password"
                // strings joined by a space, and takes focus; no request is sent.
                if (CommonMethods.checkEmptyField(passwordEditText)) {
                    passwordEditText.setError(activity.getString(R.string.enter).concat(" ").concat(activity.getString(R.string.password)));
                    passwordEditText.requestFocus();
                } else {
                    CommonMethods.hideKeyBoard(activity, passwordEditText);
                    // The password is trimmed, so surrounding spaces are not sent.
                    CommonWebServicesUser.verifyPassword(activity, loadingDialog, sharedPreferences, passwordEditText.getText().toString().trim(), this);
                }
                break;
            case R.id.cancel:
                hideDialog();
                break;
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);

        if (type.equals("verify_password")) {
            if (status.equalsIgnoreCase("1")) {
                hideDialog();
                // Forwards the original type, status and server message unchanged.
                onProcessCompleteInterface.onProcessComplete(type, status, message);
            } else {
                CommonMethods.showSmallCustomToast(activity, message);
            }
        }
    }
}
