package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.SavedMarkersInfoRecyclerViewAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;

/**
 * Lists the marker info saved for the building so one can be reused for the new marker, or new
 * info entered. Returns RESULT_OK once a marker has been added.
 */
public class ListOfSavedMarkersActivity extends ParentActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private TextView message;
    private RecyclerView recyclerView;
    private List<MarkerDetail> data;
    private String buildingId;
    private MarkerDetail markerDetail;
    private BuildingImagesDetail buildingImagesDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_saved_markers);
        CommonMethods.setupToolbar(this, getString(R.string.saved_marker_info));
        message = findViewById(R.id.message);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.addNewMarkerInfo).setOnClickListener(this);

        buildingId = getIntent().getStringExtra("building_id");
        // Both objects are passed on unchanged to the adapter and to the new-info screen, which
        // need them to add the marker.
        markerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        buildingImagesDetail = (BuildingImagesDetail) getIntent().getSerializableExtra("building_images_detail");

        DatabaseMethods databaseMethods = new DatabaseMethods(this);
        data = databaseMethods.getAllSavedMarkerInfo(buildingId);
        // size() is read here, so getAllSavedMarkerInfo must return a list, even an empty one,
        // never null.
        CommonMethods.showLog(TAG, "SIZE : " + data.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SavedMarkersInfoRecyclerViewAdapter(this, data, databaseMethods,
                markerDetail, buildingImagesDetail, buildingId));
        checkAndShow();
    }

    /**
     * New info is entered on the same screen the adapter opens to edit a saved entry, without a
     * "dummy_marker_detail" to prefill.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addNewMarkerInfo) {
            Intent intent = new Intent(this, InputDamageDetailActivity.class);
            // Opens without a transition, matching the zero-animation exits used across these
            // screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("building_id", buildingId);
            intent.putExtra("marker_detail", markerDetail);
            intent.putExtra("building_images_detail", buildingImagesDetail);
            // Request code 9 must match the check in onActivityResult, or a marker added there
            // would not close this list.
            startActivityForResult(intent, 9);
        }
    }

    /**
     * Request 9 (damage detail screen) and 30 (add marker screen, from a reused entry) both return
     * RESULT_OK only after the marker was added, so the building screen is told to refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this list open, so another saved entry can still be picked.
        if ((requestCode == 9 || requestCode == 30) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            // Finishing here returns RESULT_OK to the building screen in one step, without showing
            // this list again.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Public so the adapter can call it after it changes the list.
     */
    public void checkAndShow() {
        if (data.size() == 0) {
            message.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
    }
}
