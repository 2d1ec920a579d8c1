/*
 * Shows a reusable dialog that adds or renames a category or a material, sending the trimmed name
 * to the matching CommonWebServicesSecond call. The constructor builds and binds the dialog once.
 * Each showDialog call stores popupType, categoryId, updateId and the other arguments in fields,
 * which onClick later reads to pick the request and its ids. The shared type field ("my" or "all")
 * is sent with every request. It is only visible and switchable for accounts whose
 * "is_super_account" preference is true; other accounts send whatever value it already holds.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;

public class AddCategoryMaterialDialog implements View.OnClickListener {

    /**
     * Created once in the constructor and reused for every show, so field values from one use
     * carry into the next unless showDialog overwrites them.
     */
    private final Dialog dialog;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.addButton)
    TextView addButton;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.forAllUsers)
    TextView forAllUsers;

    @BindView(R.id.forMyCompany)
    TextView forMyCompany;

    @BindView(R.id.optionalLayout)
    LinearLayout optionalLayout;

    @BindView(R.id.textInputLayout)
    TextInputLayout textInputLayout;

    private final Activity activity;

    private SharedPreferences sharedPreferences;

    private final LoadingDialog loadingDialog;

    private final OnProcessCompleteInterface onProcessCompleteInterface;

    private final DatabaseMethods databaseMethods;

    /**
     * Defaults apply until the first showDialog call. popupType picks the texts and the request,
     * type is the audience sent to the server, categoryId is the parent of a new material, and
     * updateId is the record an update targets.
     */
    private String lastValue = "", popupType = "add_new_category", type = "my", categoryId = "", calledFrom = "",
            updateId = "";

    /**
     * Only read inside showDialog to decide between pre-filling the field and clearing it.
     */
    private boolean calledForUpdate = false;

    public AddCategoryMaterialDialog(Activity activity, SharedPreferences sharedPreferences,
                                     LoadingDialog loadingDialog, DatabaseMethods databaseMethods,
                                     OnProcessCompleteInterface onProcessCompleteInterface) {
        this.sharedPreferences = sharedPreferences;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.onProcessCompleteInterface = onProcessCompleteInterface;
        this.databaseMethods = databaseMethods;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_category_material);
        Window window = dialog.getWindow();
        // Views are bound and click listeners attached only inside this branch, so every later
        // method relies on getWindow having returned a window here.
        if (window != null) {
            ButterKnife.bind(this, dialog);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The current window attributes are copied first so that only width and height change:
            // full screen width, height fitted to the content.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);

            cancel.setOnClickListener(this);
            addButton.setOnClickListener(this);
            forAllUsers.setOnClickListener(this);
            forMyCompany.setOnClickListener(this);
        }
    }

    /**
     * Does nothing while the dialog is already visible, so a second call cannot replace the stored
     * ids or mode during an edit. For example, showDialog("update_material", "", true, "Brick",
     * "42", "all") shows the update-material texts, puts "Brick" in the field with the cursor at
     * the end, and sets type to "all".
     */
    public void showDialog(String popupType, String categoryId, boolean calledForUpdate, String lastValue,
                           String updateId, String type) {
        if (!dialog.isShowing()) {
            this.popupType = popupType;
            this.categoryId = categoryId;
            this.calledForUpdate = calledForUpdate;
            this.lastValue = lastValue;
            this.updateId = updateId;
            // An unknown popupType takes the default branch, which keeps the title, button text
            // and hint from the previous show.
            switch (popupType) {
                case "add_new_category":
                    title.setText(activity.getString(R.string.add_category));
                    addButton.setText(activity.getString(R.string.add_category));
                    textInputLayout.setHint(activity.getString(R.string.category_name));
                    break;
                case "add_new_material":
                    title.setText(activity.getString(R.string.add_material));
                    addButton.setText(activity.getString(R.string.add_material));
                    textInputLayout.setHint(activity.getString(R.string.material_name));
                    break;
                case "update_category":
                    title.setText(activity.getString(R.string.update_category));
                    addButton.setText(activity.getString(R.string.update_category));
                    textInputLayout.setHint(activity.getString(R.string.category_name));
                    break;
                case "update_material":
                    title.setText(activity.getString(R.string.update_material));
                    addButton.setText(activity.getString(R.string.update_material));
                    textInputLayout.setHint(activity.getString(R.string.material_name));
                    break;
                default:
                    break;
            }
            // type is replaced only in update mode, so an add call keeps the "my" or "all" choice
            // left from the last use. The text field is cleared for adds, so no earlier name stays
            // in it. lastValue must not be null here.
            if (calledForUpdate) {
                this.type = type;
                editText.setText(lastValue);
                editText.setSelection(lastValue.length());
            } else {
                editText.setText("");
            }
            // Only super accounts see the audience toggle. For them it is repainted to match the
            // current type before showing.
            if (sharedPreferences.getBoolean("is_super_account", false)) {
                optionalLayout.setVisibility(View.VISIBLE);
                checkAndUpdateUI();
            } else {
                optionalLayout.setVisibility(View.GONE);
            }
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
        // Views are told apart by id, because one listener serves all four clickable views.
        if (view.getId() == R.id.addButton) {
            // On empty input no request is sent. The error text names a category or a material
            // according to popupType.
            if (CommonMethods.checkEmptyField(editText)) {
                if (popupType.equals("add_new_category") || popupType.equals("update_category")) {
                    editText.setError(activity.getString(R.string.enter).concat(" ")
                            .concat(activity.getString(R.string.category_name)));
                } else if (popupType.equals("add_new_material") || popupType.equals("update_material")) {
                    editText.setError(activity.getString(R.string.enter).concat(" ")
                            .concat(activity.getString(R.string.material_name)));
                }
                editText.requestFocus();
            } else {
                // The dialog stays open after a request is sent. Adds pass categoryId as the
                // parent of a new material, and updates pass updateId. Any other popupType sends
                // nothing.
                if (popupType.equals("add_new_category")) {
                    CommonWebServicesSecond.addNewCategory(activity, loadingDialog, sharedPreferences,
                            editText.getText().toString().trim(), type,
                            databaseMethods, onProcessCompleteInterface);
                } else if (popupType.equals("add_new_material")) {
                    CommonWebServicesSecond.addNewMaterial(activity, loadingDialog, sharedPreferences,
                            categoryId, editText.getText().toString().trim(),
                            type, databaseMethods, onProcessCompleteInterface);
                } else if (popupType.equals("update_category")) {
                    CommonWebServicesSecond.updateCategory(activity, loadingDialog, sharedPreferences,
                            updateId, editText.getText().toString().trim(), type, databaseMethods,
                            onProcessCompleteInterface);
                } else if (popupType.equals("update_material")) {
                    CommonWebServicesSecond.updateMaterial(activity, loadingDialog, sharedPreferences,
                            updateId, editText.getText().toString().trim(), type, databaseMethods,
                            onProcessCompleteInterface);
                }
            }
        } else if (view.getId() == R.id.cancel) {
            hideDialog();
        } else if (view.getId() == R.id.forAllUsers) {
            // The choice is kept in the field, so it is sent with the next request and also
            // survives into later add shows.
            type = "all";
            checkAndUpdateUI();
        } else if (view.getId() == R.id.forMyCompany) {
            type = "my";
            checkAndUpdateUI();
        }
    }

    /**
     * Fills the selected option with the primary dark background and white text, and the other
     * with white and black. Any type other than "all" is drawn as "my".
     */
    private void checkAndUpdateUI() {
        if (type.equals("all")) {
            forAllUsers.setBackgroundResource(R.drawable.round_corner_filled_color_primary_dark);
            forMyCompany.setBackgroundResource(R.drawable.round_corner_filled_white);
            forAllUsers.setTextColor(ContextCompat.getColor(activity, R.color.white));
            forMyCompany.setTextColor(ContextCompat.getColor(activity, R.color.black));
        } else {
            forAllUsers.setBackgroundResource(R.drawable.round_corner_filled_white);
            forMyCompany.setBackgroundResource(R.drawable.round_corner_filled_color_primary_dark);
            forAllUsers.setTextColor(ContextCompat.getColor(activity, R.color.black));
            forMyCompany.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }
}
