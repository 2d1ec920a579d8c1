/*
 * Shows the floor-plan images of one building, found by the "building_id" intent extra, in a
 * swiping pager, and lets the user start a new marker on the image in view. The photo series and
 * number fields are pre-filled from the user's last marker, then checked against the database
 * before the draft marker is filled in. A camera capture or gallery pick goes to the confirm
 * screen, whose reply arrives as request 6. A confirmed image is copied into app storage on a
 * background thread, and goToNext opens the saved-markers screen as request 7. The fields path,
 * FROM_CAMERA and markerDetail carry state between these callbacks, so each step relies on the
 * previous one having set them.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.BuildingImageLocalViewPagerAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.DepthPageTransformer;
import com.belrofen.inspections.dialogsPackage.ImageChooserDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.GetFilePath;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BuildingDetailActivity extends ParentActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.photoSeries)
    EditText photoSeries;
    @BindView(R.id.photoNumber)
    EditText photoNumber;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.chooseMarkerInfo)
    TextView chooseMarkerInfo;

    /**
     * Source of "userId", which filters markers and series letters, and the store passed to
     * generateRandomNumber for marker ids.
     */
    private SharedPreferences sharedPreferences;
    private BuildingDetail buildingDetail;
    private ImageChooserDialog imageChooserDialog;
    private DatabaseMethods database;
    /**
     * Draft marker: refreshData rebuilds it blank, checkMarkerPhotoCodes fills its building,
     * image, series and number, copyImage sets its path, and goToNext sends it on.
     */
    private MarkerDetail markerDetail;
    /**
     * Images of the building; the pager position indexes this list, so
     * data.get(viewPager.getCurrentItem()) is the image on screen.
     */
    private List<BuildingImagesDetail> data;
    /**
     * Source image of the current pick: a gallery file path (request 3) or the camera output path
     * (request 4); copyImage reads it and deleteCapturedImage may remove it.
     */
    private String path = "";
    private LoadingDialog loadingDialog;
    /**
     * True only when path came from the camera, so cleanup deletes app-made captures and never the
     * user's gallery files.
     */
    private boolean FROM_CAMERA;
    /**
     * Series letters allowed for this user, used by updatePhotoSeriesNumber when the number passes
     * 99.
     */
    private String availableChar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_building_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        database = new DatabaseMethods(this);
        String buildingId = getIntent().getStringExtra("building_id");
        buildingDetail = database.getBuildingDetail(buildingId);
        if (buildingDetail != null) {
            title.setText(buildingDetail.getBuildingName());
            title.setSelected(true);

            data = new ArrayList<>();
            loadingDialog = new LoadingDialog(this);

            // The list from the database replaces the empty one above, and the pager adapter is
            // built on this same instance.
            data = database.getAllImagesOfBuilding(buildingDetail.getBuildingId());
            CommonMethods.showLog(TAG, "SIZE " + data.size());
            viewPager.setPageTransformer(true, new DepthPageTransformer());

            viewPager.setAdapter(new BuildingImageLocalViewPagerAdapter(getSupportFragmentManager(), data));

            imageChooserDialog = new ImageChooserDialog(this);
            // Must be set before refreshData, because updatePhotoSeriesNumber reads availableChar
            // when it rolls the series over.
            availableChar = CommonMethods.getPhotoSeriesCharacters(buildingDetail.getMembersList(), sharedPreferences.getString("userId", ""));
            refreshData();

            // With no images there is nothing to place a marker on, so the screen shows a toast
            // and closes even though refreshData has already run.
            if (data.size() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.no_building_map_available));
                onBackPressed();
            } else {
                chooseMarkerInfo.setOnClickListener(this);
                // For buildings where isPhotos() is true, the option to add a marker without an
                // image is hidden.
                if (buildingDetail.isPhotos()) {
                    chooseMarkerInfo.setVisibility(View.GONE);
                } else {
                    chooseMarkerInfo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // No building matched the id, so the screen closes before any view other than the
            // toolbar is set up.
            CommonMethods.showSmallCustomToast(this, getString(R.string.building_info_not_available));
            onBackPressed();
        }
    }

    /**
     * Starts a fresh blank draft with a new random id, the current time in seconds, the user id
     * and the screen size, then limits the series field and proposes the next series and number.
     * It runs on create and again after returning from the saved-markers screen.
     */
    private void refreshData() {
        markerDetail = new MarkerDetail(CommonMethods.generateRandomNumber(sharedPreferences),
                "", "",
                "",
                0,
                "",
                0,
                "",
                0.0,
                0.0, 0, "", "", "",
                "", "", 0, 0, 0, 0, 0,
                System.currentTimeMillis() / 1000,
                sharedPreferences.getString("userId", ""),
                CommonMethods.getScreenWidth(this),
                CommonMethods.getScreenHeight(this));

        // AllCaps turns a typed "ab" into "AB", and LengthFilter(2) rejects a third character.
        photoSeries.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter
                .LengthFilter(2)});

        updatePhotoSeriesNumber();
    }

    /**
     * Proposes the next free code from the user's last marker in this building. For example, last
     * "B" 7 becomes "B" 8, while last "B" 99 gets the series from getPhotoSeries("B",
     * availableChar) and number 1. With no earlier marker, the starting series comes from the
     * members list, with number 1.
     */
    private void updatePhotoSeriesNumber() {
        CommonMethods.showLog(TAG, "updatePhotoSeriesNumber Called");
        MarkerDetail lastMarker = database.getLastMarkerOfUser(buildingDetail.getBuildingId(), sharedPreferences.getString("userId", ""));
        if (lastMarker != null) {
            CommonMethods.showLog(TAG, "PhotoNumber " + lastMarker.getPhotoNumber());
            CommonMethods.showLog(TAG, "PhotoSeries " + lastMarker.getPhotoSeries());
            int photoNumberValue = lastMarker.getPhotoNumber();
            // Numbers run from 1 to 99 within a series; reaching 99 moves to the next series
            // instead of 100.
            if (photoNumberValue < 99) {
                photoNumberValue++;
                photoNumber.setText(String.valueOf(photoNumberValue));
                photoSeries.setText(lastMarker.getPhotoSeries());
            } else {
                String seriesText = CommonMethods.getPhotoSeries(lastMarker.getPhotoSeries(), availableChar);
                CommonMethods.showLog(TAG, "seriesText " + seriesText);
                photoSeries.setText(seriesText);
                photoNumber.setText("1");
            }
        } else {
            CommonMethods.showLog(TAG, "markerDetail null");
            String seriesText = CommonMethods.getStartingPhotoSeries(buildingDetail.getMembersList(), sharedPreferences.getString("userId", ""));
            CommonMethods.showLog(TAG, "seriesText " + seriesText);
            photoSeries.setText(seriesText);
            photoNumber.setText("1");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two add-marker buttons reach this method through android:onClick in the layout.
            // Only chooseMarkerInfo is wired in onCreate.
            case R.id.addMarkerCamera:
                checkMarkerPhotoCodes(true, true);
                break;
            case R.id.addMarkerGallery:
                checkMarkerPhotoCodes(false, true);
                break;
            case R.id.chooseMarkerInfo:
                checkMarkerPhotoCodes(true, false);
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure: empty series, empty number,
     * non-alphabetic series, then an existing marker with the same code. When all pass, it fills
     * the draft and either opens the camera or gallery or, when isChooseImageOrNot is false, goes
     * straight to goToNext without an image.
     */
    private void checkMarkerPhotoCodes(boolean isFromCamera, boolean isChooseImageOrNot) {
        if (photoSeries.getText().toString().equals("")) {
            photoSeries.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.photo_series)));
            photoSeries.requestFocus();
        } else if (photoNumber.getText().toString().equals("")) {
            photoNumber.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.photo_number)));
            photoNumber.requestFocus();
        }  else if(! CommonMethods.checkAlphabeticorNot(photoSeries.getText().toString().trim())){
                photoSeries.setError(getString(R.string.photo_series_should_be_alphabetic));
                photoSeries.requestFocus();
        } else if (database.checkMarkerExists(buildingDetail.getBuildingId(), "0", photoSeries.getText().toString().trim().toUpperCase(), photoNumber.getText().toString().trim())) {
            CommonMethods.showSmallCustomToast(this, getString(R.string.choose_different_detail));
        } else {
            // Each accepted attempt gets a new id, so repeated adds from one draft do not share an
            // id.
            markerDetail.setMarkerId(CommonMethods.generateRandomNumber(sharedPreferences));
            markerDetail.setBuildingId(buildingDetail.getBuildingId());
            markerDetail.setBuildingImageId(data.get(viewPager.getCurrentItem()).getBuildingImageId());
            markerDetail.setDrop(0);
            markerDetail.setPhotoSeries(photoSeries.getText().toString().trim().toUpperCase());
            markerDetail.setPhotoNumber(Integer.parseInt(photoNumber.getText().toString().trim()));
            // Path is cleared here; it is set again only in copyImage, so a marker added without
            // an image is sent with an empty path.
            markerDetail.setPath("");
            if (isChooseImageOrNot) {
                if (isFromCamera) {
                    imageChooserDialog.captureImage();
                } else {
                    imageChooserDialog.chooseImage();
                }
            } else {
                goToNext();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.building_detail_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        CommonMethods.showLog(TAG, "onPrepareOptionsMenu");
        MenuItem viewDetailItem = menu.findItem(R.id.viewDetail);
        if (viewDetailItem != null) {
            viewDetailItem.setTitle(getString(R.string.view_detail));
            viewDetailItem.setVisible(false);
        } else {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }

        MenuItem allMarkersItem = menu.findItem(R.id.allMarkers);
        if (allMarkersItem != null) {
            allMarkersItem.setTitle(getString(R.string.all_markers));
            LinearLayout actionView = (LinearLayout) allMarkersItem.getActionView();
            if (actionView != null) {
                TextView itemTitle = actionView.findViewById(R.id.itemTitle);
                itemTitle.setText(getString(R.string.all_markers));

                itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyNavigations.goToBuildingWithMarkers(BuildingDetailActivity.this, buildingDetail.getBuildingId());
                    }
                });
            } else {
                CommonMethods.showLog(TAG, "Menu ITem ActionView Null hai");
            }
        } else {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CommonMethods.showLog(TAG, "requestCode : " + requestCode + " resultCode : " + resultCode);

        switch (requestCode) {
            case 3:
                // Gallery result: the URI is turned into a file path, and FROM_CAMERA is cleared
                // so this file is never deleted.
                if (resultCode == RESULT_OK && data.getData() != null) {
                    FROM_CAMERA = false;
                    path = CommonMethods.getImagePath(data.getData(), this);
                    CommonMethods.showLog(TAG, "Selected Path from GALLERY " + path);
                    confirmSelection();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    CommonMethods.showLog(TAG, "RESULT_OK");
                    FROM_CAMERA = true;
                    path = imageChooserDialog.getPath();
                    confirmSelection();
                } else {
                    // Capture cancelled or failed: any file already created at the dialog's output
                    // path is removed.
                    File f = new File(imageChooserDialog.getPath());

                    CommonMethods.showLog(TAG, "RESULT NOT OK " + f.exists());
                    if (f.exists()) {
                        boolean result = f.delete();
                        CommonMethods.showLog(TAG, "delete result " + result);
                    }
                }
                break;
            case 6:
                // The confirm screen's reply names the choice in the "type" extra.
                if (resultCode == RESULT_OK) {
                    String type = data.getStringExtra("type");
                    CommonMethods.showLog(TAG, "TYPE " + type);

                    if (type != null) {
                        switch (type) {
                            case "save_image":
                                copyImage();
                                break;
                            case "image_rejected":
                                // A rejected gallery image is left alone; only a camera capture is
                                // deleted.
                                if (FROM_CAMERA) {
                                    File file = new File(path);
                                    boolean result = file.delete();
                                    CommonMethods.showLog(TAG, "delete result " + result);
                                }
                                break;
                            case "retake_image":
                                // Retake starts a new camera capture, whose result comes back
                                // through this method again.
                                imageChooserDialog.captureImage();
                                break;
                        }
                    } else {
                        CommonMethods.showLog(TAG, "TYPE NULL HAI");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Backing out of the confirm screen cleans up like a rejection.
                    if (FROM_CAMERA) {
                        File file = new File(path);
                        boolean result = file.delete();
                        CommonMethods.showLog(TAG, "delete result " + result);
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    // After the saved-markers screen, the adapter is rebuilt so the pages reload,
                    // the same page is restored, and refreshData makes a new draft whose code
                    // follows the marker just saved.
                    int currentItem = viewPager.getCurrentItem();
                    viewPager.setAdapter(new BuildingImageLocalViewPagerAdapter(getSupportFragmentManager(), this.data));
                    viewPager.setCurrentItem(currentItem);
                    refreshData();
                }
                break;
        }
    }

    private void confirmSelection() {
        MyNavigations.goToImageConfirmActivity(this, path, false, false);
    }

    /**
     * Copies the confirmed image into the single app-private file "current_marker_image.jpg",
     * replacing any earlier draft image. The copy runs off the UI thread behind the loading
     * dialog; the dialog is hidden and the marker is updated only through runOnUiThread, in both
     * the success and failure paths.
     */
    public void copyImage() {
        CommonMethods.showLog(TAG, "copyImage");
        loadingDialog.showDialog(getString(R.string.saving_image));

        new Thread() {
            @Override
            public void run() {
                super.run();
                String fileName = "current_marker_image.jpg";

                String filePath = CommonMethods.getLocalFilePath(BuildingDetailActivity.this).concat(fileName);
                File file = new File(filePath);
                // An earlier draft image is deleted first so the new copy never mixes with old
                // content.
                if (file.exists()) {
                    boolean delete = file.delete();
                    CommonMethods.showLog(TAG, "result : " + delete);
                }

                try (FileOutputStream targetStream = openFileOutput(fileName, Context.MODE_PRIVATE);
                     InputStream inputStream = new FileInputStream(path)) {
                    // Copies in 1 KB chunks; read returns -1 at end of file, and only the bytes
                    // actually read are written.
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length = 0;
                    CommonMethods.showLog(TAG, "copyImage bufferSize " + length);
                    while ((length = inputStream.read(buffer)) != -1) {
                        targetStream.write(buffer, 0, length);
                        targetStream.flush();
                    }
                    targetStream.close();
                    // The label screen draws over the draft, so the photo without its label is
                    // kept as the draft's original_ copy.
                    GetFilePath.copyFileStream(new File(CommonMethods.getOriginalMarkerImagePath(filePath)), Uri.fromFile(file), BuildingDetailActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The camera original is deleted only after the copy has been written.
                            // The marker then stores the copy's full path, which the label screen
                            // draws on.
                            deleteCapturedImage();
                            markerDetail.setPath(filePath);
                            loadingDialog.hideDialog();
                            goToNext();
                        }
                    });
                } catch (final FileNotFoundException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.hideDialog();
                            CommonMethods.showSmallCustomToast(BuildingDetailActivity.this, e.getLocalizedMessage());
                            deleteCapturedImage();
                        }
                    });
                } catch (final IOException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.hideDialog();
                            CommonMethods.showSmallCustomToast(BuildingDetailActivity.this, e.getLocalizedMessage());
                            deleteCapturedImage();
                        }
                    });
                }


            }
        }.start();
    }

    /**
     * Hands the draft marker and the image on screen to the saved-markers screen; request code 7
     * makes onActivityResult refresh this screen on return.
     */
    private void goToNext() {
        Intent intent = new Intent(BuildingDetailActivity.this, ListOfSavedMarkersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("building_id", buildingDetail.getBuildingId());
        intent.putExtra("marker_detail", markerDetail);
        intent.putExtra("building_images_detail", data.get(viewPager.getCurrentItem()));
        startActivityForResult(intent, 7);
    }

    /**
     * Removes the source image only when it came from the camera and still exists; gallery files
     * are kept.
     */
    private void deleteCapturedImage() {
        if (FROM_CAMERA) {
            File file = new File(path);
            if (file.exists()) {
                boolean result = file.delete();
                CommonMethods.showLog(TAG, "copyImage file delete result " + result);
            }
        }
    }
}
