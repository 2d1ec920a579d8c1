/*
 * Shows the damage types of one material as a list read from the local database, where the
 * material comes from the launching intent's "data" extra. onCreate sets up the toolbar, loading
 * dialog, database helper and preferences, then calls getAndShowData. That method loads the rows,
 * marks which ones have detail to show, attaches a new adapter and lets checkAndShowEmptyMessage
 * toggle the empty-state layout. The add action stays visible only when the stored "user_type" is
 * exactly "Admin". A RESULT_OK result for request code 26 reloads the list.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllDamageTypesAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.util.ArrayList;
import java.util.List;

public class DamageTypesActivity extends ParentActivity {

    /**
     * Bound views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    /**
     * The material's id keys the damage-type query and the add-damage-type navigation.
     */
    private MaterialDetail materialDetail;
    /**
     * Replaced on every load, and checkAndShowEmptyMessage reads its size, so it must be non-null
     * before that method runs.
     */
    private List<DamageTypeDetail> data;
    private DatabaseMethods databaseMethods;
    private String TAG = this.getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_types);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        materialDetail = (MaterialDetail) getIntent().getSerializableExtra("data");
        // Without a material in the intent, no list can be queried, so the screen closes and a
        // toast explains why.
        if (materialDetail != null) {
            CommonMethods.setupToolbar(this, materialDetail.getMaterialName());
            data = new ArrayList<>();
            loadingDialog = new LoadingDialog(this);
            databaseMethods = new DatabaseMethods(this);
            sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            // Kept hidden until checkAndShowEmptyMessage decides from the loaded data; the message
            // joins three localized strings with single spaces.
            noDataLayout.setVisibility(View.GONE);
            message.setText(getString(R.string.no) + " " + getString(R.string.damage_type) + " " + getString(R.string.available));
            getAndShowData();
        } else {
            onBackPressed();
            CommonMethods.showSmallCustomToast(DamageTypesActivity.this, getString(R.string.no_data_available));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.damage_type_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A missing key yields "", and the comparison is case-sensitive, so any value other than
        // exactly "Admin" hides the add item.
        String userType = sharedPreferences.getString("user_type", "");
        CommonMethods.showLog(TAG, "userType : " + userType);
        if (!userType.equals("Admin")) {
            menu.findItem(R.id.addDamageType).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.addDamageType) {
            // Opens the add screen for this material; the call still falls through to super below.
            MyNavigations.goToAddNewDamageType(this, materialDetail.getMaterialId(), false, null);
        }
        // Returning the superclass result leaves other items, such as Up navigation, to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    private void getAndShowData() {
        // The result replaces the field, so the adapter and the empty check below both see the
        // fresh list.
        data = databaseMethods.getDamageTypes(materialDetail.getMaterialId(), false);
        for (DamageTypeDetail damageType : data) {
            // Detail is offered when either field is non-empty. For example, description "" with
            // image "a.jpg" gives true, and both "" gives false. Both getters must return non-null
            // strings here.
            if (damageType.getDescription().equals("") && damageType.getImageName().equals("")) {
                damageType.setCanShowDetail(false);
            } else {
                damageType.setCanShowDetail(true);
            }
        }
        CommonMethods.showLog(TAG, "SIZE : " + data.size());
        // A new layout manager and adapter are set on every call, so a reload rebuilds the whole
        // list rather than updating it in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(DamageTypesActivity.this));
        recyclerView.setAdapter(new AllDamageTypesAdapter(DamageTypesActivity.this,
                data,
                CommonMethods.getLocalFilePath(DamageTypesActivity.this),
                loadingDialog,
                sharedPreferences,
                databaseMethods,
                sharedPreferences.getBoolean("is_super_account", false),
                sharedPreferences.getString("user_type", "")));
        // Runs after the adapter is set, so the empty layout matches the list just shown.
        checkAndShowEmptyMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 26 together with RESULT_OK triggers a reload. The data parameter
        // shadows the list field and is not used.
        if (requestCode == 26 && resultCode == RESULT_OK) {
            getAndShowData();
        }
    }

    /**
     * Shows the empty-state layout when the list has zero entries and hides it otherwise.
     */
    public void checkAndShowEmptyMessage() {
        if (data.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
