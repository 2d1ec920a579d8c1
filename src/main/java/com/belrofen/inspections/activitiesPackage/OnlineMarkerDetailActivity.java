package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

/**
 * Shows a marker loaded from the server: its image (from "marker_base_url" plus the image name)
 * and its damage detail. "can_edit" says whether the user may change it.
 */
public class OnlineMarkerDetailActivity extends ParentActivity implements View.OnClickListener {

    private String imageUrl;
    private boolean canEdit;
    private MarkerDetail markerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_marker_detail);
        CommonMethods.setupToolbar(this, getString(R.string.marker_info));
        markerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        // The marker_detail extra is required. The base URL and image name are joined with no
        // separator, so the base must end with its own, e.g. "base/" + "a.jpg".
        imageUrl = getIntent().getStringExtra("marker_base_url") + markerDetail.getMarkerImageName();
        canEdit = getIntent().getBooleanExtra("can_edit", false);

        TextView markerInfo = findViewById(R.id.markerInfo);
        markerInfo.setText(CommonMethods.getMarkerDetailText(this, markerDetail));
        ImageView markerImage = findViewById(R.id.markerImage);
        markerImage.setOnClickListener(this);
        // A marker the user may change opens the marker editor on its server branch.
        if (canEdit) {
            findViewById(R.id.editMarker).setVisibility(View.VISIBLE);
            findViewById(R.id.editMarker).setOnClickListener(this);
        }
        // Loaded at IMMEDIATE priority, as the image is the screen's main content.
        Glide.with(this).load(imageUrl).apply(new RequestOptions().priority(Priority.IMMEDIATE)).into(markerImage);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.markerImage) {
            // The full-screen viewer gets the same URL as the thumbnail.
            MyNavigations.goToZoomFullScreenImageActivity(this, imageUrl);
        } else if (view.getId() == R.id.editMarker) {
            MyNavigations.goToEditMarkerDialogActivity(this, markerDetail, false);
        }
    }

    /** An edited marker (request 25) goes back to the markers list, which loads it again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 25 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
