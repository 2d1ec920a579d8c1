/*
 * Lets the user move the marker being edited on a building image and save the new position, either
 * in local storage or on the server. onCreate reads the intent extras, then loads the image's
 * markers from the database or a web service; both paths end in
 * onBuildingImageMarkersResponseReceived, which loads the image with Glide and then draws the
 * markers. Placing the marker calls showSaveMarkerOption, which records the coordinates and shows
 * the save item. Saving asks for confirmation first. Yes then either overwrites the local image
 * file and returns the marker as the activity result, or uploads over SFTP and then updates the
 * marker info through a web service.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.EditMarkerBuildingImageView;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.BuildingImageMarkersInterface;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class EditMarkerOnBuildingImageActivity extends ParentActivity implements View.OnClickListener, UploadImageInterface, BuildingImageMarkersInterface {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.buildingImage)
    EditMarkerBuildingImageView buildingImage;
    /**
     * Assigned only in onPrepareOptionsMenu, so it is null until the menu has been prepared;
     * showSaveMarkerOption checks for that.
     */
    private MenuItem saveMarkerIcon;
    /**
     * Remembers that the marker was placed, so that preparing the menu again keeps the save item
     * visible.
     */
    private boolean markerPlaced;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.title)
    TextView title;
    private SharedPreferences sharedPreferences;
    /**
     * Supplies the server base URLs and image names; it is read only on the non-local paths.
     */
    private CheckMarkerInfoAvailableModel markerInfo;
    /**
     * Picks the branch at every step: database and file on the device when true, web service and
     * SFTP when false.
     */
    private boolean isLocalImage;
    private DatabaseMethods databaseMethods;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;

    /**
     * The marker being edited; its coordinates and text direction are overwritten before saving,
     * and it is what gets sent or returned.
     */
    private MarkerDetail currentMarkerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_marker_on_building_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        title.setText(getString(R.string.add_marker));
        title.setSelected(true);
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        // The current_marker_detail extra is required, since it is dereferenced at once for
        // logging and loading.
        markerInfo = (CheckMarkerInfoAvailableModel) getIntent().getSerializableExtra("data");
        isLocalImage = getIntent().getBooleanExtra("is_local_image", false);
        currentMarkerDetail = (MarkerDetail) getIntent().getSerializableExtra("current_marker_detail");
        CommonMethods.showLog(TAG, "BuildingImageId " + currentMarkerDetail.getBuildingImageId());
        CommonMethods.showLog(TAG, "MarkerId " + currentMarkerDetail.getMarkerId());
        confirmDialog = new ConfirmDialog(this, this);
        loadingDialog = new LoadingDialog(this);
        progressBar.setVisibility(View.GONE);
        databaseMethods = new DatabaseMethods(this);
        // The local path calls the response callback itself with status "1", so both sources share
        // one rendering path.
        if (isLocalImage) {
            onBuildingImageMarkersResponseReceived("1", databaseMethods.getListOfAllMarkersOnBuildingImage(currentMarkerDetail.getBuildingImageId()));
        } else {
            CommonWebServices.getBuildingImageMarkers(
                    this, sharedPreferences, loadingDialog, currentMarkerDetail.getBuildingImageId(), currentMarkerDetail.getMarkerId(), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_marker_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        saveMarkerIcon = menu.findItem(R.id.savedMarkers);
        if (saveMarkerIcon != null) {
            // Save uses a custom action view, so the tap is handled by its title's listener and
            // never reaches onOptionsItemSelected.
            LinearLayout linearLayout = (LinearLayout) saveMarkerIcon.getActionView();
            if (linearLayout != null) {
                TextView itemTitle = linearLayout.findViewById(R.id.itemTitle);
                itemTitle.setText(getString(R.string.save_marker));
                itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.showDialog(getString(R.string.confirm_edit_marker_placement), getString(R.string.yes), getString(R.string.no));
                    }
                });
            } else {
                CommonMethods.showLog(TAG, "Menu ITem ActionView Null hai");
            }
            // The save item stays hidden until showSaveMarkerOption reveals it.
            saveMarkerIcon.setVisible(markerPlaced);
        } else {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // Handles the confirmation dialog's yes and no ids; yes picks the local or server save
        // from isLocalImage.
        switch (view.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                if (isLocalImage) {
                    saveLocalMarkerImage();
                } else {
                    saveMarkerImage();
                }
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }




    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only moveMarker is handled here; every other item, including home-up, goes to the
        // superclass.
        if (id == R.id.moveMarker) {
            buildingImage.changePosition();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the view's current point and direction into the marker, then uploads the local
     * edit_marker_image_name.jpg to replace the server file at the base URL plus the marker image
     * name. The result arrives in onImageUploadingFinish.
     */
    public void saveMarkerImage() {
        currentMarkerDetail.setCoordinateX(buildingImage.getXPoint());
        currentMarkerDetail.setCoordinateY(buildingImage.getYPoint());
        currentMarkerDetail.setTextDirection(buildingImage.getCurrentPosition());
        loadingDialog.showDialog(getString(R.string.updating_marker_image));
        UploadFilesSFTP.updateMarkerImage(sharedPreferences, markerInfo.getMarkerServerBaseUrl() + currentMarkerDetail.getMarkerImageName(), CommonMethods.getLocalFilePath(this) + "edit_marker_image_name.jpg", this);
    }

    /**
     * Stores the placed position in the marker and reveals the save item; if the menu is not ready
     * yet, markerPlaced still lets onPrepareOptionsMenu show it later.
     */
    public void showSaveMarkerOption(int x, int y, int currentPosition) {
        currentMarkerDetail.setCoordinateX(x);
        currentMarkerDetail.setCoordinateY(y);
        currentMarkerDetail.setTextDirection(currentPosition);
        markerPlaced = true;
        if (saveMarkerIcon != null) {
            saveMarkerIcon.setVisible(true);
        } else {
            CommonMethods.showLog(TAG, "ICon null hai");
        }
    }

    @Override
    public void onImageUploadingFinish(String status) {
        // Posted to the UI thread because the loading dialog and toast are touched here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "1" counts as success and goes on to the marker-info update, with the
                // loading dialog still open. Any other status closes the dialog and shows an
                // error.
                if (status.equals("1")) {
                    loadingDialog.changeMessage(getString(R.string.updating_marker_info));
                    CommonWebServices.updateMarkerInfo(
                            EditMarkerOnBuildingImageActivity.this, sharedPreferences, loadingDialog, currentMarkerDetail, isLocalImage);
                } else {
                    loadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(EditMarkerOnBuildingImageActivity.this, getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onBuildingImageMarkersResponseReceived(String status, List<MarkerDetail> markerList) {
        // Any status other than "1" does nothing: no image is loaded and the progress bar stays
        // hidden.
        if (status.equals("1")) {
            progressBar.setVisibility(View.VISIBLE);
            String imageUrl = "";
            if (isLocalImage) {
                imageUrl = databaseMethods.getBuildingImageDetail(currentMarkerDetail.getBuildingImageId()).getBuildingPath();
            } else {
                imageUrl = markerInfo.getBuildingImageBaseUrl() + markerInfo.getBuildingImageName();
            }
            // Memory and disk caching are both skipped, so a file that was just overwritten at the
            // same path or URL is read again rather than served stale.
            Glide.with(this).load(imageUrl).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its default handling. On failure
                    // the markers are never drawn.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Markers are drawn only after the image is ready, so they go onto the loaded
                    // picture.
                    buildingImage.showMarker(currentMarkerDetail, markerList);
                    return false;
                }
            }).into(buildingImage);
        }
    }

    /**
     * Saves the local result: the view's rendered bitmap, marker included, overwrites the building
     * image file, and the updated marker is then returned to the caller.
     */
    public void saveLocalMarkerImage() {
        loadingDialog.showDialog(getString(R.string.adding_new_marker));
        // The bitmap is captured on the UI thread before the worker thread starts; the worker only
        // writes it to disk.
        buildingImage.buildDrawingCache();
        Bitmap drawingCache = buildingImage.getDrawingCache();
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                FileOutputStream out = null;
                boolean saved = false;
                try {
                    // Writes to the same path that onBuildingImageMarkersResponseReceived loads
                    // from, replacing the original image.
                    String imagePath = databaseMethods.getBuildingImageDetail(currentMarkerDetail.getBuildingImageId()).getBuildingPath();
                    out = new FileOutputStream(imagePath);
                    saved = drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // PNG is a lossless format, the compression factor (100) is ignored
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                } finally {
                    //This block is to close output stream after image saving
                    try {
                        // out is null when the path lookup or the file opening threw; in that case
                        // only the dialog is closed and no result is set.
                        if (out != null) {
                            out.close();
                            // A failed or thrown compress goes to the failure path below.
                            if (!saved) throw new IOException("image not saved");
                            CommonMethods.showLog(TAG, "image saved");
                            // The result is sent only after the stream closes without error,
                            // and a zero transition removes the exit animation.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDilaog();
                                    Intent intent = new Intent();
                                    intent.putExtra("marker_detail", currentMarkerDetail);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            });

                        } else {
                            hideDilaog();
                            CommonMethods.showLog(TAG, "out null hai");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideDilaog();
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Posts the dismissal to the UI thread, so the worker thread in saveLocalMarkerImage can call
     * it.
     */
    private void hideDilaog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }
}
