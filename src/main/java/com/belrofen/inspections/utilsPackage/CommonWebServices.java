/*
 * Wraps the server's building, inspection, marker, map and pricing endpoints in static helpers
 * that Android screens call with their Activity, a LoadingDialog and the user's SharedPreferences.
 * Each helper first checks that a stored authorization token exists. It then builds a fresh
 * Retrofit service, sends the token, session_time and userId along with the call's own fields, and
 * enqueues the request asynchronously. Replies are branched on a string status: "1" leads to local
 * database writes, a screen result or a callback interface, "10" leads to sessionOut, and other
 * values produce a toast or a "0" callback. The only state the methods share is the log tag.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.AllBuildingMapsResponseInterface;
import com.belrofen.inspections.interfacePackage.BeforeExportInpectionResonseInterface;
import com.belrofen.inspections.interfacePackage.BeforeSyncInpectionResonseInterface;
import com.belrofen.inspections.interfacePackage.BuildingImageMarkersInterface;
import com.belrofen.inspections.interfacePackage.BuildingPricingReceivedInterface;
import com.belrofen.inspections.interfacePackage.CheckMakerInfoAvailableInterface;
import com.belrofen.inspections.interfacePackage.CompareLocalDataWithServerResponseInterface;
import com.belrofen.inspections.interfacePackage.DeleteBuildingInspectionInterface;
import com.belrofen.inspections.interfacePackage.DeleteBuildingMarkerInterface;
import com.belrofen.inspections.interfacePackage.ImportInpectionResonseInterface;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.interfacePackage.SyncBuildingInspectionResonseInterface;
import com.belrofen.inspections.interfacePackage.SyncDataInterface;
import com.belrofen.inspections.interfacePackage.WebApiInterface;
import com.belrofen.inspections.modelsPackage.AddBuildingResponse;
import com.belrofen.inspections.modelsPackage.AllBuildingMapsResponse;
import com.belrofen.inspections.modelsPackage.AllBuildingPricingResponse;
import com.belrofen.inspections.modelsPackage.BeforeExportResponse;
import com.belrofen.inspections.modelsPackage.BeforeSyncDataModel;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImageMarkersResponse;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;
import com.belrofen.inspections.modelsPackage.DeleteInspectionModel;
import com.belrofen.inspections.modelsPackage.DeleteMarkerModel;
import com.belrofen.inspections.modelsPackage.ImportInspectionResponse;
import com.belrofen.inspections.modelsPackage.ListOfBuildingsResponse;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.StatusModel;
import com.belrofen.inspections.modelsPackage.SyncBuildingDataResponse;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.belrofen.inspections.sftpUploadPackage.SFTPCommonMethods.deleteFiles;
import static com.belrofen.inspections.utilsPackage.CommonMethods.deleteBuildingImagesAndData;
import static com.belrofen.inspections.utilsPackage.CommonMethods.sessionOut;
import static com.belrofen.inspections.utilsPackage.CommonMethods.showLog;
import static com.belrofen.inspections.utilsPackage.CommonMethods.showLongCustomToast;
import static com.belrofen.inspections.utilsPackage.CommonMethods.showSmallCustomToast;

/**
 * Every member is static, so callers use the class without creating an instance. Each request
 * method keeps its context in the arguments captured by its anonymous Callback, and the callback
 * uses that Activity and dialog whenever Retrofit delivers the reply.
 */
public class CommonWebServices {

    /**
     * Log tag handed to showLog by every method here, so all request, status and failure logs from
     * this class can be filtered under one name.
     */
    private static String TAG = "CommonWebServices";

    /**
     * Builds a new OkHttpClient and Retrofit instance on each call rather than reusing one, so
     * every request gets its own client with identical settings. It is package-private and is
     * called once per request by the request methods below.
     */
    static WebApiInterface getRetrofit() {
        // All three timeouts are three minutes. A connection that stalls can therefore keep the
        // loading dialog on screen for up to that long per phase before onFailure runs and hides
        // it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        // The base URL comes from the system property inspections.api.baseUrl when it is set, and
        // from the built-in default otherwise. Retrofit rejects a base URL whose path does not end
        // in a slash, so any override must keep the trailing slash. The Gson converter turns each
        // JSON body into the matching model class.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("inspections.api.baseUrl", "http://203.0.113.10/virtualInspectionsApp/apis/v2/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit returns a proxy that implements WebApiInterface. Each of its methods only
        // builds a Call, and nothing is sent over the network until enqueue is invoked on that
        // Call.
        return retrofit.create(WebApiInterface.class);
    }

    /**
     * Creates a building on the server and, on status "1", stores the returned BuildingDetail
     * locally and closes the calling Activity with RESULT_OK. The loading dialog is shown here and
     * hidden on every reply and failure path, but the Activity is finished only on success.
     */
    public static void addNewBuilding(Activity mActivity,
                                      LoadingDialog loadingDialog,
                                      SharedPreferences userPrefs,
                                      String buildingName,
                                      int teamType,
                                      String pricingId,
                                      String usersList,
                                      String pricingInfo,
                                      DatabaseMethods databaseMethods) {
        // A missing token reads as the default empty string, so an absent or blank authorization
        // skips the request and falls to sessionOut in the else branch. The same guard opens every
        // request method in this class.
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingName " + buildingName);
            showLog(TAG, "teamType " + teamType);
            showLog(TAG, "usersList " + usersList);
            showLog(TAG, "pricingInfo " + pricingInfo);
            showLog(TAG, "pricingId " + pricingId);
            // The dialog is shown before the request is enqueued so that it covers the whole round
            // trip. Each branch of onResponse and onFailure below hides it again.
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // The first three arguments are the stored token, session_time and userId, in that
            // order, as in every call in this class. The rest follow the parameter order of
            // WebApiInterface.addNewBuilding, so swapping two String arguments here would still
            // compile but would post values under the wrong fields.
            getRetrofit().addNewBuilding(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingName,
                            teamType,
                            pricingId,
                            usersList,
                            pricingInfo)
                    .enqueue(new Callback<AddBuildingResponse>() {
                        // Retrofit on Android delivers this callback on the main thread. That is
                        // why the dialog, the toasts and the Activity calls below are made
                        // directly, without runOnUiThread.
                        @Override
                        public void onResponse(@NonNull Call<AddBuildingResponse> call, @NonNull Response<AddBuildingResponse> response) {
                            // body() is null when the HTTP code is not 2xx or when no body was
                            // parsed. That case skips the status switch and ends in the
                            // no_response_from_server toast.
                            AddBuildingResponse responseModel = response.body();
                            if (responseModel != null) {
                                // The status is checked for null before the switch because
                                // switching on a null String throws a NullPointerException.
                                if (responseModel.getStatus() != null) {
                                    showLog(TAG, "Response Status " + responseModel.getStatus());
                                    // Status values are compared as Strings, so the server's "1"
                                    // must arrive as exactly that text. A numeric value with other
                                    // formatting would fall to default.
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // The result of insertNewBuilding only decides whether
                                            // a log line is written. The dialog, toast and finish
                                            // below still run when the insert returned zero or
                                            // less.
                                            if (databaseMethods.insertNewBuilding(responseModel.getBuildingDetail()) > 0) {
                                                showLog(TAG, "Building Info Added");
                                            }
                                            loadingDialog.hideDialog();
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.building_project_created));
                                            // The result is set before finish so that the
                                            // launching screen receives RESULT_OK in
                                            // onActivityResult. overridePendingTransition(0, 0)
                                            // after finish suppresses the closing animation.
                                            mActivity.setResult(Activity.RESULT_OK);
                                            mActivity.finish();
                                            mActivity.overridePendingTransition(0, 0);
                                            break;
                                        // Every method in this class treats status "10" as an
                                        // ended session and hands control to sessionOut. Here the
                                        // dialog is closed first.
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        // Any other status shows the server's own message text, so
                                        // the wording the user sees depends entirely on the
                                        // message field of the reply.
                                        default:
                                            loadingDialog.hideDialog();
                                            showSmallCustomToast(mActivity, responseModel.getMessage());
                                            break;
                                    }
                                } else {
                                    // Reached when a body was parsed but carried no status. It is
                                    // reported with the same toast as a missing body.
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "Response Status Khali hai ");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "Response Khali hai ");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        // onFailure covers network errors, timeouts and bodies that Gson could not
                        // convert. These end in the network_failure toast rather than in
                        // onResponse.
                        @Override
                        public void onFailure(@NonNull Call<AddBuildingResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "Failure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            // No dialog has been shown on this path, so only sessionOut is needed.
            sessionOut(mActivity);
        }
    }

