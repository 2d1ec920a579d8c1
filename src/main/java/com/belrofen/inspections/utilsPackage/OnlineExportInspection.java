/*
 * Exports one building's inspection: uploads its files over SFTP, then posts a JSON summary to the
 * server. exportInspection checks storage permission and connectivity; on mobile data it asks
 * first through ConfirmDialog, whose buttons return through onClick. exportDataNow then requests
 * pre-export data, which arrives in onBeforeExportDataReceived. That callback pairs local files
 * with remote paths and hands them to prepareJsonData, which serializes the records and starts the
 * upload; onImageUploadingFinish posts the JSON on success. buildingId, the progress dialog,
 * canHandleLocally and exportJsonData are instance fields written by earlier steps and read by
 * later callbacks, so calling exportInspection again before the first export ends overwrites them.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.BeforeExportInpectionResonseInterface;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BeforeExportResponse;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.FileUploadModel;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the SFTP upload listener, the pre-export web response listener, and the
 * click listener for the confirm dialog's buttons.
 */
public class OnlineExportInspection implements UploadImageInterface, BeforeExportInpectionResonseInterface,
        View.OnClickListener
{
    private String TAG = getClass().getSimpleName();
    private final Activity activity;
    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;
    private final DatabaseMethods databaseMethods;
    /**
     * Null until exportInspection stores the caller's dialog. It shows upload progress between
     * prepareJsonData and onImageUploadingFinish.
     */
    private DownloadingLoadingDialog downloadingLoadingDialog;
    /**
     * exportJsonData is built in prepareJsonData and read only after the upload succeeds.
     */
    private String buildingId, exportJsonData;
    private ConfirmDialog confirmDialog;
    /**
     * When false, only after-inspection images are uploaded; building images and markers are
     * neither uploaded nor listed in the JSON.
     */
    private boolean canHandleLocally;

    public OnlineExportInspection(Activity activity, LoadingDialog loadingDialog,
                                  SharedPreferences sharedPreferences, DatabaseMethods databaseMethods)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;
        this.databaseMethods = databaseMethods;
        // Passing this as the listener routes the dialog's yes/no clicks to onClick.
        confirmDialog = new ConfirmDialog(activity, this);
    }

    public void exportInspection(String buildingId, DownloadingLoadingDialog downloadingLoadingDialog,
                                 boolean canHandleLocally)
    {
        // These are stored before any check because the asynchronous callbacks and the
        // confirm-dialog path read them later.
        this.downloadingLoadingDialog = downloadingLoadingDialog;
        this.buildingId = buildingId;
        this.canHandleLocally = canHandleLocally;
        RequiredPermission requiredPermission = new RequiredPermission(activity);
        if (requiredPermission.checkReadWritePermission())
        {
            if (CommonMethods.isNetworkConnected(activity))
            {
                // Wi-Fi exports at once. Mobile data waits for the user's confirmation. A
                // connection reported as neither ends with the same toast as being offline.
                if (CommonMethods.isWifiConnected(activity))
                {
                    CommonMethods.showLog(TAG, "WIFI CONNECTED");
                    exportDataNow();
                }
                else if (CommonMethods.isMobileDataConnected(activity))
                {
                    CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                    confirmDialog.showDialog
                            (activity.getString(R.string.connected_with_mobile_data_confirm_message),
                                    activity.getString(R.string.export_inspection),
                                    activity.getString(R.string.cancel));
                }
                else
                {
                    CommonMethods.showSmallCustomToast(activity, activity.
                            getString(R.string.check_internet_connection));
                }
            }
            else
            {
                CommonMethods.showSmallCustomToast(activity,
                        activity.getString(R.string.check_internet_connection));
            }
        }
        else
        {
            requiredPermission.showMessageAndCallPermission();
        }
    }

    private void exportDataNow()
    {
        // The response comes back through onBeforeExportDataReceived on this object.
        CommonWebServices.getBeforeExportData(activity, loadingDialog, sharedPreferences,
                buildingId, this);
    }

    private void prepareJsonData(List<BuildingImagesDetail> buildingImages, List<MarkerDetail> addedMarkers,
                                 List<AfterInspectionMarkerDetail> afterInspectionMarkers,
                                 List<FileUploadModel> uploadFileList)
    {
        // Builds three arrays (building_data, marker_data, after_inspection) from the same lists
        // whose files are queued for upload. It stores the JSON before the upload starts so
        // onImageUploadingFinish can post it.
        try
        {
            JSONArray buildingImageJsonArray = new JSONArray();
            for (BuildingImagesDetail buildingImage : buildingImages)
            {
                JSONObject buildingImageObj = new JSONObject();
                buildingImageObj.put("building_images_id", buildingImage.getBuildingImageId());
                buildingImageObj.put("building_id", buildingImage.getBuildingId());
                buildingImageObj.put("map_name", buildingImage.getMapName());
                // The stored name is the text after the last '/'; for example,
                // "/storage/app/abc.jpg" becomes "abc.jpg". A path with no '/' gives lastIndexOf
                // -1 and is kept whole. Unlike the uploaded file name, this name has no user-id
                // prefix.
                String image_name = buildingImage.getBuildingPath()
                        .substring(buildingImage.getBuildingPath().
                                lastIndexOf("/") + 1);
                buildingImageObj.put("building_image_name", image_name);
                buildingImageObj.put("buildingTime", buildingImage.getBuildingTime());

                buildingImageJsonArray.put(buildingImageObj);
            }

            JSONArray markerImagesJsonArray = new JSONArray();
            for (MarkerDetail markerDetail : addedMarkers)
            {
                JSONObject markerImageObj = new JSONObject();
                markerImageObj.put("marker_id", markerDetail.getMarkerId());
                markerImageObj.put("userId", markerDetail.getUserId());
                markerImageObj.put("building_id", markerDetail.getBuildingId());
                markerImageObj.put("building_images_id", markerDetail.getBuildingImageId());
                // A marker without a photo is still exported, with an empty image name.
                String image_name = markerDetail.getPath() == null ? ""
                        : markerDetail.getPath().substring(markerDetail.getPath().lastIndexOf("/") + 1);
                markerImageObj.put("marker_image_name", image_name);
                markerImageObj.put("drop_number", markerDetail.getDrop());
                markerImageObj.put("photo_series", markerDetail.getPhotoSeries());
                markerImageObj.put("damage_category", markerDetail.getDamageCategory());
                markerImageObj.put("damage_material", markerDetail.getDamageMaterial());
                markerImageObj.put("damage_type", markerDetail.getDamageType());
                markerImageObj.put("damage_length", markerDetail.getDamageLength());
                markerImageObj.put("damage_length_unit", markerDetail.getDamageLengthUnit());
                markerImageObj.put("damage_width", markerDetail.getDamageWidth());
                markerImageObj.put("damage_width_unit", markerDetail.getDamageWidthUnit());
                markerImageObj.put("damage_risk", markerDetail.getDamageRisk());
                markerImageObj.put("damage_note", markerDetail.getDamageNote());
                markerImageObj.put("damage_range", markerDetail.getDamageRange());
                markerImageObj.put("coordinate_x", markerDetail.getCoordinateX());
                markerImageObj.put("coordinate_y", markerDetail.getCoordinateY());
                markerImageObj.put("text_direction", markerDetail.getTextDirection());
                markerImageObj.put("number_of_units", markerDetail.getNumberOfUnits());
                markerImageObj.put("marker_time", markerDetail.getMarkerTime());

                markerImageObj.put("photo_number", markerDetail.getPhotoNumber());
                markerImageObj.put("screen_width", markerDetail.getScreenWidth());
                markerImageObj.put("screen_height", markerDetail.getScreenHeight());
                markerImagesJsonArray.put(markerImageObj);
            }

            JSONArray afterInspectionMarkerJsonArray = new JSONArray();
            for (AfterInspectionMarkerDetail markerDetail : afterInspectionMarkers)
            {
                JSONObject afterInspectionObj = new JSONObject();
                afterInspectionObj.put("after_marker_id", markerDetail.getAfterMarkerId());
                afterInspectionObj.put("marker_id", markerDetail.getMarkerId());
                afterInspectionObj.put("short_code", markerDetail.getShortCode());
                afterInspectionObj.put("image_name", markerDetail.getImageName());
                afterInspectionMarkerJsonArray.put(afterInspectionObj);
            }

            CommonMethods.showLog(TAG, "buildingImageJsonArray size " + buildingImageJsonArray.length());
            CommonMethods.showLog(TAG, "markerImagesJsonArray size " + markerImagesJsonArray.length());
            CommonMethods.showLog(TAG, "afterInspectionMarkerJsonArray size " + afterInspectionMarkerJsonArray.length());

            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("building_data", buildingImageJsonArray);
            mainJsonObject.put("marker_data", markerImagesJsonArray);
            mainJsonObject.put("after_inspection", afterInspectionMarkerJsonArray);
            exportJsonData = mainJsonObject.toString();
            CommonMethods.showLog(TAG, "exportJsonData " + exportJsonData);
            loadingDialog.hideDialog();
            // The loading dialog is swapped for the progress dialog, which starts at 0 of the
            // number of queued files.
            downloadingLoadingDialog.showDialog(activity.getString(R.string.uploading));
            downloadingLoadingDialog.updateProgress(0, uploadFileList.size());
            // The upload result arrives in onImageUploadingFinish.
            UploadFilesSFTP.exportBuildingInspectionData(activity, sharedPreferences, uploadFileList,
                    downloadingLoadingDialog, this);
        }
        catch (JSONException e)
        {
            // JSONObject.put throws this for a non-finite double, among other cases. The upload is
            // then never started and the user sees the exception message.
            CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
            loadingDialog.hideDialog();
            CommonMethods.showSmallCustomToast(activity, e.getLocalizedMessage());
        }
    }

    @Override
    public void onImageUploadingFinish(String status)
    {
        CommonMethods.showLog(TAG, "onImageUploadingFinish STATUS " + status);
        // runOnUiThread runs the dialog and toast calls on the main thread whichever thread the
        // uploader calls back on; if the callback is already on that thread, they run at once.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only status "1" continues to posting the JSON together with databaseMethods. Any
                // other status hides the progress dialog, shows an error, and ends the export.
                if (status.equals("1"))
                {
                    downloadingLoadingDialog.hideDialog();
                    loadingDialog.showDialog(activity.getString(R.string.loading));
                    CommonWebServices.exportInspectionData(activity, loadingDialog, sharedPreferences,
                            buildingId, exportJsonData, databaseMethods);
                }
                else
                {
                    downloadingLoadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onBeforeExportDataReceived(String status, BeforeExportResponse response)
    {
        // Any status other than "1" hides the loading dialog, shows an error, and ends the export.
        if (status.equals("1"))
        {
            List<FileUploadModel> uploadFileList = new ArrayList<>();
            List<BuildingImagesDetail> buildingImages = new ArrayList<>();
            List<MarkerDetail> addedMarkers = new ArrayList<>();
            // When local handling is off, buildingImages and addedMarkers stay empty. Only
            // after-inspection images can then be queued, and the JSON holds empty building and
            // marker arrays.
            if (canHandleLocally)
            {
                List<BuildingImagesDetail> buildingImagesBackup = databaseMethods.
                        getAllImagesOfBuildingBackup(buildingId);
                CommonMethods.showLog(TAG, "buildingImagesBackup SIZE " + buildingImagesBackup.size());
                for (BuildingImagesDetail buildingImage : buildingImagesBackup)
                {
                    String local_file_path = buildingImage.getBuildingPath();
                    // Backup originals are renamed to their building image id plus the original
                    // extension; for example, id "12" and ".../map.png" give base + "12.png". The
                    // path must contain a '.', because lastIndexOf returns -1 otherwise and
                    // substring(-1) throws.
                    String server_file_path = response.getOriginalBuildingImageBaseUrl() +
                            buildingImage.getBuildingImageId() +
                            buildingImage.getBuildingPath().substring(buildingImage.getBuildingPath().lastIndexOf("."));
                    uploadFileList.add(new FileUploadModel(local_file_path, server_file_path));
                }

                // Current images are uploaded as userId + "_" + file name; for example, user "7"
                // and "abc.jpg" give base + "7_abc.jpg". A missing userId leaves the name as
                // "_abc.jpg".
                buildingImages.addAll(databaseMethods.getAllImagesOfBuilding(buildingId));
                String user_id = sharedPreferences.getString("userId", "");
                for (BuildingImagesDetail buildingImage : buildingImages)
                {
                    String image_name = buildingImage.getBuildingPath().
                            substring(buildingImage.getBuildingPath().lastIndexOf("/") + 1);
                    String image_name_with_user = user_id.concat("_").concat(image_name);
                    CommonMethods.showLog(TAG, "imageName : " + image_name_with_user);

                    String local_file_path = buildingImage.getBuildingPath();
                    String server_file_path = response.getBuildingImageBaseUrl().concat(image_name_with_user);
                    uploadFileList.add(new FileUploadModel(local_file_path, server_file_path));
                }

                addedMarkers.addAll(databaseMethods.getListOfAllMarkers(buildingId));
                for (MarkerDetail markerDetail : addedMarkers)
                {
                    // Markers with a null or empty path are not queued for upload but still appear
                    // in the JSON.
                    if (markerDetail.getPath() != null && !markerDetail.getPath().equals(""))
                    {
                        String image_name = markerDetail.getPath().
                                substring(markerDetail.getPath().lastIndexOf("/") + 1);
                        String localPath = markerDetail.getPath();
                        String serverPath = response.getMarkersOriginalBaseUrl() + image_name;
                        uploadFileList.add(new FileUploadModel(localPath, serverPath));
                    }
                }
            }


            String af_image_path = CommonMethods.getLocalFilePath(activity);
            List<AfterInspectionMarkerDetail> afterInspectionMarkers = databaseMethods.
                    getAfterInspectionMarkers(buildingId, sharedPreferences.
                            getString("userId", ""));
            for (AfterInspectionMarkerDetail markerDetail : afterInspectionMarkers)
            {
                // After-inspection images whose ids the server already reports are not uploaded
                // again, but every after-inspection record still goes into the JSON. The local
                // path is the app's file directory joined directly to the image name.
                if (!response.getAfterInspectionMarkerIds().contains(markerDetail.getAfterMarkerId()))
                {
                    String local_file_path = af_image_path.concat(markerDetail.getImageName());
                    String server_file_path = response.getAfterInspectionServerBaseUrl() + markerDetail.getImageName();
                    uploadFileList.add(new FileUploadModel(local_file_path, server_file_path));
                }
            }

            CommonMethods.showLog(TAG, "uploadFileList " + uploadFileList.size());
            for (FileUploadModel fileUploadModel : uploadFileList)
            {
                CommonMethods.showLog(TAG, "LocalFilePath " + fileUploadModel.getLocalFilePath());
                CommonMethods.showLog(TAG, "ServerFilePath " + fileUploadModel.getServerFilePath());
            }

            // With nothing to upload, neither the files nor the JSON are sent. For example, with
            // local handling off and every after-inspection image already on the server, the user
            // only sees the no-data toast.
            if (uploadFileList.size() == 0)
            {
                loadingDialog.hideDialog();
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_data_available));
            }
            else
            {
                prepareJsonData(buildingImages, addedMarkers, afterInspectionMarkers, uploadFileList);
            }
        }
        else
        {
            loadingDialog.hideDialog();
            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons close the dialog; only "yes" resumes the export through exportDataNow, and
        // clicks from any other id are ignored.
        switch (v.getId())
        {
            case R.id.no:
                confirmDialog.hideDialog();
                break;
            case R.id.yes:
                confirmDialog.hideDialog();
                exportDataNow();
                break;
        }
    }
}
