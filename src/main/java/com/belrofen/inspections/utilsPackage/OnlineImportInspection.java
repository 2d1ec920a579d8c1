/*
 * Pulls the selected members' inspection data for a building into local files and the database.
 * importInspection stores the building, dialog and member ids, then checks permission and the
 * network. Wi-Fi goes straight to importDataNow, while mobile data first needs the confirm
 * dialog's yes in onClick. The server reply reaches onImportDataReceived, which gathers building,
 * marker and after-inspection images into two parallel download lists for DownloadImages.
 * onDownlaodComplete then writes all records on a background thread and returns to the UI thread
 * to finish. importInspectionResponse links the reply to that final step.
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
import com.belrofen.inspections.interfacePackage.DownloadCompleteInterface;
import com.belrofen.inspections.interfacePackage.ImportInpectionResonseInterface;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.ImportInspectionResponse;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.sftpUploadPackage.DownloadImages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Imports a building's inspection data: building images, markers and after-inspection marker
 * images. The server is told which members' data to bring in. It follows the same confirm, fetch,
 * download and save flow as the building-map import.
 */
public class OnlineImportInspection implements ImportInpectionResonseInterface,
        DownloadCompleteInterface,
        View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private final Activity activity;
    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;
    private final DatabaseMethods databaseMethods;
    /**
     * Built with this object as listener, so the yes and no buttons arrive in onClick.
     */
    private ConfirmDialog confirmDialog;
    private DownloadingLoadingDialog downloadingLoadingDialog;
    private String buildingId;
    /**
     * Set on a successful reply and read later by the background thread in onDownlaodComplete.
     */
    private ImportInspectionResponse importInspectionResponse;
    /**
     * Starts empty and is replaced by each importInspection call.
     */
    private ArrayList<String> userIdsToImport = new ArrayList<>();

    public OnlineImportInspection(Activity activity,
                                  LoadingDialog loadingDialog,
                                  SharedPreferences sharedPreferences,
                                  DatabaseMethods databaseMethods) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;
        this.databaseMethods = databaseMethods;
        confirmDialog = new ConfirmDialog(activity, this);
    }


    /**
     * The members' list replaces the field as given and is read later in importDataNow, possibly
     * after the confirm dialog. It is not copied, so changes the caller makes before confirmation
     * are included.
     */
    public void importInspection(String buildingId
            , DownloadingLoadingDialog downloadingLoadingDialog,
                                 ArrayList<String> user_ids_to_import){

        this.downloadingLoadingDialog = downloadingLoadingDialog;
        this.buildingId = buildingId;
        this.userIdsToImport = user_ids_to_import;

        RequiredPermission requiredPermission = new RequiredPermission(activity);
        // Without permission the user is asked for it, and nothing is imported until the method is
        // called again.
        if(requiredPermission.checkReadWritePermission()) {
            if (CommonMethods.isNetworkConnected(activity)) {
                // Wi-Fi is checked first, so when both connections report up, no confirmation is
                // shown.
                if (CommonMethods.isWifiConnected(activity)) {
                    CommonMethods.showLog(TAG, "WIFI CONNECTED");
                    importDataNow();
                } else if (CommonMethods.isMobileDataConnected(activity)) {
                    CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                    // The import waits for the yes button; no simply closes the dialog.
                    confirmDialog.showDialog(activity.getString(R.string.connected_with_mobile_data_confirm_message),
                            activity.getString(R.string.import_inspection),
                            activity.getString(R.string.cancel));
                } else
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.check_internet_connection));
            } else
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.check_internet_connection));
        }else
            requiredPermission.showMessageAndCallPermission();

    }

    /**
     * Sends the ids of the members to import as a JSON array string. An empty list sends [].
     */
    private void importDataNow(){

        JSONArray jsonArray = new JSONArray();
        for(String id : userIdsToImport){
            jsonArray.put(id);
        }

        // The reply comes back through onImportDataReceived because this object is passed as the
        // callback.
        CommonWebServices.importUserInspectionData(activity, loadingDialog, sharedPreferences,
                buildingId, jsonArray.toString(), this);

    }

    @Override
    public void onImportDataReceived(String error_code, ImportInspectionResponse importInspectionResponse) {
        // Any code other than "1" hides the loading dialog and shows an error, with nothing
        // downloaded.
        if(error_code.equals("1")){

            this.importInspectionResponse = importInspectionResponse;
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();

            List<BuildingImagesDetail> buildingImagesDetailList = importInspectionResponse.getBuildingImages();

            String inspectionUserId = sharedPreferences.getString("userId","");
            // Guards the URL concat below against a stored null.
            if (inspectionUserId == null){
                inspectionUserId = "";
            }

            // Same as the building-map import: two files per image, plain and "original"-prefixed,
            // and the image is skipped unless both names stay inside the local directory.
            for(BuildingImagesDetail buildingImagesDetail : buildingImagesDetailList){
                if(!isLocalFileName(buildingImagesDetail.getBuildingImageName())
                        || !isLocalFileName("original"+buildingImagesDetail.getBuildingImageName()))
                    continue;

                String fullPath;

                // A marked image comes from the marked URL with "<userId>_" before the name, but
                // it is stored under the bare name.
                if(buildingImagesDetail.isAlreadyMarked()){
                    fullPath = importInspectionResponse.getMarkedBuildingURL()
                            .concat(inspectionUserId)
                            .concat("_")
                            .concat(buildingImagesDetail.getBuildingImageName());

                }else {
                    fullPath = importInspectionResponse.getOriginalBuildingURL()
                            .concat(buildingImagesDetail.getBuildingImageName());
                }

                CommonMethods.showLog(TAG, "fullUrl : "+fullPath);
                urlList.add(fullPath);
                nameList.add(buildingImagesDetail.getBuildingImageName());

                // The unmarked original is always added as a second entry, so urlList and nameList
                // stay the same length and paired by index.
                fullPath = importInspectionResponse.getOriginalBuildingURL()
                        .concat(buildingImagesDetail.getBuildingImageName());

                CommonMethods.showLog(TAG, "originalUrl : "+fullPath);
                urlList.add(fullPath);
                nameList.add("original"+buildingImagesDetail.getBuildingImageName());

            }


            List<MarkerDetail> markerDetailList = importInspectionResponse.getMarkersList();
            for(MarkerDetail markerDetail : markerDetailList){

                // A marker image is queued only when it has a name, is flagged as on the server,
                // and resolves locally. It is fetched from the markers base URL and saved under
                // its own name.
                if(markerDetail.getMarkerImageName().length() != 0 ){
                    if(markerDetail.isOriginalImageOnServer()
                            && isLocalFileName(markerDetail.getMarkerImageName())) {
                        String fullPath = importInspectionResponse.getMarkersOriginalBaseUrl()
                                + markerDetail.getMarkerImageName();

                        urlList.add(fullPath);
                        nameList.add(markerDetail.getMarkerImageName());

                    }
                }

                // After-inspection images are queued for every marker, whether or not that
                // marker's own image was queued. Each is kept only if its name stays local.
                List<AfterInspectionMarkerDetail> afterInspectionMarkerDetailList = markerDetail.getAfterInspectionMarkers();
                for(AfterInspectionMarkerDetail afterInspectionMarkerDetail : afterInspectionMarkerDetailList){
                    if(!isLocalFileName(afterInspectionMarkerDetail.getImageName()))
                        continue;
                    urlList.add(importInspectionResponse.getAfterInspectionBaseUrl()
                            .concat(afterInspectionMarkerDetail.getImageName()));
                    nameList.add(afterInspectionMarkerDetail.getImageName());
                }
            }


            // When nothing is queued, onDownlaodComplete is never called. Markers that come
            // without any images are then not saved either.
            if(urlList.size() == 0){
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_data_available));
                loadingDialog.hideDialog();
            }else
            {
                DownloadImages downloadImages = new DownloadImages(activity, urlList, nameList, loadingDialog
                        ,downloadingLoadingDialog, this);
                downloadImages.execute();
            }

        } else {
            loadingDialog.hideDialog();
            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
        }
    }

    @Override
    public void onDownlaodComplete() {
        // Shown here and hidden on the UI thread once the database work ends.
        loadingDialog.showDialog(activity.getString(R.string.loading));

        // The database writes run off the main thread, and the UI is touched again only through
        // runOnUiThread.
        Thread thread = new Thread(){

            @Override
            public void run() {
                super.run();

                String filePath;

                List<BuildingImagesDetail> buildingImagesDetailList = importInspectionResponse.getBuildingImages();
                for(BuildingImagesDetail buildingImagesDetail: buildingImagesDetailList){
                    // Only the plain name is checked here, while the download step also required
                    // the "original" name to stay local.
                    if(!isLocalFileName(buildingImagesDetail.getBuildingImageName()))
                        continue;

                    filePath = CommonMethods.getLocalFilePath(activity)
                            +buildingImagesDetail.getBuildingImageName();

                    CommonMethods.showLog(TAG, "filePath "+filePath);

                    buildingImagesDetail.setBuildingOriginalPath(CommonMethods.getLocalFilePath(activity)
                            +"original"+buildingImagesDetail.getBuildingImageName());
                    buildingImagesDetail.setBuildingPath(filePath);

                    // An existing id is updated and a new one inserted, so repeating the import
                    // does not add duplicate image rows.
                    if(databaseMethods.isBuildingImageAvailable(buildingImagesDetail.getBuildingImageId())){
                        databaseMethods.updateBuildingImageDetail(buildingImagesDetail);
                    }else
                        databaseMethods.insertBuildingImageDetail(buildingImagesDetail);
                }

                List<MarkerDetail> markerDetailList = importInspectionResponse.getMarkersList();
                for (MarkerDetail markerDetail: markerDetailList){
                    // The path stays empty when the marker has no name or the name leaves the
                    // local directory. The marker record is still saved, with that empty path.
                    String markerFilePath = "";
                    // The path is set whenever the name is non-empty and local, even if the image
                    // was not queued because it was not flagged as on the server.
                    if(markerDetail.getMarkerImageName().length() > 0
                            && isLocalFileName(markerDetail.getMarkerImageName()))
                     markerFilePath = CommonMethods.getLocalFilePath(activity)
                            +markerDetail.getMarkerImageName();

                    CommonMethods.showLog(TAG, "filePath "+markerFilePath);

                    markerDetail.setPath(markerFilePath);

                    // Markers are updated or inserted by marker id, like the building images
                    // above.
                    if(databaseMethods.isMarkerAvailable(markerDetail.getMarkerId())){
                        databaseMethods.updateMarkerInfo(markerDetail);
                    }else
                        databaseMethods.insertNewMarker(markerDetail);

                    List<AfterInspectionMarkerDetail> afterInspectionMarkerDetailList = markerDetail.getAfterInspectionMarkers();

                    for(AfterInspectionMarkerDetail afterInspectionMarkerDetail: afterInspectionMarkerDetailList){

                        // After-inspection markers are only inserted when their id is absent.
                        // Existing ones are never updated, so changed server data for them is not
                        // saved.
                        if(!databaseMethods.isAfterMarkerAvailable(afterInspectionMarkerDetail.getAfterMarkerId())){
                            databaseMethods.insertNewAfterInspectionMarker(afterInspectionMarkerDetail);
                        }
                    }

                }

                // Dialogs and toasts must run on the UI thread, so the finish is posted back to
                // it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideDialog();
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.data_imported_successfully));
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Returns true only when base path plus name canonicalizes to a path under the base directory
     * plus separator. A path that resolves to the directory itself, or any IOException, gives
     * false.
     */
    private boolean isLocalFileName(String fileName){
        String basePath = CommonMethods.getLocalFilePath(activity);
        try {
            String baseDir = new File(basePath).getCanonicalPath();
            String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
            String target = new File(basePath + fileName).getCanonicalPath();
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than yes and no are ignored.
        switch (v.getId()){
            case R.id.yes:
                confirmDialog.hideDialog();
                // Uses the building and member list stored when importInspection showed the
                // dialog.
                importDataNow();
                break;

            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }
}
