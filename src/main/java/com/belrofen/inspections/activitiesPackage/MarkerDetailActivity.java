/*
 * Shows the stored details of one damage marker, which arrives in the intent under marker_detail,
 * and opens its photo full screen when the photo is tapped. setMarkerDetail fills the detail views
 * and the photo from the markerDetail field, and runs again whenever that field changes. When an
 * edit returns under request 25, the new values are saved, read back from the database and shown.
 * If the marker has a photo, it then goes to ChangeMarkerDetailImageActivity to redraw its label,
 * and that screen's return under request 27 refreshes the view once more.
 */
package com.belrofen.inspections.activitiesPackage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.GetFilePath;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;
import java.io.IOException;

/*
**
This activity is used to show the detail of marker
**
 */

public class MarkerDetailActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Log tag, taken from the runtime simple class name.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.photoCode)
    TextView photoCode;
    @BindView(R.id.damageNote)
    TextView damageNote;
    @BindView(R.id.risk)
    TextView risk;
    @BindView(R.id.width)
    TextView width;
    @BindView(R.id.length)
    TextView length;
    @BindView(R.id.damageType)
    TextView damageType;
    @BindView(R.id.damageMaterial)
    TextView damageMaterial;
    @BindView(R.id.numberOfUnits)
    TextView numberOfUnits;
    @BindView(R.id.range)
    TextView range;
    @BindView(R.id.damageCategory)
    TextView damageCategory;
    @BindView(R.id.noteLayout)
    LinearLayout noteLayout;
    @BindView(R.id.markerImage)
    ImageView markerImage;
    @BindView(R.id.markeImageLayout)
    FrameLayout markeImageLayout;

    /**
     * The marker on screen; it is replaced by the database copy after an edit, so later taps and
     * redraws use the stored values.
     */
    private MarkerDetail markerDetail;
    /**
     * Created in onCreate and used only after an edit returns, to store the edited marker and read
     * it back.
     */
    private DatabaseMethods databaseMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_detail);

        // Binding must come before any view field is used, because the fields stay null until
        // then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }


        title.setText(getString(R.string.marker_info));
        // If the layout gives the title marquee ellipsizing, selecting it starts the scrolling.
        title.setSelected(true);
        // setMarkerDetail reads this object straight away, so the caller must pass marker_detail.
        markerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        markerImage.setOnClickListener(this);
        databaseMethods = new DatabaseMethods(this);
        // Runs last, after the views are bound, the marker is read and the database helper exists.
        setMarkerDetail();
    }

    //This method is used to show information of marker
    private void setMarkerDetail() {
        // The photo code is the series text followed directly by the photo number, with no
        // separator.
        photoCode.setText(markerDetail.getPhotoSeries().concat(String.valueOf(markerDetail.getPhotoNumber())));
        // Each text field treats an empty string as unset and shows not_selected in its place.
        if (markerDetail.getDamageCategory().length() == 0) {
            damageCategory.setText(getString(R.string.not_selected));
        } else {
            damageCategory.setText(markerDetail.getDamageCategory());
        }
        if (markerDetail.getDamageMaterial().length() == 0) {
            damageMaterial.setText(getString(R.string.not_selected));
        } else {
            damageMaterial.setText(markerDetail.getDamageMaterial());
        }
        if (markerDetail.getDamageType().length() == 0) {
            damageType.setText(getString(R.string.not_selected));
        } else {
            damageType.setText(markerDetail.getDamageType());
        }
        // Length and width count as unset because of their unit, not their number. An empty unit
        // shows not_selected even for a non-zero value; otherwise the number text and the unit are
        // joined with no space.
        if (markerDetail.getDamageLengthUnit().length() == 0) {
            length.setText(getString(R.string.not_selected));
        } else {
            length.setText(String.valueOf(markerDetail.getDamageLength()).concat(markerDetail.getDamageLengthUnit()));
        }
        if (markerDetail.getDamageWidthUnit().length() == 0) {
            width.setText(getString(R.string.not_selected));
        } else {
            width.setText(String.valueOf(markerDetail.getDamageWidth()).concat(markerDetail.getDamageWidthUnit()));
        }
        numberOfUnits.setText(String.valueOf(markerDetail.getNumberOfUnits()));
        String riskString;
        // Risk is a three-way code: 0 shows no, 1 shows yes, and any other value, such as -1,
        // shows not_selected.
        if (markerDetail.getDamageRisk() == 0) {
            riskString = getString(R.string.no);
        } else if (markerDetail.getDamageRisk() == 1) {
            riskString = getString(R.string.yes);
        } else {
            riskString = getString(R.string.not_selected);
        }
        risk.setText(riskString);
        // A range of 0 means unset; any other value, negative ones included, is shown as a number.
        if (markerDetail.getDamageRange() == 0) {
            range.setText(getString(R.string.not_selected));
        } else {
            range.setText(String.valueOf(markerDetail.getDamageRange()));
        }

        // The note row shows only for a non-empty note. GONE also frees its space, and the text is
        // cleared so an old note does not stay after a reload.
        if (!markerDetail.getDamageNote().equalsIgnoreCase("")) {
            noteLayout.setVisibility(View.VISIBLE);
            damageNote.setText(markerDetail.getDamageNote());
        } else {
            noteLayout.setVisibility(View.GONE);
            damageNote.setText("");
        }

        CommonMethods.showLog(TAG, "Height "+markerDetail.getScreenHeight());
        CommonMethods.showLog(TAG, "Width "+markerDetail.getScreenWidth());
        CommonMethods.showLog(TAG, "PATH "+markerDetail.getPath());
        // An empty path hides the whole image frame. Both Glide caches are skipped because the
        // label redraw can rewrite the file under the same path, and a cached copy would still
        // show the old label.
        if (!markerDetail.getPath().equals("")) {
            markeImageLayout.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.IMMEDIATE);
            Glide.with(this).load(markerDetail.getPath()).apply(requestOptions).into(markerImage);
        } else {

            markeImageLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Tapping the photo opens the full-screen viewer with the marker's path; a view with id
     * editMarker opens the edit dialog for this marker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.markerImage) {
            MyNavigations.goToZoomFullScreenImageActivity(this, markerDetail.getPath());
        } else if (view.getId() == R.id.editMarker) {
            MyNavigations.goToEditMarkerDialogActivity(this, markerDetail, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //If user has edited the marker then again get marker detail and set the detail of marker
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            CommonMethods.showSmallCustomToast(this, getString(R.string.marker_info_updated));
            // The edited marker is stored first, then read back by the old object's id before the
            // field is replaced, so the screen shows exactly what the database holds.
            databaseMethods.updateMarkerInfo((MarkerDetail) data.getSerializableExtra("marker_detail"));
            markerDetail = databaseMethods.getMarkerDetail(markerDetail.getMarkerId());
            setMarkerDetail();
            // The label on the photo is redrawn only when the marker has a photo.
            if (!markerDetail.getPath().equals("")) {
                changeMarkerImage();
            }
        } else if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            // Request 27 means the label redraw is done; with caching off, Glide reads the photo
            // file from disk again.
            setMarkerDetail();
        }
    }

    /**
     * The photo gets the edited damage label: ChangeMarkerDetailImageActivity draws it on the
     * photo without a label (its original_ copy when there is one) handed over as
     * edit_marker_original_image_name.jpg, which it keeps as the new original.
     */
    private void changeMarkerImage() {
        // The unlabelled source is the original_ copy of the marker photo when that file exists,
        // and otherwise the current marker photo itself.
        File original = new File(CommonMethods.getOriginalMarkerImagePath(markerDetail.getPath()));
        File source = new File(CommonMethods.getLocalFilePath(this) + "edit_marker_original_image_name.jpg");
        try {
            GetFilePath.copyFileStream(source, Uri.fromFile(original.exists() ? original : new File(markerDetail.getPath())), this);
        } catch (IOException e) {
            // If the copy fails, the error text is shown and no redraw starts, so the photo keeps
            // its old label.
            CommonMethods.showSmallCustomToast(this, e.getLocalizedMessage());
            return;
        }
        // The redraw screen gets the refreshed marker and the working file path, flagged as a
        // local image, and its result comes back under request 27.
        Intent intent = new Intent(this, ChangeMarkerDetailImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("marker_detail", markerDetail);
        intent.putExtra("path", source.getPath());
        intent.putExtra("is_local_image", true);
        startActivityForResult(intent, 27);
    }
}
