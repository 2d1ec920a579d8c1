/*
 * Opens the detail screen for one marker. It reads the marker id from the intent and loads the
 * marker's record from the local database. If a record is found, it titles the toolbar with the
 * photo series and number and hands the record, the marker's detail list and the screen measures
 * to a grid adapter. With no record, the screen closes and shows a no-data toast.
 */
package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AfterInspectionMarkerDetailListAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkers;
import com.belrofen.inspections.utilsPackage.CommonMethods;

/**
 * Shows the inspection image of the marker passed in the "marker_id" extra, followed by its
 * after-inspection images in a two-column grid.
 */
public class AfterInspectionMarkerDetailActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_inspection_marker_detail);
        String markerId = getIntent().getStringExtra("marker_id");
        DatabaseMethods databaseMethods = new DatabaseMethods(this);
        AfterInspectionMarkers data = databaseMethods.getMarkerInspectionMarkerDetail(markerId);
        if (data != null) {
            // The label, " : ", the series and the number are joined with no separator between the
            // last two, so series "A" and number 12 end the title with "A12".
            CommonMethods.setupToolbar(this, getString(R.string.photo_hash).concat(" : ")
                    .concat(data.getPhotoSeries()).concat(String.valueOf(data.getPhotoNumber())));
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            // The adapter is given this span count together with the screen width and density, so
            // changing the column count here also reaches it.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            // After-inspection images are stored by name in the app's local files folder.
            recyclerView.setAdapter(new AfterInspectionMarkerDetailListAdapter(this,
                    databaseMethods.getMarkerDetail(markerId),
                    data,
                    CommonMethods.getScreenWidth(this),
                    manager.getSpanCount(),
                    CommonMethods.getScreenDensity(this),
                    CommonMethods.getLocalFilePath(this),
                    databaseMethods));
        } else {
            // Leaves the screen first; the toast then tells the user why.
            onBackPressed();
            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
        }
    }
}
