/*
 * Downloads a building's map images from the server and records their local paths in the database.
 * importBuildingMaps checks storage permission and the network. On Wi-Fi it calls importDataNow at
 * once; on mobile data it shows ConfirmDialog, and the yes button reaches importDataNow through
 * onClick. importDataNow sends the building's stored image ids to CommonWebServices, whose reply
 * comes to onImportDataReceived, which starts DownloadImages. DownloadImages then calls
 * onDownlaodComplete to save the records. The fields buildingId, downloadingLoadingDialog and
 * importInspectionResponse carry state between these steps, so each step depends on the one before
 * it.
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
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.ImportInspectionResponse;
import com.belrofen.inspections.sftpUploadPackage.DownloadImages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OnlineImportBuildingMaps implements ImportInpectionResonseInterface,
        DownloadCompleteInterface ,
        View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private final Activity activity;
    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;
    private final DatabaseMethods databaseMethods;
    private ConfirmDialog confirmDialog;
    /**
     * Set by importBuildingMaps and read by importDataNow, which may run later from the confirm
     * dialog.
     */
    private String buildingId;
    /**
     * Set only on a successful reply; onDownlaodComplete reads it and would fail if it ran before
     * a reply arrived.
     */
    private ImportInspectionResponse importInspectionResponse;
    private DownloadingLoadingDialog downloadingLoadingDialog;

    public OnlineImportBuildingMaps(Activity activity,
                                    LoadingDialog loadingDialog,
                                    SharedPreferences sharedPreferences,
                                    DatabaseMethods databaseMethods) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;
        this.databaseMethods = databaseMethods;
        // The dialog gets this object as its click listener, so its yes and no buttons are handled
        // in onClick below.
        confirmDialog = new ConfirmDialog(activity, this);
    }

    public void importBuildingMaps(String buildingId
            , DownloadingLoadingDialog downloadingLoadingDialog){
        this.downloadingLoadingDialog = downloadingLoadingDialog;
        this.buildingId = buildingId;

        // Without read/write permission nothing is imported; the user is asked for it, and the
        // import must be started again afterwards.
        RequiredPermission requiredPermission = new RequiredPermission(activity);
        if(requiredPermission.checkReadWritePermission()) {
            if (CommonMethods.isNetworkConnected(activity)) {
                // Wi-Fi is tested before mobile data, so when both report connected the import
                // starts without asking.
                if (CommonMethods.isWifiConnected(activity)) {
                    CommonMethods.showLog(TAG, "WIFI CONNECTED");
                    importDataNow();
                } else if (CommonMethods.isMobileDataConnected(activity)) {
                    CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                    // This only shows the dialog; the import itself starts from onClick when yes
                    // is pressed.
                    confirmDialog.showDialog(activity.getString(R.string.connected_with_mobile_data_confirm_message),
                            activity.getString(R.string.import_building_maps),
                            activity.getString(R.string.cancel));
                } else
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.check_internet_connection));
            } else
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.check_internet_connection));
        }else
            requiredPermission.showMessageAndCallPermission();

    }

    private void importDataNow(){
        // The ids come from the local database. With no stored images the array is empty and the
        // request carries "[]".
        List<BuildingImagesDetail> list = databaseMethods.getAllImagesOfBuilding(buildingId);
        CommonMethods.showLog(TAG, "SIZE "+list.size());
        JSONArray jsonArray = new JSONArray();

        for(BuildingImagesDetail buildingImagesDetail: list){
            jsonArray.put(buildingImagesDetail.getBuildingImageId());
        }
        String images_id = jsonArray.toString();

        // Passing this makes the web service deliver its result to onImportDataReceived.
        CommonWebServices.importBuildingMaps(activity, loadingDialog, sharedPreferences,
                buildingId, images_id, this);
    }

    @Override
    public void onImportDataReceived(String error_code, ImportInspectionResponse importInspectionResponse) {
        // Only the code "1" counts as success; any other code hides the loading dialog and shows
        // an error toast.
        if(error_code.equals("1")){
            this.importInspectionResponse = importInspectionResponse;
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();

            List<BuildingImagesDetail> buildingImagesDetailList = importInspectionResponse.getBuildingImages();

            // The null check keeps the concat calls below from being given null.
            String inspectionUserId = sharedPreferences.getString("userId","");
            if (inspectionUserId == null){
                inspectionUserId = "";
            }

            // Each image yields two local files, its plain name and the "original"-prefixed name.
            // The image is skipped unless both resolve inside the local directory, so a name such
            // as "../x.png" is never downloaded.
            for(BuildingImagesDetail buildingImagesDetail : buildingImagesDetailList){
                if(!isLocalFileName(buildingImagesDetail.getBuildingImageName())
                        || !isLocalFileName("original"+buildingImagesDetail.getBuildingImageName()))
                    continue;

                String fullPath;

                // A marked image is fetched from the marked URL with the user id and "_" before
                // the name. For user "7" and image "a.jpg" that is markedURL + "7_a.jpg", but it
                // is saved locally as "a.jpg".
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
                // urlList and nameList are parallel: entry i of one is saved under entry i of the
                // other, with two entries per image.
                urlList.add(fullPath);
                nameList.add(buildingImagesDetail.getBuildingImageName());

                // The second download is always the unmarked original, saved with the "original"
                // prefix. An unmarked image is therefore fetched twice from the same URL under two
                // names.
                fullPath = importInspectionResponse.getOriginalBuildingURL()
                            .concat(buildingImagesDetail.getBuildingImageName());

                CommonMethods.showLog(TAG, "originalUrl : "+fullPath);
                urlList.add(fullPath);
                nameList.add("original"+buildingImagesDetail.getBuildingImageName());

            }

            // With nothing to download, DownloadImages is not started, so onDownlaodComplete never
            // runs and no records change.
            if(urlList.size() == 0){
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_data_available));
                loadingDialog.hideDialog();
            }else
            {

                // DownloadImages takes both dialogs and reports its end through onDownlaodComplete
                // on this object.
                DownloadImages downloadImages = new DownloadImages(activity, urlList, nameList, loadingDialog
                        ,downloadingLoadingDialog, this);
                downloadImages.execute();
            }

        } else {
            loadingDialog.hideDialog();
            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
        }
    }

    /**
     * Runs after DownloadImages finishes. It relies on importInspectionResponse, which was set in
     * onImportDataReceived. The path field points to the plain-named file (the marked copy when
     * there is one), the original path to the "original"-prefixed unmarked copy. A record is
     * updated when its id already exists and inserted otherwise, so running the import again does
     * not duplicate rows.
     */
    @Override
    public void onDownlaodComplete() {
        String filePath;

        List<BuildingImagesDetail> buildingImagesDetailList = importInspectionResponse.getBuildingImages();

        for(BuildingImagesDetail buildingImagesDetail: buildingImagesDetailList){
            // Only the plain name is checked here, while the download step also required the
            // "original" name to stay local.
            if(!isLocalFileName(buildingImagesDetail.getBuildingImageName()))
                continue;

            filePath = CommonMethods.getLocalFilePath(activity)
                    +buildingImagesDetail.getBuildingImageName();

            CommonMethods.showLog(TAG, "filePath "+filePath);

            buildingImagesDetail.setBuildingOriginalPath(CommonMethods.getLocalFilePath(activity)
                    +"original"+buildingImagesDetail.getBuildingImageName());
            buildingImagesDetail.setBuildingPath(filePath);

            if(databaseMethods.isBuildingImageAvailable(buildingImagesDetail.getBuildingImageId())){
                databaseMethods.updateBuildingImageDetail(buildingImagesDetail);
            }else
                databaseMethods.insertBuildingImageDetail(buildingImagesDetail);
        }

        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.data_imported_successfully));
    }

    /**
     * Joins the local base path and the name, canonicalizes both, and returns true only when the
     * result lies under the base directory. The appended separator keeps a sibling such as
     * "files2" from matching "files", and a name that resolves to the directory itself gives
     * false. Any IOException also gives false.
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
                // The import runs only after the dialog is hidden, using the buildingId stored
                // when importBuildingMaps asked.
                importDataNow();
                break;

            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }
}
