/*
 * Validates the five form fields in a fixed order. It then sends the trimmed values, together with
 * the company name and id saved in the preferences, to the user web service, passing itself as the
 * callback. onProcessCompleteStatus turns the reply status into a toast and either closes the
 * screen, ends the session or stays for another try.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;

/**
 * Lets an admin create an account in the admin's own company; the session is left unchanged.
 */
public class CreateNewUserActivity extends ParentActivity implements View.OnClickListener,
        NotifyProcessCompletedInterface {

    private EditText name, userName, password, email, phoneNumber;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_user);
        CommonMethods.setupToolbar(this, getString(R.string.add_new_user));
        name = findViewById(R.id.name);
        userName = findViewById(R.id.userName);
        password = findViewById(R.id.password);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phoneNumber);
        findViewById(R.id.createUser).setOnClickListener(this);
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.createUser) {
            // fields and names are parallel arrays: the label at each index names the field at the
            // same index in the error text, so both must keep the same order and length.
            EditText[] fields = {name, userName, password, email, phoneNumber};
            int[] names = {R.string.full_name, R.string.user_name, R.string.password,
                    R.string.email_address, R.string.phone_number};
            for (int i = 0; i < fields.length; i++) {
                if (CommonMethods.checkEmptyField(fields[i])) {
                    fields[i].setError(getString(R.string.enter).concat(" ").concat(getString(names[i])));
                    fields[i].requestFocus();
                    // Stops at the first empty field, so only one error shows at a time and
                    // nothing is sent.
                    return;
                }
            }
            CommonMethods.hideKeyBoard(this, v);
            // The company name and id come from the preferences and are empty strings when none
            // are stored.
            CommonWebServicesUser.createNewUser(this, loadingDialog, sharedPreferences,
                    name.getText().toString().trim(), userName.getText().toString().trim(),
                    password.getText().toString().trim(), email.getText().toString().trim(),
                    phoneNumber.getText().toString().trim(),
                    sharedPreferences.getString("company_name", ""),
                    sharedPreferences.getString("company_id", ""), this);
        }
    }

    @Override
    public void onProcessCompleteStatus(String status) {
        switch (status) {
            case "1":
                CommonMethods.showSmallCustomToast(this, getString(R.string.user_created_successfully));
                onBackPressed();
                break;
            // Status "10" is handed to sessionOut rather than shown as a failure.
            case "10":
                CommonMethods.sessionOut(this);
                break;
            // Any other status keeps the form open so it can be sent again.
            default:
                CommonMethods.showSmallCustomToast(this, getString(R.string.action_not_performed));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
