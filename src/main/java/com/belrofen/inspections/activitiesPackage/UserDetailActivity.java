/*
 * Fetches one account from the server and fills the five edit fields and the type label. Edits go
 * back through updateUserDetail, whose status arrives in onProcessCompleteStatus. The type change
 * is a separate path: the confirm dialog's yes calls changeUserType with the target type worked
 * out when the detail arrived. When the shown account is the signed-in one, with an id matching
 * the "userId" preference, a successful edit also rewrites the cached profile fields, and leaving
 * the screen rebuilds the navigation drawer.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.interfacePackage.UserDetailResponseInterface;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;
import com.belrofen.inspections.utilsPackage.MyNavigations;

/**
 * Shows and edits the account given by the "userId" extra; an admin can also switch its type
 * between "User" and "Admin". Both changes end with RESULT_OK, which the user list reloads on.
 */
public class UserDetailActivity extends ParentActivity implements View.OnClickListener,
        UserDetailResponseInterface, NotifyProcessCompletedInterface {

    private EditText name, userName, email, phoneNumber, companyName;
    private TextView userType, changeUserType;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private String userId;
    /**
     * Target type for the type switch; it stays empty unless the signed-in user is "Admin" and the
     * detail has loaded.
     */
    private String newUserType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        CommonMethods.setupToolbar(this, getString(R.string.user_detail));
        name = findViewById(R.id.name);
        userName = findViewById(R.id.userName);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phoneNumber);
        companyName = findViewById(R.id.companyName);
        userType = findViewById(R.id.userType);
        changeUserType = findViewById(R.id.changeUserType);
        changeUserType.setOnClickListener(this);
        findViewById(R.id.updateDetail).setOnClickListener(this);
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
        // This activity is the dialog's click listener, so its yes and no buttons arrive in
        // onClick beside the screen's own buttons.
        confirmDialog = new ConfirmDialog(this, this);
        userId = getIntent().getStringExtra("userId");
        CommonWebServicesUser.getUserDetail(this, loadingDialog, sharedPreferences, userId, this);
    }

    @Override
    public void onUserDetailReceive(String status, UserData userData) {
        // A status of "1" with null data is still treated as invalid.
        if (status.equals("1") && userData != null) {
            name.setText(userData.getName());
            userName.setText(userData.getUsername());
            email.setText(userData.getEmail());
            phoneNumber.setText(userData.getPhoneNumber());
            companyName.setText(userData.getCompanyName());
            userType.setText(getString(R.string.account_type).concat(": ").concat(userData.getUserType()));
            // Only an admin may switch an account between the two types.
            if ("Admin".equals(sharedPreferences.getString("user_type", ""))) {
                // The target is always the other type: an account shown as "Admin" becomes "User",
                // and any other type, e.g. "User", becomes "Admin"; the button label names that
                // target.
                newUserType = "Admin".equals(userData.getUserType()) ? "User" : "Admin";
                changeUserType.setText(getString(newUserType.equals("Admin") ? R.string.make_admin : R.string.make_user));
                changeUserType.setVisibility(View.VISIBLE);
            }
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.invalid_user_detail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateDetail:
                // fields and names are parallel arrays; keep their order matched so each error
                // names its own field.
                EditText[] fields = {name, userName, email, phoneNumber, companyName};
                int[] names = {R.string.full_name, R.string.user_name, R.string.email_address,
                        R.string.phone_number, R.string.company_name};
                for (int i = 0; i < fields.length; i++) {
                    // Fields are checked in screen order, and only the first empty one gets the
                    // error and focus. Nothing is sent until all five are filled.
                    if (CommonMethods.checkEmptyField(fields[i])) {
                        fields[i].setError(getString(R.string.enter).concat(" ").concat(getString(names[i])));
                        fields[i].requestFocus();
                        return;
                    }
                }
                CommonMethods.hideKeyBoard(this, v);
                // Values are trimmed before sending, and the same trimmed text is cached on
                // success.
                CommonWebServicesUser.updateUserDetail(this, loadingDialog, sharedPreferences, userId,
                        name.getText().toString().trim(), userName.getText().toString().trim(),
                        email.getText().toString().trim(), phoneNumber.getText().toString().trim(),
                        companyName.getText().toString().trim(), this);
                break;
            case R.id.changeUserType:
                confirmDialog.showDialog(getString(R.string.change_user_type_message),
                        getString(R.string.yes), getString(R.string.no));
                break;
            case R.id.yes:
                confirmDialog.hideDialog();
                // On success the web service sets RESULT_OK and closes the screen.
                CommonWebServicesUser.changeUserType(this, loadingDialog, sharedPreferences, userId, newUserType);
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }

    /**
     * Result of updateUserDetail, which passes every status up raw, "10" included.
     */
    @Override
    public void onProcessCompleteStatus(String status) {
        switch (status) {
            case "1":
                // One's own detail is kept in the prefs under the keys the userInfoUpdated push writes.
                if (userId.equals(sharedPreferences.getString("userId", ""))) {
                    sharedPreferences.edit().putString("name", name.getText().toString().trim())
                            .putString("username", userName.getText().toString().trim())
                            .putString("email", email.getText().toString().trim())
                            .putString("phone_number", phoneNumber.getText().toString().trim())
                            .putString("company_name", companyName.getText().toString().trim()).apply();
                }
                CommonMethods.showSmallCustomToast(this, getString(R.string.user_detail_updated));
                // RESULT_OK tells the caller the account changed before the screen closes.
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case "10":
                // Status "10" ends the session instead of showing an error.
                CommonMethods.sessionOut(this);
                break;
            default:
                CommonMethods.showSmallCustomToast(this, getString(R.string.action_not_performed));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animations make the close immediate, both for the back key and for every
        // onBackPressed call in this class.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The drawer is rebuilt from the prefs, which an edit or a type change of one's own
        // account may have changed.
        if (userId.equals(sharedPreferences.getString("userId", ""))) {
            MyNavigations.refreshNavigationOptions(this);
        }
        super.onDestroy();
    }
}
