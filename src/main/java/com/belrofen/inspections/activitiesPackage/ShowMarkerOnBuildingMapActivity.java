/*
 * Reads the marker by id from the local database, then looks up its building image id, which gives
 * both the toolbar title and the map file path. Glide loads the map into a
 * ShowMultipleMarkersImageView. Only after a successful load is the single marker handed to that
 * view, with this activity as the callback it reports to. If no marker matches the id, the screen
 * goes back and shows a toast.
 */
package com.belrofen.inspections.activitiesPackage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.ShowMultipleMarkersImageView;
import com.belrofen.inspections.interfacePackage.NotifyMarkersAddedInterface;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.Collections;

/**
 * Shows the building map of the marker passed in the "marker_id" extra with that marker drawn on
 * it.
 */
public class ShowMarkerOnBuildingMapActivity extends ParentActivity implements NotifyMarkersAddedInterface {

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_marker_on_building_map);
        DatabaseMethods databaseMethods = new DatabaseMethods(this);
        String markerId = getIntent().getStringExtra("marker_id");
        // Null when no marker matches the id, which sends control to the else branch.
        final MarkerDetail markerDetail = databaseMethods.getMarkerDetail(markerId);
        if (markerDetail != null) {
            String buildingImageId = databaseMethods.getBuildingImageId(markerId);
            CommonMethods.setupToolbar(this, databaseMethods.getBuildingMapName(buildingImageId));
            final ShowMultipleMarkersImageView buildingImage = findViewById(R.id.buildingImage);
            Glide.with(this).load(databaseMethods.getBuildingPath(buildingImageId)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    CommonMethods.showLog(TAG, "FAILED ");
                    // Returning false leaves the failure to Glide's normal handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Posted so the marker is drawn after Glide has set the map image on the view.
                    buildingImage.post(new Runnable() {
                        @Override
                        public void run() {
                            // A one-element list, so exactly this marker is passed to the view.
                            buildingImage.showMarker(Collections.singletonList(markerDetail), ShowMarkerOnBuildingMapActivity.this);
                        }
                    });
                    // Returning false lets Glide still set the drawable on the view, which the
                    // posted marker drawing relies on.
                    return false;
                }
            }).into(buildingImage);
        } else {
            onBackPressed();
            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
        }
    }

    @Override
    public void onMarkersAddedOnImage() {
        // Only logs; nothing here waits for the markers to be drawn.
        CommonMethods.showLog(TAG, "onMarkersAddedOnImage");
    }
}