    /**
     * Sends the edited name, member list and pricing info for an existing building. On status "1"
     * it overwrites the local row with the BuildingDetail the server returns and closes the screen
     * with RESULT_OK. Every other outcome is handled exactly as in addNewBuilding.
     */
    public static void updateBuildingInfo(Activity mActivity,
                                          LoadingDialog loadingDialog,
                                          SharedPreferences userPrefs,
                                          String buildingId,
                                          String buildingName,
                                          String usersList,
                                          String buildingPricingInfo,
                                          DatabaseMethods databaseMethods) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingId " + buildingId);
            showLog(TAG, "buildingName " + buildingName);
            showLog(TAG, "usersList " + usersList);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // buildingPricingInfo is sent but, unlike the other inputs, not logged above. The
            // argument order must follow WebApiInterface.updateBuildingInfo.
            getRetrofit().updateBuildingInfo(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId,
                            buildingName,
                            usersList,
                            buildingPricingInfo)
                    .enqueue(new Callback<AddBuildingResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AddBuildingResponse> call, @NonNull Response<AddBuildingResponse> response) {
                            AddBuildingResponse responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    showLog(TAG, "Response Status " + responseModel.getStatus());
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // The local row is rewritten from the server's
                                            // BuildingDetail, not from the values passed in, so
                                            // what gets stored is whatever the server returned.
                                            // The update's return value is not checked before the
                                            // screen closes.
                                            databaseMethods.updateBuildingInfo(responseModel.getBuildingDetail());
                                            loadingDialog.hideDialog();
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.building_info_updated));
                                            mActivity.setResult(Activity.RESULT_OK);
                                            mActivity.finish();
                                            mActivity.overridePendingTransition(0, 0);
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            showSmallCustomToast(mActivity, responseModel.getMessage());
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "Response Status Khali hai ");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "Response Khali hai ");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AddBuildingResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "Failure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Downloads the user's full list of buildings and rebuilds the local building, member and
     * pricing tables from it on a background thread. It then calls
     * syncDataInterface.onBuildingSyncComplete on the main thread. Only status "1" reaches that
     * callback; every other outcome ends in a toast or in sessionOut.
     */
    public static void syncBuildingData(Activity mActivity,
                                        LoadingDialog loadingDialog,
                                        SharedPreferences userPrefs,
                                        DatabaseMethods databaseMethods,
                                        SyncDataInterface syncDataInterface) {

        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // Only the three session values are sent, so the server alone decides which buildings
            // belong in the reply.
            getRetrofit().syncBuildingData(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""))
                    .enqueue(new Callback<ListOfBuildingsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ListOfBuildingsResponse> call, @NonNull Response<ListOfBuildingsResponse> response) {
                            ListOfBuildingsResponse responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    showLog(TAG, "Response Status " + responseModel.getStatus());
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // The database work runs on a new Thread so that the
                                            // main thread is not blocked while the tables are
                                            // cleared and refilled. The loading dialog stays
                                            // visible until the runOnUiThread block at the end of
                                            // run().
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    // When the list is null, nothing is deleted, so
                                                    // local data survives a reply that carried no list.
                                                    // The completion callback below still fires in that
                                                    // case.
                                                    if (responseModel.getData() != null) {
                                                        // The three tables are emptied before anything is
                                                        // re-inserted, so a building absent from the server
                                                        // reply disappears locally. The member and pricing
                                                        // tables are cleared before the building table.
                                                        databaseMethods.deleteDataFrom("building_members_table");
                                                        databaseMethods.deleteDataFrom("building_pricing_table");
                                                        databaseMethods.deleteDataFrom("building_table");
                                                        // An empty list leaves all three tables empty and
                                                        // shows a toast. The toast has to be posted to the
                                                        // main thread because this code runs on the worker
                                                        // thread.
                                                        if (responseModel.getData().size() > 0) {
                                                            for (BuildingDetail building : responseModel.getData()) {
                                                                // Each building is routed by
                                                                // isBuildingInfoAvailable: it is updated when that
                                                                // method reports its id, and inserted otherwise.
                                                                if (databaseMethods.isBuildingInfoAvailable(building.getBuildingId())) {
                                                                    databaseMethods.updateBuildingInfo(building);
                                                                } else {
                                                                    databaseMethods.insertNewBuilding(building);
                                                                }
                                                            }
                                                        } else {
                                                            // Toasts must be created on the main thread, so the
                                                            // worker posts this one through the Activity instead
                                                            // of calling showSmallCustomToast directly.
                                                            mActivity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_building_inspection_available));
                                                                }
                                                            });
                                                        }
                                                    }
                                                    // This block runs after the database work on every
                                                    // path through run(), including a null list. As long
                                                    // as no exception is thrown, the dialog is closed
                                                    // and onBuildingSyncComplete is called exactly once.
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingDialog.hideDialog();
                                                            syncDataInterface.onBuildingSyncComplete();
                                                        }
                                                    });
                                                }
                                            }.start();
                                            // break runs right after start(), so onResponse
                                            // returns while the worker thread may still be writing
                                            // to the database.
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // Unlike the create and update calls, other statuses
                                            // here show the generic error string rather than the
                                            // server's message.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.error));
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "Response Status Khali hai ");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "Response Khali hai ");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ListOfBuildingsResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "Failure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Posts image data for a building. On status "1" it shows a success toast and calls
     * onBackPressed. The dialog is never shown in this method, yet both callbacks hide it, so the
     * dialog that gets closed is one the caller opened before calling.
     */
    public static void addNewBuildingImages(Activity mActivity,
                                            LoadingDialog loadingDialog,
                                            SharedPreferences userPrefs,
                                            String buildingId,
                                            String data) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            showLog(TAG, "data " + data);
            // The request carries the building id and the data string as the two fields after the
            // three session values. The data is logged in full above.
            getRetrofit().addNewBuildingImages(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId,
                            data)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            // Hiding the dialog first, before the body is examined, closes it on
                            // every reply path, including the null-body and null-status branches.
                            loadingDialog.hideDialog();
                            StatusModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    // Only "1" and "10" have branches here. Any other status ends
                                    // with the dialog closed and no toast.
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.building_images_uploaded_successfully));
                                            // onBackPressed leaves the screen the same way the
                                            // back button would, once the upload is confirmed.
                                            mActivity.onBackPressed();
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "createNewUser Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "createNewUser Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "createNewUser onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Deletes a building inspection on the server, then passes any listed remote files to
     * deleteFiles, removes the local images and data, and finally calls
     * onBuildingInspectionDeleted. Local deletion happens only on status "1", so a failed or
     * refused request leaves local data untouched.
     */
    public static void deleteInspection(Activity mActivity,
                                        LoadingDialog loadingDialog,
                                        SharedPreferences userPrefs,
                                        DatabaseMethods databaseMethods,
                                        String buildingId,
                                        DeleteBuildingInspectionInterface deleteBuildingInspectionInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // Only the building id follows the session values, so the server works out what to
            // delete from that id alone.
            getRetrofit().deleteInspection(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId)
                    .enqueue(new Callback<DeleteInspectionModel>() {
                        @Override
                        public void onResponse(@NonNull Call<DeleteInspectionModel> call, @NonNull Response<DeleteInspectionModel> response) {
                            DeleteInspectionModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // deleteFiles is called only when the reply's list is
                                            // non-null and has at least one entry. It receives
                                            // userPrefs alongside the list.
                                            if (responseModel.getDeleteList() != null) {
                                                if (responseModel.getDeleteList().size() > 0) {
                                                    deleteFiles(userPrefs, responseModel.getDeleteList());
                                                }
                                            }
                                            // Local deletion runs after deleteFiles has been
                                            // called and before the dialog is hidden, all within
                                            // this main-thread callback.
                                            deleteBuildingImagesAndData(databaseMethods, buildingId);
                                            loadingDialog.hideDialog();
                                            // The interface is notified last, after
                                            // deleteBuildingImagesAndData has run and the dialog
                                            // is gone. The receiver therefore sees the building's
                                            // local data already removed.
                                            deleteBuildingInspectionInterface.onBuildingInspectionDeleted();
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // Statuses other than "1" and "10" show the generic
                                            // error string and leave local data as it was.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.error));
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "createNewUser Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "createNewUser Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DeleteInspectionModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "createNewUser onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches a building's inspection data for import. A status "1" reply goes to
     * onImportDataReceived with the dialog still on screen, leaving the receiver to hide it.
     * Statuses "4", "5", "10" and any others close the dialog here and show a message. A missing
     * body, a missing status or a network failure reports "0" with null and also leaves the dialog
     * open.
     */
    static void importInspectionData(Activity mActivity,
                                     LoadingDialog loadingDialog,
                                     SharedPreferences userPrefs,
                                     String buildingId, ImportInpectionResonseInterface importInpectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // Keeping the Call in a local variable before enqueue behaves the same as chaining
            // enqueue directly, as the other methods do.
            Call<ImportInspectionResponse> call = getRetrofit().importInspectionData(
                    userPrefs.getString("authorization", ""),
                    userPrefs.getString("session_time", ""),
                    userPrefs.getString("userId", ""),
                    buildingId);
            call.enqueue(new Callback<ImportInspectionResponse>() {
                @Override
                public void onResponse(@NonNull Call<ImportInspectionResponse> call, @NonNull Response<ImportInspectionResponse> response) {
                    ImportInspectionResponse responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getStatus() != null) {
                            switch (responseModel.getStatus()) {
                                case "1":
                                    // The dialog is not hidden on success, so whatever handles
                                    // this "1" callback is left to close it once it has processed
                                    // the data.
                                    importInpectionResonseInterface.onImportDataReceived("1", responseModel);
                                    break;
                                // "4" and "5" use the long toast, whereas most messages in this
                                // class use the short one. Neither status reaches the interface.
                                case "4":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.building_info_not_available));
                                    break;
                                case "5":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.no_longer_member));
                                    break;
                                case "10":
                                    loadingDialog.hideDialog();
                                    sessionOut(mActivity);
                                    break;
                                // Unrecognised statuses show the server's message and do not reach
                                // the interface. The receiver therefore hears only about a success
                                // or a failed fetch.
                                default:
                                    loadingDialog.hideDialog();
                                    showSmallCustomToast(mActivity, responseModel.getMessage());
                                    break;
                            }
                        } else {
                            // A body without a status is reported as "0" with a null model and no
                            // toast. The dialog is not hidden in this branch.
                            showLog(TAG, "getBuildingImagesList Response khali hai");
                            importInpectionResonseInterface.onImportDataReceived("0", null);
                        }
                    } else {
                        showLog(TAG, "getBuildingImagesList Response khali hai");
                        importInpectionResonseInterface.onImportDataReceived("0", null);
                    }
                }

                // On a network failure the receiver gets "0" and null. No toast is shown here, and
                // the dialog is left as it was.
                @Override
                public void onFailure(@NonNull Call<ImportInspectionResponse> call, @NonNull Throwable t) {
                    showLog(TAG, "getBuildingImagesList onFailure " + t.getMessage());
                    importInpectionResonseInterface.onImportDataReceived("0", null);
                }
            });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Follows the same flow and status handling as importInspectionData, but calls a different
     * endpoint and also sends usersIdList after the building id.
     */
    static void importUserInspectionData(Activity mActivity,
                                         LoadingDialog loadingDialog,
                                         SharedPreferences userPrefs,
                                         String buildingId,
                                         String usersIdList, ImportInpectionResonseInterface importInpectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            showLog(TAG, "userIds " + usersIdList);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // The argument order is token, session_time, userId, building id, then the user id
            // list string.
            Call<ImportInspectionResponse> call = getRetrofit().importUserInspectionData(
                    userPrefs.getString("authorization", ""),
                    userPrefs.getString("session_time", ""),
                    userPrefs.getString("userId", ""),
                    buildingId,
                    usersIdList);
            call.enqueue(new Callback<ImportInspectionResponse>() {
                @Override
                public void onResponse(@NonNull Call<ImportInspectionResponse> call, @NonNull Response<ImportInspectionResponse> response) {
                    ImportInspectionResponse responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getStatus() != null) {
                            switch (responseModel.getStatus()) {
                                case "1":
                                    importInpectionResonseInterface.onImportDataReceived("1", responseModel);
                                    break;
                                case "4":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.building_info_not_available));
                                    break;
                                case "5":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.no_longer_member));
                                    break;
                                case "10":
                                    loadingDialog.hideDialog();
                                    sessionOut(mActivity);
                                    break;
                                // As in importInspectionData, an unknown status closes the dialog
                                // and shows the server's message instead of calling the interface.
                                default:
                                    loadingDialog.hideDialog();
                                    showSmallCustomToast(mActivity, responseModel.getMessage());
                                    break;
                            }
                        } else {
                            showLog(TAG, "getBuildingImagesList Response khali hai");
                            importInpectionResonseInterface.onImportDataReceived("0", null);
                        }
                    } else {
                        showLog(TAG, "getBuildingImagesList Response khali hai");
                        importInpectionResonseInterface.onImportDataReceived("0", null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ImportInspectionResponse> call, @NonNull Throwable t) {
                    showLog(TAG, "getBuildingImagesList onFailure " + t.getMessage());
                    // A failed request leaves the dialog open and reports "0" with null, matching
                    // the null-body path above.
                    importInpectionResonseInterface.onImportDataReceived("0", null);
                }
            });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches map data for the given building image ids. Status handling matches
     * importInspectionData, except that an unknown status is passed to the interface as "0" with
     * null instead of showing the server's message.
     */
    static void importBuildingMaps(Activity mActivity,
                                   LoadingDialog loadingDialog,
                                   SharedPreferences userPrefs,
                                   String buildingId,
                                   String buildingImageIds, ImportInpectionResonseInterface importInpectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            showLog(TAG, "buildingImageIds " + buildingImageIds);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // buildingImageIds is sent as one string after the building id, in whatever format the
            // caller built.
            Call<ImportInspectionResponse> call = getRetrofit().importBuildingMaps(
                    userPrefs.getString("authorization", ""),
                    userPrefs.getString("session_time", ""),
                    userPrefs.getString("userId", ""),
                    buildingId,
                    buildingImageIds);
            call.enqueue(new Callback<ImportInspectionResponse>() {
                @Override
                public void onResponse(@NonNull Call<ImportInspectionResponse> call, @NonNull Response<ImportInspectionResponse> response) {
                    ImportInspectionResponse responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getStatus() != null) {
                            switch (responseModel.getStatus()) {
                                case "1":
                                    importInpectionResonseInterface.onImportDataReceived("1", responseModel);
                                    break;
                                case "4":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.building_info_not_available));
                                    break;
                                case "5":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.no_longer_member));
                                    break;
                                case "10":
                                    loadingDialog.hideDialog();
                                    sessionOut(mActivity);
                                    break;
                                default:
                                    // Here the default case goes to the interface with the dialog
                                    // still open. The receiver therefore handles every outcome
                                    // except "4", "5" and "10".
                                    importInpectionResonseInterface.onImportDataReceived("0", null);
                                    break;
                            }
                        } else {
                            showLog(TAG, "getBuildingImagesList Response khali hai");
                            importInpectionResonseInterface.onImportDataReceived("0", null);
                        }
                    } else {
                        showLog(TAG, "getBuildingImagesList Response khali hai");
                        importInpectionResonseInterface.onImportDataReceived("0", null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ImportInspectionResponse> call, @NonNull Throwable t) {
                    showLog(TAG, "getBuildingImagesList onFailure " + t.getMessage());
                    importInpectionResonseInterface.onImportDataReceived("0", null);
                }
            });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Requests the data the server returns before an export of a building and hands it to
     * onBeforeExportDataReceived. The status mapping is the same as in importBuildingMaps: the
     * dialog stays open on "1", on unknown statuses, on missing bodies and on failures.
     */
    static void getBeforeExportData(Activity mActivity,
                                    LoadingDialog loadingDialog,
                                    SharedPreferences userPrefs,
                                    String buildingId, BeforeExportInpectionResonseInterface beforeExportInpectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            Call<BeforeExportResponse> call = getRetrofit().getBeforeExportData(
                    userPrefs.getString("authorization", ""),
                    userPrefs.getString("session_time", ""),
                    userPrefs.getString("userId", ""),
                    buildingId);
            call.enqueue(new Callback<BeforeExportResponse>() {
                @Override
                public void onResponse(@NonNull Call<BeforeExportResponse> call, @NonNull Response<BeforeExportResponse> response) {
                    BeforeExportResponse responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getStatus() != null) {
                            switch (responseModel.getStatus()) {
                                case "1":
                                    // The whole response is passed, so the receiver can read any
                                    // field BeforeExportResponse carries. The dialog remains
                                    // shown.
                                    beforeExportInpectionResonseInterface.onBeforeExportDataReceived("1", responseModel);
                                    break;
                                case "4":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.building_info_not_available));
                                    break;
                                case "5":
                                    loadingDialog.hideDialog();
                                    showLongCustomToast(mActivity, mActivity.getString(R.string.no_longer_member));
                                    break;
                                case "10":
                                    loadingDialog.hideDialog();
                                    sessionOut(mActivity);
                                    break;
                                default:
                                    // Unknown statuses become "0" with null, so the receiver
                                    // cannot read the server's message for them.
                                    beforeExportInpectionResonseInterface.onBeforeExportDataReceived("0", null);
                                    break;
                            }
                        } else {
                            showLog(TAG, "getBuildingImagesList Response khali hai");
                            beforeExportInpectionResonseInterface.onBeforeExportDataReceived("0", null);
                        }
                    } else {
                        showLog(TAG, "getBuildingImagesList Response khali hai");
                        beforeExportInpectionResonseInterface.onBeforeExportDataReceived("0", null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BeforeExportResponse> call, @NonNull Throwable t) {
                    showLog(TAG, "getBuildingImagesList onFailure " + t.getMessage());
                    beforeExportInpectionResonseInterface.onBeforeExportDataReceived("0", null);
                }
            });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Sends the export JSON for a building. On status "1" it deletes each local backup image file
     * and then the backup rows for that building. The dialog is not shown here, but both callbacks
     * hide it.
     */
    static void exportInspectionData(Activity mActivity,
                                     LoadingDialog loadingDialog,
                                     SharedPreferences userPrefs,
                                     String buildingId,
                                     String exportJsonData, DatabaseMethods databaseMethods) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            showLog(TAG, "data " + exportJsonData);
            // exportJsonData travels as one string field after the building id, and it is logged
            // in full beforehand.
            getRetrofit().exportInspectionData(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId,
                            exportJsonData)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            // Hiding the dialog before anything else means that every reply,
                            // including the file deletion work on success, runs with no dialog on
                            // screen.
                            loadingDialog.hideDialog();
                            StatusModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // The file paths are read from the backup rows before
                                            // those rows are deleted below, which is why the file
                                            // loop has to come first.
                                            List<BuildingImagesDetail> mBackUpList = databaseMethods.getAllImagesOfBuildingBackup(buildingId);
                                            for (BuildingImagesDetail imagesDetail : mBackUpList) {
                                                // File.delete returns false when the file is absent
                                                // or cannot be removed. The result is only logged,
                                                // and the loop moves on to the next image.
                                                boolean result = new File(imagesDetail.getBuildingPath()).delete();
                                                showLog(TAG, "FILE DELETED result " + result);
                                            }
                                            // The backup rows for the building are removed
                                            // whatever the file results were, and the success
                                            // toast follows.
                                            databaseMethods.deletebackupBuildingImage(buildingId);
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.data_exported_successfully));
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "exportInspectionData Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "exportInspectionData Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "exportInspectionData onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches the sync data for a building and member type, and passes a status "1" reply to
     * onSyncDataReceived with the dialog still open. Statuses "4", "3" and "10" close the dialog
     * and show a toast or call sessionOut. Any other status, a missing status or a failure closes
     * the dialog and passes "0".
     */
    public static void getSyncBuildingData(Activity mActivity,
                                           LoadingDialog loadingDialog,
                                           SharedPreferences userPrefs,
                                           String buildingId,
                                           String memberType,
                                           SyncBuildingInspectionResonseInterface syncBuildingInspectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "buildingid " + buildingId);
            showLog(TAG, "memberType " + memberType);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // Along with the building id, memberType is sent as the last field, so the same
            // endpoint can return different data depending on that value.
            getRetrofit().getSyncBuildingData(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId,
                            memberType)
                    .enqueue(new Callback<SyncBuildingDataResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<SyncBuildingDataResponse> call, @NonNull Response<SyncBuildingDataResponse> response) {
                            SyncBuildingDataResponse responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            syncBuildingInspectionResonseInterface.onSyncDataReceived("1", responseModel);
                                            break;
                                        case "4":
                                            loadingDialog.hideDialog();
                                            // Unlike the import methods, status "4" here uses the
                                            // short toast. Case labels may appear in any order in
                                            // a String switch, so "3" after "4" changes nothing.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.building_info_not_available));
                                            break;
                                        case "3":
                                            loadingDialog.hideDialog();
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.member_not_available));
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // Unknown statuses pass "0" together with the non-null
                                            // reply, so the receiver can read the message from it.
                                            // A missing body or a failure gives "0" with null
                                            // instead.
                                            syncBuildingInspectionResonseInterface.onSyncDataReceived("0", responseModel);
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "exportInspectionData Response khali hai");
                                    // In this branch the receiver gets "0" with a model that
                                    // exists but whose status is null.
                                    syncBuildingInspectionResonseInterface.onSyncDataReceived("0", responseModel);
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "exportInspectionData Response khali hai");
                                syncBuildingInspectionResonseInterface.onSyncDataReceived("0", null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SyncBuildingDataResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "exportInspectionData onFailure " + t.getMessage());
                            syncBuildingInspectionResonseInterface.onSyncDataReceived("0", null);
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches the data needed before a sync for the current user and passes it to
     * onBeforeSyncDataReceived on status "1". The dialog closes as soon as any reply arrives. "10"
     * goes to sessionOut, and other statuses have no branch.
     */
    public static void getBeforeSyncData(Activity mActivity,
                                         LoadingDialog loadingDialog,
                                         SharedPreferences userPrefs,
                                         BeforeSyncInpectionResonseInterface beforeSyncInpectionResonseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // Only the three session values are sent; the reply is built from the user's identity
            // alone.
            getRetrofit().getBeforeSyncData(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""))
                    .enqueue(new Callback<BeforeSyncDataModel>() {
                        @Override
                        public void onResponse(@NonNull Call<BeforeSyncDataModel> call, @NonNull Response<BeforeSyncDataModel> response) {
                            loadingDialog.hideDialog();
                            BeforeSyncDataModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            beforeSyncInpectionResonseInterface.onBeforeSyncDataReceived("1", responseModel);
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "exportInspectionData Response khali hai");
                                    // A body with a null status is still passed along as "0" with
                                    // that model, while a missing body passes null.
                                    beforeSyncInpectionResonseInterface.onBeforeSyncDataReceived("0", responseModel);
                                }
                            } else {
                                showLog(TAG, "exportInspectionData Response khali hai");
                                beforeSyncInpectionResonseInterface.onBeforeSyncDataReceived("0", null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BeforeSyncDataModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "exportInspectionData onFailure " + t.getMessage());
                            beforeSyncInpectionResonseInterface.onBeforeSyncDataReceived("0", null);
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Uploads local sync data for a building. On status "1" it shows a success toast and calls
     * onBackPressed; otherwise it shows a toast or calls sessionOut. The dialog is closed first on
     * every reply.
     */
    public static void submitSyncBuildingData(Activity mActivity,
                                              LoadingDialog loadingDialog,
                                              SharedPreferences userPrefs,
                                              String buildingId,
                                              String data) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            showLog(TAG, "submitSyncBuildingData buildingId " + buildingId);
            showLog(TAG, "submitSyncBuildingData data " + data);
            // The argument order is token, session_time, userId, building id, then the data
            // string.
            getRetrofit().submitSyncBuildingData(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId,
                            data)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            loadingDialog.hideDialog();
                            StatusModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.building_data_sync_success_message));
                                            mActivity.onBackPressed();
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            // Any status other than "1" or "10" shows the same
                                            // no_response_from_server toast as a missing body, so
                                            // the user cannot tell these cases apart.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "submitSyncBuildingData Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "submitSyncBuildingData Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "submitSyncBuildingData onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Checks a marker's building id, marker id, drop, photo series and photo number with the
     * server, and reports status "1" to onCheckMarkerInfoResponseReceived. Unlike most methods
     * here, the SharedPreferences parameter comes before the LoadingDialog. Because the two types
     * differ, passing them in the other order does not compile.
     */
    public static void checkMarkerInfoAvailable(Activity mActivity,
                                                SharedPreferences userPrefs,
                                                LoadingDialog loadingDialog,
                                                MarkerDetail markerDetail,
                                                CheckMakerInfoAvailableInterface checkMakerInfoAvailableInterface) {

        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // markerDetail must be non-null, because its getters are called both for these logs
            // and for the request fields.
            showLog(TAG, "MarkerId " + markerDetail.getMarkerId());
            showLog(TAG, "BuildingId " + markerDetail.getBuildingId());
            showLog(TAG, "Drop Number " + markerDetail.getDrop());
            showLog(TAG, "PhotoSeries " + markerDetail.getPhotoSeries());
            showLog(TAG, "PhotoNumber " + markerDetail.getPhotoNumber());
            // The order after the session values is building id, marker id, drop, photo series,
            // photo number, matching WebApiInterface.checkMarkerInfoAvailable.
            getRetrofit().checkMarkerInfoAvailable(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            markerDetail.getBuildingId(),
                            markerDetail.getMarkerId(),
                            markerDetail.getDrop(),
                            markerDetail.getPhotoSeries(),
                            markerDetail.getPhotoNumber())
                    .enqueue(new Callback<CheckMarkerInfoAvailableModel>() {
                        @Override
                        public void onResponse(@NonNull Call<CheckMarkerInfoAvailableModel> call, @NonNull Response<CheckMarkerInfoAvailableModel> response) {
                            loadingDialog.hideDialog();
                            CheckMarkerInfoAvailableModel serverResponse = response.body();
                            if (serverResponse != null) {
                                if (serverResponse.getStatus() != null) {
                                    showLog(TAG, "checkMarkerInfoAvailable " + serverResponse.getStatus() + " message " + serverResponse.getMessage());
                                    switch (serverResponse.getStatus()) {
                                        case "1":
                                            // Only "1" reaches the interface. The dialog has
                                            // already been hidden when it is called.
                                            checkMakerInfoAvailableInterface.onCheckMarkerInfoResponseReceived("1", serverResponse);
                                            break;
                                        case "0":
                                            // "0" shows marker_info_already_exists and does not
                                            // call the interface, so the receiver is never told
                                            // about this outcome.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.marker_info_already_exists));
                                            break;
                                        case "3":
                                            // "3" shows no_data_available. Like "0", it stops here
                                            // without a callback.
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.no_data_available));
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "checkMarkerInfoAvailable Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "checkMarkerInfoAvailable Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CheckMarkerInfoAvailableModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "checkMarkerInfoAvailable onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Sends every editable field of a marker to the server. On status "1" it finishes the Activity
     * with RESULT_OK and an Intent carrying the same MarkerDetail under "marker_detail". The
     * dialog is not shown here, but it is hidden on every reply, on failure and on the
     * missing-token path.
     */
    public static void updateMarkerInfo(Activity mActivity,
                                        SharedPreferences userPrefs,
                                        LoadingDialog loadingDialog,
                                        MarkerDetail currentMarkerDetail,
                                        boolean isLocalImage) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            // Nineteen values follow the three session values, starting with buildingImageId
            // rather than a building id. Their order must match WebApiInterface.updateMarkerInfo
            // exactly, because each value is bound by its position.
            getRetrofit().updateMarkerInfo(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            currentMarkerDetail.getBuildingImageId(),
                            currentMarkerDetail.getMarkerId(),
                            currentMarkerDetail.getDrop(),
                            currentMarkerDetail.getPhotoSeries(),
                            currentMarkerDetail.getPhotoNumber(),
                            currentMarkerDetail.getDamageType(),
                            currentMarkerDetail.getDamageLength(),
                            currentMarkerDetail.getDamageWidth(),
                            currentMarkerDetail.getDamageRisk(),
                            currentMarkerDetail.getDamageNote(),
                            currentMarkerDetail.getDamageLengthUnit(),
                            currentMarkerDetail.getDamageWidthUnit(),
                            currentMarkerDetail.getDamageCategory(),
                            currentMarkerDetail.getDamageMaterial(),
                            currentMarkerDetail.getDamageRange(),
                            currentMarkerDetail.getCoordinateX(),
                            currentMarkerDetail.getCoordinateY(),
                            currentMarkerDetail.getTextDirection(),
                            currentMarkerDetail.getNumberOfUnits())
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            loadingDialog.hideDialog();
                            StatusModel serverResponse = response.body();
                            if (serverResponse != null) {
                                if (serverResponse.getStatus() != null) {
                                    showLog(TAG, "updateMarkerInfo " + serverResponse.getStatus() + " message " + serverResponse.getMessage());
                                    switch (serverResponse.getStatus()) {
                                        case "1":
                                            // isLocalImage is only logged here and does not change
                                            // what happens on success.
                                            showLog(TAG, "isLocalImage " + isLocalImage);
                                            showSmallCustomToast(mActivity, mActivity.getString(R.string.marker_info_updated));
                                            // The Intent returns the MarkerDetail object that was
                                            // sent, not data from the server reply. putExtra with
                                            // an object only compiles if MarkerDetail is
                                            // Serializable or Parcelable.
                                            Intent resultintent = new Intent();
                                            resultintent.putExtra("marker_detail", currentMarkerDetail);
                                            mActivity.setResult(Activity.RESULT_OK, resultintent);
                                            mActivity.finish();
                                            mActivity.overridePendingTransition(0, 0);
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "updateMarkerInfo Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "updateMarkerInfo Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "updateMarkerInfo onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            // Unlike most methods, the missing-token path here also hides the dialog, which the
            // caller may have opened.
            loadingDialog.hideDialog();
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches the markers attached to a building image for a marker id, and passes the list to
     * onBuildingImageMarkersResponseReceived on status "1". No dialog is shown here, but it is
     * hidden on every reply, on failure and when the token is missing.
     */
    public static void getBuildingImageMarkers(Activity mActivity,
                                               SharedPreferences userPrefs,
                                               LoadingDialog loadingDialog,
                                               String buildingImageId,
                                               String markerId,
                                               BuildingImageMarkersInterface buildingImageMarkersInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "MarkerId " + markerId);
            showLog(TAG, "buildingImageId " + buildingImageId);
            // The image id goes before the marker id, which is the reverse of the order in which
            // they are logged above.
            getRetrofit().getBuildingImageMarkers(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingImageId,
                            markerId)
                    .enqueue(new Callback<BuildingImageMarkersResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<BuildingImageMarkersResponse> call, @NonNull Response<BuildingImageMarkersResponse> response) {
                            loadingDialog.hideDialog();
                            BuildingImageMarkersResponse markersResponse = response.body();
                            if (markersResponse != null) {
                                if (markersResponse.getStatus() != null) {
                                    showLog(TAG, "getBuildingImageMarkers " + markersResponse.getStatus());
                                    switch (markersResponse.getStatus()) {
                                        case "1":
                                            // Only the marker list is passed on, not the whole
                                            // reply. Statuses other than "1" and "10" fall through
                                            // with no toast or callback.
                                            buildingImageMarkersInterface.onBuildingImageMarkersResponseReceived("1", markersResponse.getMarkersList());
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "checkMarkerInfoAvailable Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "checkMarkerInfoAvailable Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BuildingImageMarkersResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "checkMarkerInfoAvailable onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            loadingDialog.hideDialog();
            sessionOut(mActivity);
        }
    }

    /**
     * Deletes a marker on the server, passes the files listed in the reply to deleteFiles, and
     * then calls onBuildingMarkerDeleted. Unlike deleteInspection, no local database rows are
     * touched here.
     */
    public static void deleteMarker(Activity mActivity,
                                    LoadingDialog loadingDialog,
                                    SharedPreferences userPrefs,
                                    String markerId,
                                    DeleteBuildingMarkerInterface deleteBuildingMarkerInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "markerId " + markerId);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            getRetrofit().deleteMarker(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            markerId)
                    .enqueue(new Callback<DeleteMarkerModel>() {
                        @Override
                        public void onResponse(@NonNull Call<DeleteMarkerModel> call, @NonNull Response<DeleteMarkerModel> response) {
                            // Unlike deleteInspection, the dialog is hidden before the status is
                            // read, so the file deletion and the callback run with no dialog on
                            // screen.
                            loadingDialog.hideDialog();
                            DeleteMarkerModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // This is the same guard as in deleteInspection:
                                            // deleteFiles runs only for a non-null, non-empty
                                            // list, but the interface is called either way.
                                            if (responseModel.getDeleteList() != null) {
                                                if (responseModel.getDeleteList().size() > 0) {
                                                    deleteFiles(userPrefs, responseModel.getDeleteList());
                                                }
                                            }
                                            deleteBuildingMarkerInterface.onBuildingMarkerDeleted();
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "deleteMarker Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                showLog(TAG, "deleteMarker Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DeleteMarkerModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "deleteMarker onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Sends markersList to the server and forwards status "1" or "0" to
     * onCompareLocalDataWithServerResponseReceived with the dialog still open. Other statuses, a
     * missing body or status, and failures close the dialog and show a toast.
     */
    public static void compareLocalMarkers(Activity mActivity,
                                           SharedPreferences userPrefs,
                                           LoadingDialog loadingDialog,
                                           String markersList,
                                           CompareLocalDataWithServerResponseInterface compareLocalDataWithServerResponseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "markersList " + markersList);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            getRetrofit().compareLocalMarkers(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            markersList)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            StatusModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    showLog(TAG, "compareLocalMarkers " + responseModel.getStatus());
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            // Both "1" and "0" leave the dialog open, so for
                                            // either answer the receiver decides what happens next
                                            // and closes the dialog.
                                            compareLocalDataWithServerResponseInterface.onCompareLocalDataWithServerResponseReceived("1");
                                            break;
                                        case "0":
                                            compareLocalDataWithServerResponseInterface.onCompareLocalDataWithServerResponseReceived("0");
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // Any status besides "1", "0" and "10" shows the
                                            // server's message and is never forwarded.
                                            showSmallCustomToast(mActivity, responseModel.getMessage());
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "compareLocalMarkers Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "compareLocalMarkers Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "compareLocalMarkers onFailure " + t.getMessage());
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.network_failure));
                        }
                    });
        } else {
            // As in updateMarkerInfo, the missing-token path hides the dialog before calling
            // sessionOut.
            loadingDialog.hideDialog();
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches all maps of a building and passes the reply to onAllBuildingMapsReceived. Every path
     * closes the dialog before calling the interface: success passes "1" with the reply, while
     * unknown statuses, missing data and failures pass "0" with null. "10" goes to sessionOut
     * instead.
     */
    public static void getAllBuildingMaps(Activity mActivity,
                                          LoadingDialog loadingDialog,
                                          SharedPreferences userPrefs,
                                          String buildingId,
                                          AllBuildingMapsResponseInterface allBuildingMapsResponseInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "getAllBuildingMaps buildingid " + buildingId);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            getRetrofit().getAllBuildingMaps(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingId)
                    .enqueue(new Callback<AllBuildingMapsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AllBuildingMapsResponse> call, @NonNull Response<AllBuildingMapsResponse> response) {
                            AllBuildingMapsResponse allBuildingMapsResponse = response.body();
                            if (allBuildingMapsResponse != null) {
                                if (allBuildingMapsResponse.getStatus() != null) {
                                    switch (allBuildingMapsResponse.getStatus()) {
                                        case "1":
                                            // Closing the dialog before the callback means the
                                            // receiver starts with no dialog on screen on every
                                            // path.
                                            loadingDialog.hideDialog();
                                            allBuildingMapsResponseInterface.onAllBuildingMapsReceived("1", allBuildingMapsResponse);
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            allBuildingMapsResponseInterface.onAllBuildingMapsReceived("0", null);
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "getAllBuildingMaps Response khali hai");
                                    allBuildingMapsResponseInterface.onAllBuildingMapsReceived("0", null);
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "getAllBuildingMaps Response khali hai");
                                allBuildingMapsResponseInterface.onAllBuildingMapsReceived("0", null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AllBuildingMapsResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "getAllBuildingMaps onFailure " + t.getMessage());
                            allBuildingMapsResponseInterface.onAllBuildingMapsReceived("0", null);
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Renames one building map and reports through onProcessComplete with the key
     * "rename_building_map". On status "1" the server's message is passed with "1" and the dialog
     * is left open. Every other outcome closes the dialog first and passes "0" with the server's
     * message or the generic error string.
     */
    public static void renameBuildingMap(Activity mActivity,
                                         LoadingDialog loadingDialog,
                                         SharedPreferences userPrefs,
                                         String buildingImageId,
                                         String mapName,
                                         OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "renameBuildingMap buildingImageId " + buildingImageId);
            showLog(TAG, "renameBuildingMap mapName " + mapName);
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // The map is identified by buildingImageId alone, and the new name follows it as the
            // last field.
            getRetrofit().renameBuildingMap(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingImageId,
                            mapName)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            StatusModel statusModel = response.body();
                            if (statusModel != null) {
                                if (statusModel.getStatus() != null) {
                                    switch (statusModel.getStatus()) {
                                        case "1":
                                            // OnProcessCompleteInterface is shared by the rename,
                                            // delete and pricing update methods here, so the first
                                            // argument is what tells one receiver which operation
                                            // finished. These keys must match the values the
                                            // receiver compares against.
                                            onProcessCompleteInterface.onProcessComplete("rename_building_map", "1", statusModel.getMessage());
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // A refused rename still carries the server's message,
                                            // so the receiver can show the reason.
                                            onProcessCompleteInterface.onProcessComplete("rename_building_map", "0", statusModel.getMessage());
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "renameBuildingMap Response khali hai");
                                    onProcessCompleteInterface.onProcessComplete("rename_building_map", "0", mActivity.getString(R.string.error));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "renameBuildingMap Response khali hai");
                                onProcessCompleteInterface.onProcessComplete("rename_building_map", "0", mActivity.getString(R.string.error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "renameBuildingMap onFailure " + t.getMessage());
                            onProcessCompleteInterface.onProcessComplete("rename_building_map", "0", mActivity.getString(R.string.error));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Deletes one building map and reports through onProcessComplete with the key
     * "delete_building_map". No dialog is shown here, but every reply and failure closes it.
     * Success passes the local building_map_deleted_successfully string instead of the server's
     * message.
     */
    public static void deleteBuildingMap(Activity mActivity,
                                         LoadingDialog loadingDialog,
                                         SharedPreferences userPrefs,
                                         String buildingImageId,
                                         OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            showLog(TAG, "deleteBuildingMap buildingImageId " + buildingImageId);
            getRetrofit().deleteBuildingMap(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            buildingImageId)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            StatusModel statusModel = response.body();
                            if (statusModel != null) {
                                if (statusModel.getStatus() != null) {
                                    switch (statusModel.getStatus()) {
                                        case "1":
                                            loadingDialog.hideDialog();
                                            onProcessCompleteInterface.onProcessComplete("delete_building_map", "1", mActivity.getString(R.string.building_map_deleted_successfully));
                                            break;
                                        case "10":
                                            loadingDialog.hideDialog();
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            loadingDialog.hideDialog();
                                            // A refused delete passes "0" with the server's
                                            // message, while missing data and failures pass the
                                            // generic error string.
                                            onProcessCompleteInterface.onProcessComplete("delete_building_map", "0", statusModel.getMessage());
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "renameBuildingMap Response khali hai");
                                    onProcessCompleteInterface.onProcessComplete("delete_building_map", "0", mActivity.getString(R.string.error));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "renameBuildingMap Response khali hai");
                                onProcessCompleteInterface.onProcessComplete("delete_building_map", "0", mActivity.getString(R.string.error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "renameBuildingMap onFailure " + t.getMessage());
                            onProcessCompleteInterface.onProcessComplete("delete_building_map", "0", mActivity.getString(R.string.error));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Fetches pricing for a building and passes the whole reply to onBuildingPricingReceived on
     * status "1". The dialog closes as soon as any reply arrives, and other statuses show the
     * server's message or the generic error string.
     */
    public static void getBuildingPricing(Activity mActivity,
                                          LoadingDialog loadingDialog,
                                          SharedPreferences userPrefs,
                                          boolean updateCalled,
                                          String buildingId,
                                          BuildingPricingReceivedInterface buildingPricingReceivedInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // updateCalled is sent as an int: true becomes 1 and false becomes 0, placed before
            // the building id.
            getRetrofit().getBuildingPricing(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            updateCalled ? 1 : 0,
                            buildingId)
                    .enqueue(new Callback<AllBuildingPricingResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AllBuildingPricingResponse> call, @NonNull Response<AllBuildingPricingResponse> response) {
                            loadingDialog.hideDialog();
                            AllBuildingPricingResponse responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            buildingPricingReceivedInterface.onBuildingPricingReceived(responseModel);
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            // Other statuses show the server's message and never
                                            // reach the interface.
                                            showSmallCustomToast(mActivity, responseModel.getMessage());
                                            break;
                                    }
                                } else {
                                    loadingDialog.hideDialog();
                                    showLog(TAG, "renameBuildingMap Response khali hai");
                                    showSmallCustomToast(mActivity, mActivity.getString(R.string.error));
                                }
                            } else {
                                loadingDialog.hideDialog();
                                showLog(TAG, "renameBuildingMap Response khali hai");
                                showSmallCustomToast(mActivity, mActivity.getString(R.string.error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AllBuildingPricingResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "renameBuildingMap onFailure " + t.getMessage());
                            // Failures here show the generic error string rather than
                            // network_failure, unlike most methods in this class.
                            showSmallCustomToast(mActivity, mActivity.getString(R.string.error));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }

    /**
     * Updates a pricing entry from a title, description, image name and type, and reports through
     * onProcessComplete with the key "update_building_price_info". The dialog closes as soon as
     * any reply arrives. Both "1" and other statuses pass the server's message, so the receiver
     * can show it either way.
     */
    public static void updateBuildingPricingInfo(Activity mActivity,
                                                 LoadingDialog loadingDialog,
                                                 SharedPreferences userPrefs,
                                                 String title,
                                                 String description,
                                                 String imageName,
                                                 String type,
                                                 OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!userPrefs.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(mActivity.getString(R.string.loading));
            // No building id is sent; the entry is identified only by the four fields after the
            // session values, in this order.
            getRetrofit().updateBuildingPricingInfo(
                            userPrefs.getString("authorization", ""),
                            userPrefs.getString("session_time", ""),
                            userPrefs.getString("userId", ""),
                            title,
                            description,
                            imageName,
                            type)
                    .enqueue(new Callback<StatusModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                            loadingDialog.hideDialog();
                            StatusModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getStatus() != null) {
                                    showLog(TAG, "updateCategory Status : " + responseModel.getStatus());
                                    switch (responseModel.getStatus()) {
                                        case "1":
                                            onProcessCompleteInterface.onProcessComplete("update_building_price_info", "1", responseModel.getMessage());
                                            break;
                                        case "10":
                                            sessionOut(mActivity);
                                            break;
                                        default:
                                            onProcessCompleteInterface.onProcessComplete("update_building_price_info", "0", responseModel.getMessage());
                                            break;
                                    }
                                } else {
                                    showLog(TAG, "updateCategory Response khali hai");
                                    // A body without a status reports "0" with the generic error
                                    // string, the same as a failure.
                                    onProcessCompleteInterface.onProcessComplete("update_building_price_info", "0", mActivity.getString(R.string.error));
                                }
                            } else {
                                showLog(TAG, "updateCategory Response khali hai");
                                onProcessCompleteInterface.onProcessComplete("update_building_price_info", "0", mActivity.getString(R.string.error));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            showLog(TAG, "updateCategory onFailure " + t.getMessage());
                            onProcessCompleteInterface.onProcessComplete("update_building_price_info", "0", mActivity.getString(R.string.error));
                        }
                    });
        } else {
            sessionOut(mActivity);
        }
    }
}
