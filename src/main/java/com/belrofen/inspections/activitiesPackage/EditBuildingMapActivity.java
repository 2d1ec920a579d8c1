/*
 * Lists the map images of one building, fetched from the server rather than the local database.
 * onCreate reads the "building_id" and "building_name" extras, shows the name as the title, and
 * requests the maps only when a network connection exists; otherwise it shows a toast and closes.
 * The response comes back through onAllBuildingMapsReceived, which attaches an
 * AllBuildingMapsRecyclerView and toggles the empty-state layout.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllBuildingMapsRecyclerView;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.AllBuildingMapsResponseInterface;
import com.belrofen.inspections.modelsPackage.AllBuildingMapsResponse;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

public class EditBuildingMapActivity extends ParentActivity implements AllBuildingMapsResponseInterface {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.title)
    TextView title;
    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_building_map);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Hidden while the request runs, so the empty message appears only once an empty result
        // has arrived.
        noDataLayout.setVisibility(View.GONE);
        message.setText(getString(R.string.no_building_map_available));
        String buildingId = getIntent().getStringExtra("building_id");
        loadingDialog = new LoadingDialog(this);
        String buildingName = getIntent().getStringExtra("building_name");
        title.setText(buildingName);
        title.setSelected(true);
        CommonMethods.showLog(TAG, "buildingId : " + buildingId);
        if (CommonMethods.isNetworkConnected(this)) {
            // The activity is passed twice, as the context and as the
            // AllBuildingMapsResponseInterface that receives the result.
            CommonWebServices.getAllBuildingMaps(this, loadingDialog, sharedPreferences, buildingId, EditBuildingMapActivity.this);
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.check_internet_connection));
            onBackPressed();
        }
    }

    @Override
    public void onAllBuildingMapsReceived(String status, AllBuildingMapsResponse model) {
        // Only status "1" fills the list. Any other status shows an error toast and leaves both
        // the list and the empty layout hidden.
        if (status.equals("1")) {
            // An empty map list shows the empty layout, but the adapter is still attached below.
            if (model.getBuildingMaps().size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(EditBuildingMapActivity.this));
            // The adapter receives the maps, the image URL from the same response, the loading
            // dialog and the preferences.
            recyclerView.setAdapter(new AllBuildingMapsRecyclerView(EditBuildingMapActivity.this, model.getBuildingMaps(), model.getBuildingImageUrl(),
                    loadingDialog, sharedPreferences));
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.error));
        }
    }
}
