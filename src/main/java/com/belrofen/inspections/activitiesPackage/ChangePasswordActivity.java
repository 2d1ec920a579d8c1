/*
 * Checks that the old and new password fields are filled, one at a time in that order, then hands
 * the trimmed values with the stored preferences and a loading dialog to the user web service. The
 * preferences file and the dialog are created once in onCreate and reused for every attempt.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;

/**
 * Changes the signed-in user's password; the web service closes the screen on success.
 */
public class ChangePasswordActivity extends ParentActivity implements View.OnClickListener {

    private EditText oldPassword, newPassword;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        CommonMethods.setupToolbar(this, getString(R.string.change_password));
        oldPassword = findViewById(R.id.oldPassword);
        newPassword = findViewById(R.id.newPassword);
        findViewById(R.id.changePassword).setOnClickListener(this);
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.changePassword) {
            // Only the first empty field is flagged; the request is sent only when both fields
            // have text.
            if (CommonMethods.checkEmptyField(oldPassword)) {
                oldPassword.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.old_password)));
                oldPassword.requestFocus();
            } else if (CommonMethods.checkEmptyField(newPassword)) {
                newPassword.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.new_password)));
                newPassword.requestFocus();
            } else {
                CommonMethods.hideKeyBoard(this, v);
                // Values are trimmed, so surrounding spaces are not part of either password.
                CommonWebServicesUser.changePassword(this, loadingDialog, sharedPreferences,
                        oldPassword.getText().toString().trim(), newPassword.getText().toString().trim());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 and 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }
}
