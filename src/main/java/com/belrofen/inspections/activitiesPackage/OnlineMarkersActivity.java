/*
 * Fetches the building's synced data from the server and shows every marker of every building
 * image in one three-column grid. The response is kept in syncResponse, which feeds both the grid
 * and the save-and-sync menu item. Until a successful response arrives, that item does nothing
 * here. A marker edited from the detail screen returns RESULT_OK for request 17, which fetches the
 * data again and rebuilds the grid.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.OnlineMarkersRecyclerViewAdapter;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.SyncBuildingInspectionResonseInterface;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.SyncBuildingDataResponse;
import com.belrofen.inspections.modelsPackage.SyncDataBuildingImages;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of a building as the server holds them (getSyncBuildingData), in the grid of
 * OnlineMarkersRecyclerViewAdapter: a marker opens OnlineMarkerDetailActivity (request 17), and
 * the building's owner ("can_edit") deletes one with a long press. The menu's "save and sync"
 * hands the same data to SaveAndSyncDataActivity in the "complete_building_data" preference.
 */
public class OnlineMarkersActivity extends ParentActivity implements SyncBuildingInspectionResonseInterface {

    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private boolean canEdit;
    /**
     * Last successful server response; it stays null until onSyncDataReceived sees status "1".
     */
    private SyncBuildingDataResponse syncResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_with_markers);
        CommonMethods.setupToolbar(this, getString(R.string.online_markers));
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
        canEdit = getIntent().getBooleanExtra("can_edit", false);
        loadMarkers();
    }

    private void loadMarkers() {
        // The role sent follows the can_edit extra, "owner" when true and "member" otherwise, and
        // the building_id extra is read again on each reload.
        CommonWebServices.getSyncBuildingData(this, loadingDialog, sharedPreferences,
                getIntent().getStringExtra("building_id"), canEdit ? "owner" : "member", this);
    }

    @Override
    public void onSyncDataReceived(String status, SyncBuildingDataResponse syncResponse) {
        // The loading dialog is hidden whatever the status.
        loadingDialog.hideDialog();
        if (status.equals("1")) {
            this.syncResponse = syncResponse;
            List<MarkerDetail> markers = new ArrayList<>();
            // The markers of all building images are joined in image order into one list, e.g.
            // images with 2 and 3 markers give 5 grid cells.
            for (SyncDataBuildingImages buildingImage : syncResponse.getBuildingImages()) {
                markers.addAll(buildingImage.getMarkersList());
            }
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            // The grid's span count and the adapter's last argument are both 3. The layout manager
            // and the adapter are replaced on every successful load.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new OnlineMarkersRecyclerViewAdapter(this, markers, syncResponse.getMarkerImageUrl(),
                    canEdit, loadingDialog, sharedPreferences, 3));
            findViewById(R.id.message).setVisibility(markers.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // On failure the earlier syncResponse and grid stay as they were.
            CommonMethods.showSmallCustomToast(this, getString(R.string.error));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.online_markers_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Without a loaded response the item falls through to the parent handler.
        if (item.getItemId() == R.id.saveAndSync && syncResponse != null) {
            sharedPreferences.edit().putString("complete_building_data", new Gson().toJson(syncResponse)).apply();
            startActivity(new Intent(this, SaveAndSyncDataActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == RESULT_OK) {
            loadMarkers();
        }
    }
}
