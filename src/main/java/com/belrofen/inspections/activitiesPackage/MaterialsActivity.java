/*
 * Loads the category's materials from the local database into an AllDamageTypeMaterialAdapter and
 * keeps the list in step with the server results that come back through onProcessComplete. Row
 * buttons arrive in onButtonPressed. The status toggle and the delete both record the row in
 * currentPosition, and the later result reads that index back; for a delete, the confirm dialog's
 * yes in onClick reads it too. So only one such action at a time maps to the right row. Add and
 * rename go through AddCategoryMaterialDialog, and when either succeeds the whole list is reloaded
 * rather than one row patched.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllDamageTypeMaterialAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.AddCategoryMaterialDialog;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.ButtonPressedAtPositionInterface;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;

import java.util.List;

/**
 * Lists the materials stored locally for one category, passed in the "data" extra; a row opens
 * the material's damage types. The mirror of CategoriesActivity one level down: Admin adds
 * materials, and the row buttons rename, activate/deactivate and delete them.
 */
public class MaterialsActivity extends ParentActivity implements ButtonPressedAtPositionInterface,
        OnProcessCompleteInterface, View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private CategoryDetail categoryDetail;
    /**
     * Rows of the current adapter; onButtonPressed, onClick and onProcessComplete all index into
     * it by adapter position.
     */
    private List<MaterialDetail> data;
    private AllDamageTypeMaterialAdapter adapter;
    private DatabaseMethods databaseMethods;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private AddCategoryMaterialDialog addCategoryMaterialDialog;
    private RecyclerView recyclerView;
    private TextView message;
    /**
     * Row index of the last status toggle or delete request, read back when the server answers or
     * the delete is confirmed.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        // Without the extra this is null, and the else branch closes the screen at once with a
        // toast.
        categoryDetail = (CategoryDetail) getIntent().getSerializableExtra("data");
        if (categoryDetail != null) {
            CommonMethods.setupToolbar(this, categoryDetail.getCategoryName());
            sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            databaseMethods = new DatabaseMethods(this);
            loadingDialog = new LoadingDialog(this);
            confirmDialog = new ConfirmDialog(this, this);
            addCategoryMaterialDialog = new AddCategoryMaterialDialog(this, sharedPreferences, loadingDialog,
                    databaseMethods, this);
            message = findViewById(R.id.message);
            // Built from three strings; checkAndShowEmptyMessage shows it only when the list is
            // empty.
            message.setText(getString(R.string.no) + " " + getString(R.string.material_type) + " " + getString(R.string.available));
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            getAndShowData();
        } else {
            onBackPressed();
            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.materials_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // As on the categories screen, only the exact "Admin" user type may add.
        if (!sharedPreferences.getString("user_type", "").equals("Admin")) {
            menu.findItem(R.id.addMaterial).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.addMaterial) {
            // Opens the dialog in add mode for this category: the false flag and the empty name,
            // id and type differ from the rename call in onButtonPressed.
            addCategoryMaterialDialog.showDialog("add_new_material", categoryDetail.getCategoryId(), false,
                    "", "", "");
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAndShowData() {
        // Each call rereads the database and builds a fresh adapter, so a reload after an add or a
        // rename replaces every row.
        data = databaseMethods.getMaterials(categoryDetail.getCategoryId(), false);
        CommonMethods.showLog(TAG, "SIZE : " + data.size());
        adapter = new AllDamageTypeMaterialAdapter(this,
                data,
                sharedPreferences.getBoolean("is_super_account", false),
                sharedPreferences.getString("user_type", ""),
                this);
        recyclerView.setAdapter(adapter);
        checkAndShowEmptyMessage();
    }

    private void checkAndShowEmptyMessage() {
        // The message appears only for an empty list, e.g. after the last row is deleted.
        message.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any confirm button closes the dialog; only yes sends the delete, for the material at
        // currentPosition.
        confirmDialog.hideDialog();
        if (v.getId() == R.id.yes) {
            CommonWebServicesSecond.deleteDamageType(this, loadingDialog, sharedPreferences, "damage_material",
                    data.get(currentPosition).getMaterialId(), databaseMethods, this);
        }
    }

    @Override
    public void onButtonPressed(String buttonType, int position) {
        CommonMethods.showLog(TAG, "buttonType : " + buttonType);
        CommonMethods.showLog(TAG, "position : " + position);
        MaterialDetail materialDetail = data.get(position);
        switch (buttonType) {
            case "change_damage_status":
                currentPosition = position;
                // The toggle flips between the lowercase values: a row whose status is "active" is
                // sent "inactive", and any other status, e.g. "inactive", is sent "active".
                String status = "Active".toLowerCase();
                if (materialDetail.getStatus().equals("Active".toLowerCase())) {
                    status = "InActive".toLowerCase();
                }
                CommonWebServicesSecond.changeDamageTypeStatus(this, loadingDialog, sharedPreferences,
                        "damage_material", materialDetail.getMaterialId(), status, databaseMethods, this);
                break;
            case "update_material":
                // Rename mode: the empty category id and the true flag, together with the row's
                // name, id and type, fill the dialog for this material.
                addCategoryMaterialDialog.showDialog("update_material", "", true, materialDetail.getMaterialName(),
                        materialDetail.getMaterialId(), materialDetail.getType());
                break;
            case "delete_damage_type":
                // Only the index is stored here; the request itself waits for yes in onClick.
                currentPosition = position;
                confirmDialog.showDialog(getString(R.string.delete_material_message), getString(R.string.delete),
                        getString(R.string.cancel));
                break;
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        // Any status other than "1" just shows the server message and leaves the list unchanged.
        if (!status.equals("1")) {
            CommonMethods.showSmallCustomToast(this, message);
        } else if (type.equals("add_new_material") || type.equals("update_material")) {
            addCategoryMaterialDialog.hideDialog();
            CommonMethods.showSmallCustomToast(this, message);
            getAndShowData();
        } else if (type.equals("change_damage_status")) {
            // On success the message text becomes the row's new status, so the next toggle in
            // onButtonPressed compares against it.
            data.get(currentPosition).setStatus(message);
            adapter.notifyItemChanged(currentPosition);
        } else if (type.equals("delete_damage_type")) {
            // Removing from data before notifyItemRemoved keeps the list and the adapter's
            // positions at the same index.
            data.remove(currentPosition);
            adapter.notifyItemRemoved(currentPosition);
            checkAndShowEmptyMessage();
        }
    }
}
