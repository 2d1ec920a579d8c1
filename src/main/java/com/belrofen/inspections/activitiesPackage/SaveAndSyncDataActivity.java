/*
 * Rebuilds a building's saved inspection data from JSON kept in shared preferences. It then
 * renders each building image with its markers and saves a snapshot of each to private storage.
 * The images are handled one at a time through a chain of callbacks: Glide loads an image into the
 * marker view, the view draws the markers and calls onMarkersAddedOnImage, saveImage writes the
 * file on a worker thread, and the UI thread then advances currentCount and calls showNextImage.
 * Once every image is saved, a confirm dialog starts the sync. The sync checks the network,
 * fetches a server base path, uploads the saved files over SFTP and, if the upload succeeds,
 * submits the marker ids as JSON. currentCount, saveImageCalled and confirmDialogCalledFrom are
 * the shared state that keeps this sequence in order.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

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
import com.belrofen.inspections.designsPackage.ShowMultipleMarkersImageView;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.BeforeSyncInpectionResonseInterface;
import com.belrofen.inspections.interfacePackage.NotifyMarkersAddedInterface;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.BeforeSyncDataModel;
import com.belrofen.inspections.modelsPackage.FileUploadModel;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.SyncBuildingDataResponse;
import com.belrofen.inspections.modelsPackage.SyncDataBuildingImages;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveAndSyncDataActivity extends ParentActivity implements NotifyMarkersAddedInterface, View.OnClickListener, BeforeSyncInpectionResonseInterface, UploadImageInterface {
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private DownloadingLoadingDialog downloadingLoadingDialog;
    private ConfirmDialog confirmDialog;
    private String buildingBaseUrl;
    private SyncBuildingDataResponse data;
    /**
     * Number of parsed building images, used only in the "(n/total)" progress text.
     */
    private int totalImages = 0;
    /**
     * Records which prompt the confirm dialog is showing: "local" for the first sync question,
     * "server" for the mobile-data confirmation. onClick reads it to decide what Yes means.
     */
    private String confirmDialogCalledFrom = "";
    private final String TAG = getClass().getSimpleName();
    /**
     * Index of the image being processed. It also names its snapshot file, for example 0 gives
     * "0.jpg". It is only advanced on the UI thread after that file has been written and closed.
     */
    private int currentCount = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.buildingImage)
    ShowMultipleMarkersImageView buildingImage;
    /**
     * Guards against saving the same image more than once if the marker callback fires repeatedly.
     * It is cleared just before showMarker and set at the start of saveImage.
     */
    private boolean saveImageCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_and_sync_data);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        title.setText("");
        title.setSelected(true);
        loadingDialog = new LoadingDialog(this);
        confirmDialog = new ConfirmDialog(this, this);
        downloadingLoadingDialog = new DownloadingLoadingDialog(this);
        // The same preferences file is read for the building JSON and passed to the web-service
        // and SFTP helpers.
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        data = getCompleteBuildingData();
        // A null result means the stored JSON could not be parsed, so the screen shows a toast and
        // closes instead of starting the image loop.
        if (data != null) {
            buildingBaseUrl = data.getBuildingImageUrl();
            // The count comes from the parsed list, so any image entries dropped during parsing
            // are not counted.
            totalImages = data.getBuildingImages().size();
            CommonMethods.showLog(TAG, "totalImages " + totalImages);
            // With currentCount 0 and 4 images, the message reads "<saving_image> (1/4)".
            loadingDialog.showDialog(getString(R.string.saving_image).concat(" (").concat(String.valueOf(currentCount + 1)).concat("/").concat(String.valueOf(totalImages)).concat(")"));
            showNextImage();
        } else {
            CommonMethods.showSmallCustomToast(SaveAndSyncDataActivity.this, getString(R.string.no_data_available));
            onBackPressed();
        }
    }

    /**
     * Every top-level key is read with a required getter, so a missing or mistyped key throws
     * JSONException. The exception is logged and null is returned, which onCreate treats as no
     * data.
     */
    private SyncBuildingDataResponse getCompleteBuildingData() {
        SyncBuildingDataResponse completeBuildingData = new SyncBuildingDataResponse();
        String buildingDataJson = sharedPreferences.getString("complete_building_data", "");
        try {
            JSONObject jsonObject = new JSONObject(buildingDataJson);
            completeBuildingData.setStatus(jsonObject.getString("status"));
            completeBuildingData.setBuildingId(jsonObject.getString("buildingId"));
            completeBuildingData.setBuildingName(jsonObject.getString("buildingName"));
            completeBuildingData.setBuildingImageUrl(jsonObject.getString("buildingImageUrl"));
            completeBuildingData.setMarkerImageUrl(jsonObject.getString("markerImageUrl"));
            completeBuildingData.setMarkersAvailable(jsonObject.getBoolean("markersAvailable"));
            completeBuildingData.setScreenSizes(jsonObject.getInt("screenSizes"));
            completeBuildingData.setScreenSizesList(getScreenSizes(jsonObject.getJSONArray("screenSizesList")));
            completeBuildingData.setBuildingImages(getBuildingImagesFromJson(jsonObject.getJSONArray("buildingImages")));
            return completeBuildingData;
        } catch (JSONException e) {
            CommonMethods.showLog(TAG, "getCompleteBuildingData JSONException: " + e.getMessage());
        }
        return null;
    }

    /**
     * Each entry is parsed on its own, so a non-integer entry is logged and skipped instead of
     * aborting the whole list.
     */
    private ArrayList<Integer> getScreenSizes(JSONArray screenSizes) {
        ArrayList<Integer> screenSizesList = new ArrayList<>();
        for (int i = 0; i < screenSizes.length(); i++) {
            try {
                screenSizesList.add(screenSizes.getInt(i));
            } catch (JSONException e) {
                CommonMethods.showLog(TAG, "getScreenSizes JSONException : " + e.getMessage());
            }
        }
        return screenSizesList;
    }

    /**
     * A malformed image entry is skipped, so the list can be shorter than the JSON array. With
     * three entries where the second lacks "mapName", two images remain. Later file names follow
     * positions in this list, not in the JSON.
     */
    private List<SyncDataBuildingImages> getBuildingImagesFromJson(JSONArray buildingImages) {
        List<SyncDataBuildingImages> buildingImagesList = new ArrayList<>();
        for (int i = 0; i < buildingImages.length(); i++) {
            try {
                JSONObject jsonObject = buildingImages.getJSONObject(i);
                SyncDataBuildingImages buildingImage = new SyncDataBuildingImages();
                buildingImage.setBuildingImageId(jsonObject.getString("buildingImageId"));
                buildingImage.setMapName(jsonObject.getString("mapName"));
                buildingImage.setBuildingImageName(jsonObject.getString("buildingImageName"));
                buildingImage.setUserId(jsonObject.getString("userId"));
                buildingImage.setMarkersList(getMarkersListFromJson(jsonObject.getJSONArray("markersList")));
                buildingImagesList.add(buildingImage);
            } catch (JSONException e) {
                CommonMethods.showLog(TAG, "getBuildingImagesFromJson JSONException : " + e.getMessage());
            }
        }
        return buildingImagesList;
    }

    /**
     * Any missing or mistyped field drops only that marker, because each marker has its own
     * try/catch.
     */
    private List<MarkerDetail> getMarkersListFromJson(JSONArray markersList) {
        List<MarkerDetail> markerDetailList = new ArrayList<>();
        for (int i = 0; i < markersList.length(); i++) {
            try {
                JSONObject jsonObj = markersList.getJSONObject(i);
                MarkerDetail markerDetail = new MarkerDetail();
                markerDetail.setMarkerId(jsonObj.getString("markerId"));
                markerDetail.setUserId(jsonObj.getString("userId"));
                markerDetail.setBuildingId(jsonObj.getString("buildingId"));
                markerDetail.setBuildingImageId(jsonObj.getString("buildingImageId"));
                markerDetail.setDrop(jsonObj.getInt("drop"));
                markerDetail.setPhotoSeries(jsonObj.getString("photoSeries"));
                markerDetail.setPhotoNumber(jsonObj.getInt("photoNumber"));
                markerDetail.setDamageType(jsonObj.getString("damageType"));
                markerDetail.setDamageLength(jsonObj.getDouble("damageLength"));
                markerDetail.setDamageWidth(jsonObj.getDouble("damageWidth"));
                markerDetail.setDamageRisk(jsonObj.getInt("damageRisk"));
                markerDetail.setDamageNote(jsonObj.getString("damageNote"));
                markerDetail.setDamageLengthUnit(jsonObj.getString("damageLengthUnit"));
                markerDetail.setDamageWidthUnit(jsonObj.getString("damageWidthUnit"));
                markerDetail.setDamageCategory(jsonObj.getString("damageCategory"));
                markerDetail.setDamageMaterial(jsonObj.getString("damageMaterial"));
                markerDetail.setMarkerImageName(jsonObj.getString("markerImageName"));
                markerDetail.setDamageRange(jsonObj.getInt("damageRange"));
                markerDetail.setCoordinateX(jsonObj.getInt("coordinateX"));
                markerDetail.setCoordinateY(jsonObj.getInt("coordinateY"));
                markerDetail.setTextDirection(jsonObj.getInt("textDirection"));
                markerDetail.setNumberOfUnits(jsonObj.getInt("numberOfUnits"));
                markerDetail.setMarkerTime(jsonObj.getLong("markerTime"));
                markerDetail.setScreenWidth(jsonObj.getInt("screenWidth"));
                markerDetail.setScreenHeight(jsonObj.getInt("screenHeight"));
                markerDetailList.add(markerDetail);
            } catch (JSONException e) {
                CommonMethods.showLog(TAG, "getMarkersListFromJson JSONException : " + e.getMessage());
            }
        }
        return markerDetailList;
    }

    /**
     * Runs once per image and once more after the last one, when currentCount equals the list size
     * and the sync prompt is shown.
     */
    private void showNextImage() {
        CommonMethods.showLog(TAG, "showNextImage " + currentCount);
        loadingDialog.changeMessage(getString(R.string.saving_image).concat(" (").concat(String.valueOf(currentCount + 1)).concat("/").concat(String.valueOf(totalImages)).concat(")"));
        if (currentCount < data.getBuildingImages().size()) {
            SyncDataBuildingImages innerData = data.getBuildingImages().get(currentCount);
            // The image is loaded at its original pixel size and skips both the memory and disk
            // caches, so every load fetches it fresh.
            RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(SaveAndSyncDataActivity.this).load(buildingBaseUrl + innerData.getBuildingImageName()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    CommonMethods.showLog(TAG, "FAILED : " + buildingBaseUrl + innerData.getBuildingImageName());
                    if (e != null) {
                        CommonMethods.showLog(TAG, "FAILED : " + e.getMessage());
                    } else {
                        CommonMethods.showLog(TAG, "FAILED Exception null");
                    }
                    CommonMethods.showLog(TAG, "FAILED isFirstResource : " + isFirstResource);
                    // A failed load hides the progress dialog and shows an error, and no further
                    // images are processed.
                    hideAndShowError();
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    CommonMethods.showLog(TAG, "SUCCESSfully loaded");
                    // Marker drawing is delayed by 500 ms, so it runs after this listener has
                    // returned and Glide has set the drawable on the view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The guard is reset just before drawing, so the marker
                                    // callback for this image can trigger exactly one save.
                                    saveImageCalled = false;
                                    buildingImage.showMarker(innerData.getMarkersList(), SaveAndSyncDataActivity.this);
                                }
                            });
                        }
                    }, 500);
                    // Returning false lets Glide put the drawable into buildingImage itself.
                    return false;
                }
            }).into(buildingImage);
        } else {
            CommonMethods.showLog(TAG, "DONE");
            loadingDialog.hideDialog();
            confirmDialogCalledFrom = "local";
            confirmDialog.showDialog(getString(R.string.sync_data_message), getString(R.string.sync_now), getString(R.string.cancel));
        }
    }

    /**
     * Called through NotifyMarkersAddedInterface, since this activity is passed to showMarker. It
     * starts saving the marked image unless a save is already running.
     */
    @Override
    public void onMarkersAddedOnImage() {
        CommonMethods.showLog(TAG, "onMarkersAddedOnImage");
        if (!saveImageCalled) {
            saveImage();
        }
    }

    /**
     * Snapshots the marker view through its drawing cache on the UI thread, then writes the bitmap
     * on a worker thread to the file named after currentCount. Only after the stream closes is the
     * next image started. Any failure stops the loop with an error toast.
     */
    public void saveImage() {
        saveImageCalled = true;
        CommonMethods.showLog(TAG, "saveImage " + currentCount);
        buildingImage.setDrawingCacheEnabled(true);
        buildingImage.buildDrawingCache();
        // The snapshot is taken before the cache is disabled on the next line, and only this
        // Bitmap is handed to the worker thread.
        Bitmap mutableBitmap = Bitmap.createBitmap(buildingImage.getDrawingCache());
        buildingImage.setDrawingCacheEnabled(false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // currentCount is only changed on the UI thread after this write finishes, so the
                // name matches the image being saved. For the third image the file is "2.jpg".
                String filename = currentCount + ".jpg";
                FileOutputStream out = null;
                try {
                    out = openFileOutput(filename, MODE_PRIVATE);
                    mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    try {
                        if (out != null) {
                            out.close();
                            // Advancing and loading the next image are posted to the UI thread,
                            // because the view and dialogs must not be touched from this worker
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentCount++;
                                    showNextImage();
                                }
                            });
                        } else {
                            CommonMethods.showLog(TAG, "out null hai");
                            hideAndShowError();
                        }
                    } catch (IOException e) {
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                        hideAndShowError();
                    }
                } catch (FileNotFoundException e) {
                    CommonMethods.showLog(TAG, "FileNotFoundException " + e.getMessage());
                    hideAndShowError();
                }
            }
        }.start();
    }

    /**
     * Called from the worker thread and from a failed map load, so dialog and toast work is
     * posted to the UI thread.
     */
    private void hideAndShowError() {
        // Posting to the UI thread keeps dialog and toast calls off the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
                CommonMethods.showSmallCustomToast(SaveAndSyncDataActivity.this, getString(R.string.error));
            }
        });
    }

    /**
     * Handles the Yes and No buttons of confirmDialog, which was created with this activity as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                switch (confirmDialogCalledFrom) {
                    // Yes on the mobile-data prompt syncs without checking the network again.
                    case "server":
                        syncDataNow();
                        break;
                    // On Wi-Fi the sync starts at once. On mobile data the same dialog is shown
                    // again, tagged "server", so the next Yes uploads. With no connection only a
                    // toast is shown.
                    case "local":
                        if (CommonMethods.isNetworkConnected(SaveAndSyncDataActivity.this)) {
                            if (CommonMethods.isWifiConnected(SaveAndSyncDataActivity.this)) {
                                CommonMethods.showLog(TAG, "WIFI CONNECTED");
                                syncDataNow();
                            } else if (CommonMethods.isMobileDataConnected(SaveAndSyncDataActivity.this)) {
                                CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                                confirmDialogCalledFrom = "server";
                                confirmDialog.showDialog(getString(R.string.connected_with_mobile_data_confirm_to_upload_message), getString(R.string.upload), getString(R.string.cancel));
                            } else {
                                CommonMethods.showSmallCustomToast(SaveAndSyncDataActivity.this, getString(R.string.check_internet_connection));
                            }
                        } else {
                            CommonMethods.showSmallCustomToast(SaveAndSyncDataActivity.this, getString(R.string.check_internet_connection));
                        }
                        break;
                }
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }

    /**
     * The web-service helper reports back through onBeforeSyncDataReceived, because this activity
     * is passed as the callback.
     */
    private void syncDataNow() {
        CommonWebServices.getBeforeSyncData(SaveAndSyncDataActivity.this, loadingDialog, sharedPreferences, this);
    }

    /**
     * The parameter data shadows the field, so this.data is the building being synced and data is
     * the server's reply. Any status other than "1" is ignored here.
     */
    @Override
    public void onBeforeSyncDataReceived(String status, BeforeSyncDataModel data) {
        if (status.equals("1")) {
            CommonMethods.showLog(TAG, "FinalbuildingImageBaseUrl " + data.getFinalbuildingImageBaseUrl());
            List<FileUploadModel> fileUploadModelList = new ArrayList<>();
            for (int i = 0; i < this.data.getBuildingImages().size(); i++) {
                // The index i lines up with the file names written by saveImage. Image 0 is
                // uploaded from "<local path>0.jpg" to the final base URL followed by its image
                // name.
                String localFilePath = CommonMethods.getLocalFilePath(SaveAndSyncDataActivity.this) + i + ".jpg";
                String serverFilePath = data.getFinalbuildingImageBaseUrl() + this.data.getBuildingImages().get(i).getBuildingImageName();
                CommonMethods.showLog(TAG, "localFilePath : " + localFilePath);
                CommonMethods.showLog(TAG, "serverFilePath : " + serverFilePath);
                FileUploadModel fileUploadModel = new FileUploadModel(localFilePath, serverFilePath);
                fileUploadModelList.add(fileUploadModel);
            }
            downloadingLoadingDialog.showDialog(getString(R.string.uploading));
            // Progress starts at 0 of the number of files to upload.
            downloadingLoadingDialog.updateProgress(0, fileUploadModelList.size());
            UploadFilesSFTP.syncBuildingImageToFinalData(SaveAndSyncDataActivity.this, sharedPreferences, fileUploadModelList, downloadingLoadingDialog, this);
        }
    }


    /**
     * Dialog work and the next step are posted to the UI thread. Status "1" goes on to submit the
     * marker JSON, and anything else shows an error.
     */
    @Override
    public void onImageUploadingFinish(final String status) {
        CommonMethods.showLog(TAG, "onImageUploadingFinish STATUS " + status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status.equals("1")) {
                    downloadingLoadingDialog.hideDialog();
                    prepareJson();
                } else {
                    downloadingLoadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(SaveAndSyncDataActivity.this, getString(R.string.error));
                }
            }
        });
    }

    /**
     * Builds one JSON object per building image, holding its id, its name and a list of markers.
     * Each marker carries only its marker, building, user and image ids, with the building id
     * taken from the top-level data. The array is sent as a string, and if building it throws, the
     * exception is logged and nothing is submitted.
     */
    private void prepareJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (SyncDataBuildingImages images : data.getBuildingImages()) {
                JSONObject jsonObject = new JSONObject();
                JSONArray markerArray = new JSONArray();
                for (MarkerDetail detail : images.getMarkersList()) {
                    JSONObject markerObject = new JSONObject();
                    markerObject.put("markerId", detail.getMarkerId());
                    markerObject.put("buildingId", data.getBuildingId());
                    markerObject.put("userId", detail.getUserId());
                    markerObject.put("buildingImageId", images.getBuildingImageId());
                    markerArray.put(markerObject);
                }
                jsonObject.put("buildingImageId", images.getBuildingImageId());
                jsonObject.put("buildingImageName", images.getBuildingImageName());
                jsonObject.put("markersList", markerArray);
                jsonArray.put(jsonObject);
            }
            String markerList = jsonArray.toString();
            CommonWebServices.submitSyncBuildingData(SaveAndSyncDataActivity.this, loadingDialog, sharedPreferences, data.getBuildingId(), markerList);
        } catch (JSONException e) {
            CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
        }
    }
}
