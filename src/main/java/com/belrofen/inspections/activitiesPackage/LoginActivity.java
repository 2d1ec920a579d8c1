/*
 * Decides at launch whether to skip the form. When the saved login flag is set and the
 * authorization, session time and user id are all non-empty, it moves on to MainActivity.
 * Otherwise it builds a form that switches between a login panel and a sign-up panel. Each button
 * checks its panel's fields in order with anyEmpty and sends the trimmed text to the user web
 * service. The back key returns from sign-up to login before it leaves the screen.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;

/**
 * Launcher. A signed-in user goes straight on to MainActivity; anyone else logs in here or signs
 * up in the second state of the same screen. Both calls save the user, fetch the credentials and
 * open MainActivity themselves.
 */
public class LoginActivity extends ParentActivity implements View.OnClickListener,
        NotifyProcessCompletedInterface {

    private TextView title;
    private LinearLayout loginLayout, signUpLayout;
    private EditText userName, password, companyCode;
    private EditText signUpName, signUpUserName, signUpPassword, signUpEmail, signUpPhoneNumber,
            signUpCompanyName, signUpCompanyId;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because a signed-in launch never shows this layout.
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        // login_status turns true only once the credentials are stored after a login or sign-up.
        if (sharedPreferences.getBoolean("login_status", false)
                && !TextUtils.isEmpty(sharedPreferences.getString("authorization", ""))
                && !TextUtils.isEmpty(sharedPreferences.getString("session_time", ""))
                && !TextUtils.isEmpty(sharedPreferences.getString("userId", ""))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // finishAffinity removes this screen and any below it in the task, so back from
            // MainActivity does not return here.
            finishAffinity();
            overridePendingTransition(0, 0);
            // Returns before the layout is set, so none of the view fields are assigned on this
            // path.
            return;
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The toolbar text is left empty; the title view carries the panel name instead.
            getSupportActionBar().setTitle("");
        }
        title = findViewById(R.id.title);
        loginLayout = findViewById(R.id.loginLayout);
        signUpLayout = findViewById(R.id.signUpLayout);
        userName = findViewById(R.id.userName);
        password = findViewById(R.id.password);
        companyCode = findViewById(R.id.companyCode);
        signUpName = findViewById(R.id.signUpName);
        signUpUserName = findViewById(R.id.signUpUserName);
        signUpPassword = findViewById(R.id.signUpPassword);
        signUpEmail = findViewById(R.id.signUpEmail);
        signUpPhoneNumber = findViewById(R.id.signUpPhoneNumber);
        signUpCompanyName = findViewById(R.id.signUpCompanyName);
        signUpCompanyId = findViewById(R.id.signUpCompanyId);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.signUp).setOnClickListener(this);
        findViewById(R.id.showSignUp).setOnClickListener(this);
        findViewById(R.id.showLogin).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Every launch that reaches the form starts on the login panel, which also sets the title.
        showSignUp(false);
    }

    /**
     * Shows exactly one of the two panels and sets the title to match, so the title names the
     * visible panel.
     */
    private void showSignUp(boolean signUp) {
        loginLayout.setVisibility(signUp ? View.GONE : View.VISIBLE);
        signUpLayout.setVisibility(signUp ? View.VISIBLE : View.GONE);
        title.setText(getString(signUp ? R.string.sign_up : R.string.login));
    }

    /**
     * Returns true and marks the first empty field, e.g. "Enter Password", if any is empty.
     */
    private boolean anyEmpty(EditText[] fields, int[] names) {
        for (int i = 0; i < fields.length; i++) {
            if (CommonMethods.checkEmptyField(fields[i])) {
                fields[i].setError(getString(R.string.enter).concat(" ").concat(getString(names[i])));
                fields[i].requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Surrounding spaces are dropped, so " bob " is sent as "bob".
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // anyEmpty returns true when a field is empty, so the request is sent only when
                // all three fields are filled.
                if (!anyEmpty(new EditText[]{userName, password, companyCode},
                        new int[]{R.string.user_name, R.string.password, R.string.company_code})) {
                    CommonMethods.hideKeyBoard(this, v);
                    CommonWebServicesUser.login(this, text(userName), text(password), text(companyCode),
                            loadingDialog, sharedPreferences);
                }
                break;
            case R.id.signUp:
                // The sign-up check covers seven fields; each label array must stay in step with
                // its field array.
                if (!anyEmpty(new EditText[]{signUpName, signUpUserName, signUpPassword, signUpEmail,
                                signUpPhoneNumber, signUpCompanyName, signUpCompanyId},
                        new int[]{R.string.full_name, R.string.user_name, R.string.password,
                                R.string.email_address, R.string.phone_number, R.string.company_name,
                                R.string.company_id})) {
                    CommonMethods.hideKeyBoard(this, v);
                    // Only sign-up passes this screen as the callback.
                    CommonWebServicesUser.signUp(this, loadingDialog, sharedPreferences, text(signUpName),
                            text(signUpUserName), text(signUpPassword), text(signUpEmail),
                            text(signUpPhoneNumber), text(signUpCompanyName), text(signUpCompanyId), this);
                }
                break;
            case R.id.showSignUp:
                showSignUp(true);
                break;
            case R.id.showLogin:
                showSignUp(false);
                break;
        }
    }

    /**
     * Only sign-up statuses other than "1" arrive here: "2" is an account that waits for an
     * admin's approval.
     */
    @Override
    public void onProcessCompleteStatus(String status) {
        if (status.equals("2")) {
            CommonMethods.showSmallCustomToast(this, getString(R.string.account_waiting_for_approval));
            // The form goes back to the login panel so the user can sign in once approved.
            showSignUp(false);
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.action_not_performed));
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the sign-up panel returns to login instead of leaving.
        if (signUpLayout.getVisibility() == View.VISIBLE) {
            showSignUp(false);
        } else {
            super.onBackPressed();
            // Leaves with no exit animation.
            overridePendingTransition(0, 0);
        }
    }
}
