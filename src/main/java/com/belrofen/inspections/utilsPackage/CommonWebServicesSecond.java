/*
 * Static helpers that send the damage-catalogue and 3D-model-request calls of the shared Retrofit
 * service and route each reply. Every method first reads the stored "authorization" string; when
 * it is empty, no request is sent and CommonMethods.sessionOut is called instead. Replies are
 * sorted by a string status: "1" is success, and "10" hands off to sessionOut. For most other
 * statuses, a missing body or status, or a network failure, the caller is told of failure. The
 * catalogue methods write the change the server accepted into the local tables through
 * DatabaseMethods, then call OnProcessCompleteInterface with an action key and "1" or "0". The
 * 3D-model methods report through their own interfaces or act on the Activity directly.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.All3DModelRequestResponseInterface;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.interfacePackage.Request3DModelDetailResponseInterface;
import com.belrofen.inspections.modelsPackage.All3DModelRequestsResponse;
import com.belrofen.inspections.modelsPackage.AllDamageDetailData;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.modelsPackage.Request3DModelDetailResponse;
import com.belrofen.inspections.modelsPackage.StatusModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state. Each method captures its arguments in an anonymous Retrofit callback,
 * so the Activity, dialog, preferences and database helper passed in must still be usable when the
 * reply arrives.
 */
public class CommonWebServicesSecond {
    private static String TAG = "CommonWebServicesSecond";

    /**
     * Replaces the whole local category, material and damage-type catalogue with the server's
     * copy. The loading dialog is shown before the request and hidden on every outcome; on success
     * it is hidden only after the background import has finished. The caller gets action key
     * "refresh_info" in every branch except status "10".
     */
    public static void getAllDamageDetailData(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, DatabaseMethods databaseMethods,
                                              OnProcessCompleteInterface onProcessCompleteInterface) {
        // An empty or missing token counts as no session. Nothing is shown or sent, and the else
        // branch at the end of the method ends the session.
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // The four stored strings authorization, session_time, userId and company_id are read
            // at call time and passed in this order. A missing key is sent as an empty string.
            CommonWebServices.getRetrofit().getAllDamageDetailData(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""),
                    sharedPreferences.getString("company_id", "")).enqueue(new Callback<AllDamageDetailData>() {
                @Override
                public void onResponse(@NonNull Call<AllDamageDetailData> call, @NonNull Response<AllDamageDetailData> response) {
                    // Retrofit returns a null body for a non-2xx HTTP reply or an empty one, so
                    // those cases fall to the outer else branch below.
                    AllDamageDetailData damageDetailData = response.body();
                    if (damageDetailData != null) {
                        if (damageDetailData.getStatus() != null) {
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Status : " + damageDetailData.getStatus());
                            // A status of "1" starts the import and "10" ends the session. Any
                            // other value goes to the caller as a failure carrying the server's
                            // own message.
                            switch (damageDetailData.getStatus()) {
                                case "1":
                                    // The import runs on a new plain thread, which keeps the many
                                    // database writes off the main thread where Retrofit on
                                    // Android delivers this callback. The dialog stays visible
                                    // until the thread posts back.
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            // super.run() does nothing here because the Thread was
                                            // built without a Runnable; the real work is the code
                                            // that follows.
                                            super.run();
                                            // The two image base URLs from the reply go into the
                                            // same preferences that hold the credentials. apply()
                                            // saves them asynchronously and does not block this
                                            // thread.
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("damage_type_images_base_url", damageDetailData.getImagesBaseUrl());
                                            editor.putString("damage_type_images_server_base_url", damageDetailData.getImagesServerBaseUrl());
                                            editor.apply();
                                            // All three tables are cleared before any insert, so
                                            // rows the server no longer returns disappear. If the
                                            // reply's data list is empty, the tables end up empty.
                                            databaseMethods.deleteDataFrom("category_table");
                                            databaseMethods.deleteDataFrom("material_table");
                                            databaseMethods.deleteDataFrom("damage_type_table");

                                            // Rows are inserted parent first: each category, then
                                            // its materials tagged with the category id, then each
                                            // material's damage types tagged with the material id.
                                            // For example, one category holding two materials with
                                            // three damage types each makes 1 + 2 + 6 = 9 insert
                                            // calls.
                                            for (CategoryDetail categoryDetail : damageDetailData.getData()) {
                                                databaseMethods.insertNewCategory(categoryDetail);
                                                for (MaterialDetail materialDetail : categoryDetail.getMaterialsList()) {
                                                    databaseMethods.insertNewMaterial(materialDetail, categoryDetail.getCategoryId());
                                                    for (DamageTypeDetail damageTypeDetail : materialDetail.getDamageTypeList()) {
                                                        databaseMethods.insertNewDamageType(damageTypeDetail, materialDetail.getMaterialId());
                                                    }
                                                }
                                            }
                                            // The dialog and the callback are UI work, so they are
                                            // posted back to the main thread. They run only after
                                            // the last insert, so the caller can read the new
                                            // tables at once.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.hideDialog();
                                                    // Success reports "1" with the server's message
                                                    // under the same "refresh_info" key that the failure
                                                    // branches use. The caller tells the outcomes apart
                                                    // by the second argument.
                                                    onProcessCompleteInterface.onProcessComplete("refresh_info", "1", damageDetailData.getMessage());
                                                }
                                            });
                                        }
                                    }.start();
                                    break;
                                // Session expiry hides the dialog and hands off to sessionOut. The
                                // caller's callback is not invoked in this case.
                                case "10":
                                    loadingDialog.hideDialog();
                                    CommonMethods.sessionOut(activity);
                                    break;
                                // Any status other than "1" or "10" leaves the local tables
                                // untouched, because nothing was deleted before this switch.
                                default:
                                    loadingDialog.hideDialog();
                                    onProcessCompleteInterface.onProcessComplete("refresh_info", "0", damageDetailData.getMessage());
                                    break;
                            }
                        } else {
                            // A body without a status is handled like a null body. The caller
                            // receives the app's generic error text, not a server message.
                            loadingDialog.hideDialog();
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("refresh_info", "0", activity.getString(R.string.error));
                        }
                    } else {
                        loadingDialog.hideDialog();
                        CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("refresh_info", "0", activity.getString(R.string.error));
                    }
                }

                // Retrofit calls this on a network error or when the reply cannot be converted
                // into AllDamageDetailData. The exception message is only logged; the caller sees
                // the generic error text.
                @Override
                public void onFailure(@NonNull Call<AllDamageDetailData> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "getAllDamageDetailData onFailure " + t.getMessage());
                    onProcessCompleteInterface.onProcessComplete("refresh_info", "0", activity.getString(R.string.error));
                }
            });
        } else {
            // No token: sessionOut runs without the dialog ever being shown, and the callback is
            // not called.
            CommonMethods.sessionOut(activity);
        }
    }



    /**
     * Creates a category on the server. Only when the server accepts it is the category stored
     * locally, under the id the server returned. The dialog is hidden as soon as any response
     * arrives, before the status is looked at.
     */
    public static void addNewCategory(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String title, String type,
                                      DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // Argument order must match the Retrofit service method: here company_id comes right
            // after userId, followed by title and type.
            CommonWebServices.getRetrofit().addNewCategory(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""),
                    sharedPreferences.getString("company_id", ""), title, type).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    // Hiding first means every branch below, including sessionOut, runs with the
                    // dialog already closed. This differs from the refresh method, which keeps it
                    // open during the import.
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Status : " + statusModel.getStatus());
                            // Only status "1" writes to the database. A duplicate title or any
                            // other refusal arrives as another status, and the caller receives the
                            // server's message with "0".
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // The local row takes the id from the server reply, the
                                    // lowercase text "active" and the caller's type value.
                                    // Nothing is stored locally unless the server reports "1".
                                    databaseMethods.insertNewCategory(new CategoryDetail(statusModel.getId(), title, "Active".toLowerCase(), type));
                                    // The caller learns of success after the local insert, so a
                                    // list it reloads here already contains the new row.
                                    onProcessCompleteInterface.onProcessComplete("add_new_category", "1", statusModel.getMessage());
                                    break;
                                // On session expiry nothing is stored and the caller is not
                                // notified.
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    onProcessCompleteInterface.onProcessComplete("add_new_category", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            // A missing status and a null body are reported alike, with the
                            // generic error string.
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("add_new_category", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("add_new_category", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    // A network or conversion failure leaves the local tables unchanged and
                    // reports the generic error under "add_new_category".
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "getAllDamageDetailData onFailure " + t.getMessage());
                    onProcessCompleteInterface.onProcessComplete("add_new_category", "0", activity.getString(R.string.error));
                }
            });
        } else {
            // Without a token the request is never built and the dialog is never shown.
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Updates a category on the server, then mirrors the same title and type into the local row
     * with the same id.
     */
    public static void updateCategory(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String categoryId, String title, String type,
                                      DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // In the update calls company_id is the last argument, after type, not after userId as
            // in the add calls. Reordering these arguments would send values under the wrong
            // fields.
            CommonWebServices.getRetrofit().updateCategory(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), categoryId, title,
                    type, sharedPreferences.getString("company_id", "")).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "updateCategory Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // The local row changes only after the server accepts the
                                    // update. On every other outcome the local copy keeps its old
                                    // title and type.
                                    databaseMethods.updateCategoryInfo(categoryId, title, type);
                                    onProcessCompleteInterface.onProcessComplete("update_category", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    // Session expiry skips both the local update and the callback.
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    onProcessCompleteInterface.onProcessComplete("update_category", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("update_category", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("update_category", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "updateCategory onFailure " + t.getMessage());
                    // On failure the caller receives the generic error text under
                    // "update_category", and the local row is left as it was.
                    onProcessCompleteInterface.onProcessComplete("update_category", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Creates a material under the given category on the server, then stores it locally under the
     * server's id. It follows the same status handling as adding a category, with action key
     * "add_new_material".
     */
    public static void addNewMaterial(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String categoryId, String title, String type,
                                      DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // company_id precedes categoryId here, then title and type, matching the add-category
            // call with the extra parent id.
            CommonWebServices.getRetrofit().addNewMaterial(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""),
                    sharedPreferences.getString("company_id", ""), categoryId, title, type).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // categoryId is passed twice: once inside the MaterialDetail
                                    // and once as the parent argument that insertNewMaterial
                                    // takes, as in the refresh import. The status is stored as the
                                    // lowercase text "active".
                                    databaseMethods.insertNewMaterial(new MaterialDetail(statusModel.getId(), categoryId, title, "Active".toLowerCase(), type), categoryId);
                                    onProcessCompleteInterface.onProcessComplete("add_new_material", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // A refusal leaves no local row, so the caller's list stays in
                                    // step with the server.
                                    onProcessCompleteInterface.onProcessComplete("add_new_material", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("add_new_material", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "getAllDamageDetailData Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("add_new_material", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "getAllDamageDetailData onFailure " + t.getMessage());
                    // Failures report the generic error under "add_new_material" and do not touch
                    // the database.
                    onProcessCompleteInterface.onProcessComplete("add_new_material", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Renames or retypes a material on the server and, only on status "1", makes the same change
     * to the local row with the same id. The caller sees action key "update_material".
     */
    public static void updateMaterial(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String materialId, String title, String type,
                                      DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // As with the category update, company_id is sent last, after type.
            CommonWebServices.getRetrofit().updateMaterial(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), materialId, title,
                    type, sharedPreferences.getString("company_id", "")).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "updateCategory Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // Only title and type are written locally; the material's
                                    // parent category and its status are left as they were.
                                    databaseMethods.updateMaterialInfo(materialId, title, type);
                                    onProcessCompleteInterface.onProcessComplete("update_material", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // Any unexpected status passes the server's message through
                                    // with "0".
                                    onProcessCompleteInterface.onProcessComplete("update_material", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("update_material", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("update_material", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "updateCategory onFailure " + t.getMessage());
                    // The generic error is reported and the local material is left unchanged.
                    onProcessCompleteInterface.onProcessComplete("update_material", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Creates a damage type under a material on the server, then stores it locally under the
     * server's id. The description and image strings are sent and stored unchanged.
     */
    public static void addNewDamageType(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String materialId,
                                        String title, String description, String image, String type, DatabaseMethods databaseMethods,
                                        OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // Order here: company_id, materialId, title, description, image, then type, matching
            // the Retrofit service method's parameter list.
            CommonWebServices.getRetrofit().addNewDamageType(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""),
                    sharedPreferences.getString("company_id", ""), materialId, title, description, image,
                    type).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "addNewDamageType Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // materialId appears both inside the DamageTypeDetail and as
                                    // the parent argument of insertNewDamageType. The new row
                                    // starts with the lowercase status "active".
                                    databaseMethods.insertNewDamageType(new DamageTypeDetail(statusModel.getId(), materialId, title,
                                            description, image, "Active".toLowerCase(), type), materialId);
                                    onProcessCompleteInterface.onProcessComplete("add_new_damage_type", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // A refusal stores nothing and forwards the server's message
                                    // with "0".
                                    onProcessCompleteInterface.onProcessComplete("add_new_damage_type", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "addNewDamageType Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("add_new_damage_type", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "addNewDamageType Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("add_new_damage_type", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "addNewDamageType onFailure " + t.getMessage());
                    // Network failure reports the generic error under "add_new_damage_type".
                    onProcessCompleteInterface.onProcessComplete("add_new_damage_type", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Updates a damage type remotely, then writes the same title, description, image and type
     * locally.
     */
    public static void updateDamageType(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String damageId,
                                        String title, String description, String image, String type, DatabaseMethods databaseMethods,
                                        OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // company_id is again the final argument, after description, image and type.
            CommonWebServices.getRetrofit().updateDamageType(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), damageId, title,
                    description, image, type, sharedPreferences.getString("company_id", "")).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "updateCategory Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // All four edited fields are written locally in one call, but
                                    // only after the server accepts the change.
                                    databaseMethods.updateDamageTypeInfo(damageId, title, description, image, type);
                                    onProcessCompleteInterface.onProcessComplete("update_damage_type", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    onProcessCompleteInterface.onProcessComplete("update_damage_type", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("update_damage_type", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "updateCategory Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("update_damage_type", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "updateCategory onFailure " + t.getMessage());
                    // The local damage type keeps its previous values when the request fails.
                    onProcessCompleteInterface.onProcessComplete("update_damage_type", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Sets the status of a category, material or damage type, chosen by type, on the server and
     * then locally. Unlike the other catalogue calls, this request carries no company_id.
     */
    public static void changeDamageTypeStatus(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String type, String id,
                                              String status, DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // The service takes status before id, while this method receives id before status.
            // Swapping them here would send the id as the status.
            CommonWebServices.getRetrofit().changeDamageTypeStatus(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), type, status,
                    id).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "changeDamageTypeStatus Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // Only "damage_category", "damage_material" and "damage_type"
                                    // map to a local update. Any other type string changes no row,
                                    // yet the caller is still told "1".
                                    switch (type) {
                                        case "damage_category":
                                            databaseMethods.changeDamageCategoryStatus(id, status);
                                            break;
                                        case "damage_material":
                                            databaseMethods.changeDamageMaterialStatus(id, status);
                                            break;
                                        case "damage_type":
                                            databaseMethods.changeDamageTypeStatus(id, status);
                                            break;
                                    }
                                    // The server's message appears as a toast here because the
                                    // callback below carries the status instead.
                                    CommonMethods.showSmallCustomToast(activity, statusModel.getMessage());
                                    // On success the third argument is the new status value, not a
                                    // message. For example, setting status "inactive" passes
                                    // "inactive" to the caller.
                                    onProcessCompleteInterface.onProcessComplete("change_damage_status", "1", status);
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // On refusal the third argument goes back to being the server
                                    // message, so the caller must read it according to the second
                                    // argument.
                                    onProcessCompleteInterface.onProcessComplete("change_damage_status", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "changeDamageTypeStatus Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("change_damage_status", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "changeDamageTypeStatus Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("change_damage_status", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "changeDamageTypeStatus onFailure " + t.getMessage());
                    // A failure reports the generic error and leaves the local status unchanged.
                    onProcessCompleteInterface.onProcessComplete("change_damage_status", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Deletes a category, material or damage type, chosen by type, on the server, then removes it
     * and every row below it from the local tables.
     */
    public static void deleteDamageType(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String type, String id,
                                        DatabaseMethods databaseMethods, OnProcessCompleteInterface onProcessCompleteInterface) {
        // The type is logged before the token check, so it is logged even when the session has
        // ended.
        CommonMethods.showLog(TAG, "deleteDamageType type : " + type);
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // Like the status change, this request sends type and id without company_id.
            CommonWebServices.getRetrofit().deleteDamageType(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), type,
                    id).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "deleteDamageType Status : " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // Local deletion runs only after the server confirms, so a
                                    // refused delete leaves every local row in place.
                                    switch (type) {
                                        case "damage_category":
                                            // A category's damage types are reached only through
                                            // its materials, whose ids come from the local
                                            // material table. They must therefore be deleted
                                            // before the materials. For example, a category with
                                            // materials m1 and m2 loses the damage types of m1,
                                            // then those of m2, then both materials, then itself.
                                            for (MaterialDetail materialDetail : databaseMethods.getMaterials(id, false)) {
                                                databaseMethods.deleteDamageTypeWithMaterialId(materialDetail.getMaterialId());
                                            }
                                            databaseMethods.deleteDamageMeterialWithCategoryId(id);
                                            // The category row goes last, after nothing local
                                            // refers to it.
                                            databaseMethods.deleteDamageCategory(id);
                                            break;
                                        case "damage_material":
                                            // Deleting a material first removes the damage types
                                            // tagged with its id, then the material itself.
                                            databaseMethods.deleteDamageTypeWithMaterialId(id);
                                            databaseMethods.deleteDamageMeterial(id);
                                            break;
                                        case "damage_type":
                                            // A damage type has no children, so a single row is
                                            // removed.
                                            databaseMethods.deleteDamageType(id);
                                            break;
                                    }
                                    // As with the status change, the server message is toasted,
                                    // and it is also passed to the caller.
                                    CommonMethods.showSmallCustomToast(activity, statusModel.getMessage());
                                    onProcessCompleteInterface.onProcessComplete("delete_damage_type", "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // An unknown type string still takes the success path above.
                                    // This default handles only server statuses other than "1" and
                                    // "10".
                                    onProcessCompleteInterface.onProcessComplete("delete_damage_type", "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "deleteDamageType Response khali hai");
                            onProcessCompleteInterface.onProcessComplete("delete_damage_type", "0", activity.getString(R.string.error));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "deleteDamageType Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("delete_damage_type", "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "deleteDamageType onFailure " + t.getMessage());
                    // Failure reports the generic error under "delete_damage_type" and deletes
                    // nothing locally.
                    onProcessCompleteInterface.onProcessComplete("delete_damage_type", "0", activity.getString(R.string.error));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Submits a new 3D-model request with building details, a message and attachment data. On
     * success it closes the calling Activity with RESULT_OK. There is no callback: results reach
     * the user through toasts and the Activity result. Note that sharedPreferences comes before
     * loadingDialog in this signature.
     */
    public static void addNew3DModelRequest(Activity activity, SharedPreferences sharedPreferences, LoadingDialog loadingDialog,
                                            String buildingName, String buildingAddress, String additionalMessage, String attachmentsData) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            // These logs write the raw user input, including the whole attachment string, to the
            // log output.
            CommonMethods.showLog(TAG, "buildingName " + buildingName);
            CommonMethods.showLog(TAG, "buildingAddress " + buildingAddress);
            CommonMethods.showLog(TAG, "message " + additionalMessage);
            CommonMethods.showLog(TAG, "filesData " + attachmentsData);

            loadingDialog.showDialog(activity.getString(R.string.loading));
            // The Retrofit service receives the attachment data as one string alongside the text
            // fields.
            CommonWebServices.getRetrofit().addNew3DModelRequest(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""),
                    buildingName, buildingAddress, additionalMessage, attachmentsData).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();

                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "addNew3DModelRequest " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // On success the screen shows a toast, sets RESULT_OK for
                                    // whichever screen started it, and finishes.
                                    // overridePendingTransition(0, 0) turns off the closing
                                    // animation.
                                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.new_3d_model_request_submitted));
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                                default:
                                    // Any other status only closes the dialog. No message is shown
                                    // and the form stays open with its input.
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "addNew3DModelRequest Response khali hai");
                            // A missing status or body shows the no-response message, which is
                            // different from the network-failure message below.
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "addNew3DModelRequest Response khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "addNew3DModelRequest onFailure " + t.getMessage());
                    // Transport or conversion failures show the network-failure message and keep
                    // the form open for another try.
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            loadingDialog.hideDialog();
            CommonMethods.sessionOut(activity);
        }
    }


    /**
     * Fetches one page of the user's 3D-model requests without a loading dialog and passes the
     * status, limit value and list to the interface. The request carries no company_id.
     */
    public static void all3DModelRequests(Activity activity, SharedPreferences sharedPreferences, int pageNumber, boolean forRefresh, All3DModelRequestResponseInterface all3DModelRequestResponseInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            // The page is normalised before sending. With forRefresh true, page 5 becomes 0. With
            // forRefresh false, -3 becomes 0 while 2 stays 2.
            if (forRefresh)
                pageNumber = 0;
            else {
                if (pageNumber < 0)
                    pageNumber = 0;
            }
            CommonWebServices.getRetrofit().all3DModelRequests(sharedPreferences.getString("authorization", ""), sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""), pageNumber).enqueue(new Callback<All3DModelRequestsResponse>() {
                @Override
                public void onResponse(@NonNull Call<All3DModelRequestsResponse> call, @NonNull Response<All3DModelRequestsResponse> response) {
                    // A reply is acted on only while MyConstants.REQUEST_3D_MODEL_ACTIVITY_RUNNING
                    // is above zero. When that counter has dropped to zero, neither the interface
                    // nor sessionOut is called.
                    if (MyConstants.REQUEST_3D_MODEL_ACTIVITY_RUNNING > 0) {
                        All3DModelRequestsResponse response3DData = response.body();
                        if (response3DData != null) {
                            if (response3DData.getStatus() != null) {
                                switch (response3DData.getStatus()) {
                                    case "1":
                                        // Success passes "1" with the server's limit value and
                                        // list unchanged; paging decisions based on them belong to
                                        // the receiver.
                                        all3DModelRequestResponseInterface.onAll3DRequestResponseReceived("1", response3DData.getLimitValue(), response3DData.getData());
                                        break;
                                    case "10":
                                        CommonMethods.sessionOut(activity);
                                        break;
                                    default:
                                        // Statuses other than "1" and "10" produce no callback, so
                                        // a receiver waiting on this page hears nothing.
                                        break;
                                }
                            } else {
                                CommonMethods.showLog(TAG, "Response status khali hai ");
                                // A missing status gives "error_status" with limit 0 and an empty
                                // list.
                                all3DModelRequestResponseInterface.onAll3DRequestResponseReceived("error_status", 0, new ArrayList<>());
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response khali hai ");
                            all3DModelRequestResponseInterface.onAll3DRequestResponseReceived("error_status", 0, new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<All3DModelRequestsResponse> call, @NonNull Throwable t) {
                    if (MyConstants.REQUEST_3D_MODEL_ACTIVITY_RUNNING > 0) {
                        CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                        // On failure the list argument is null, not empty as in the branches
                        // above, so receivers must handle both null and an empty list.
                        all3DModelRequestResponseInterface.onAll3DRequestResponseReceived("error_status", 0, null);
                    }
                }
            });
        } else {
            // Without a token the page is never requested.
            CommonMethods.sessionOut(activity);
        }
    }


    /**
     * Loads the detail of one 3D-model request by id, behind the loading dialog, and passes it to
     * the interface. The dialog is hidden as soon as any reply arrives.
     */
    public static void get3DModelRequestDetail(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, String requestId,
                                               Request3DModelDetailResponseInterface request3DModelDetailResponseInterface) {
        if (!sharedPreferences.getString("authorization", "").equals("")) {
            CommonMethods.showLog(TAG, "requestId " + requestId);

            loadingDialog.showDialog(activity.getString(R.string.loading));
            CommonWebServices.getRetrofit().get3DModelRequestDetail(sharedPreferences.getString("authorization", ""),
                    sharedPreferences.getString("session_time", ""), sharedPreferences.getString("userId", ""), requestId)
                    .enqueue(new Callback<Request3DModelDetailResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<Request3DModelDetailResponse> call, @NonNull Response<Request3DModelDetailResponse> response) {
                            loadingDialog.hideDialog();
                            Request3DModelDetailResponse detailResponse = response.body();
                            if (detailResponse != null) {
                                if (detailResponse.getStatus() != null) {
                                    // Status "0" has its own case here: it means there is nothing
                                    // to show, so the screen closes itself. Other unknown statuses
                                    // go to the callback.
                                    switch (detailResponse.getStatus()) {
                                        case "1":
                                            // On success the caller gets "1" and the detail data
                                            // exactly as parsed.
                                            request3DModelDetailResponseInterface.onRequest3DRequestDetailResponseReceived("1", detailResponse.getData());
                                            break;
                                        case "0":
                                            // For "0" the user sees a no-data toast and the
                                            // Activity finishes without an animation. The
                                            // interface is not called in this case.
                                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_data_available));
                                            activity.finish();
                                            activity.overridePendingTransition(0, 0);
                                            break;
                                        case "10":
                                            CommonMethods.sessionOut(activity);
                                            break;
                                        default:
                                            // Any other status reaches the caller as "0" with null
                                            // data, the same signal used for empty bodies and
                                            // failures.
                                            request3DModelDetailResponseInterface.onRequest3DRequestDetailResponseReceived("0", null);
                                            break;
                                    }
                                } else {
                                    CommonMethods.showLog(TAG, "get3DModelRequestDetail Response khali hai");
                                    // A missing status and a null body both produce "0" with null,
                                    // so receivers must check for null before reading the detail.
                                    request3DModelDetailResponseInterface.onRequest3DRequestDetailResponseReceived("0", null);
                                }
                            } else {
                                CommonMethods.showLog(TAG, "get3DModelRequestDetail Response khali hai");
                                request3DModelDetailResponseInterface.onRequest3DRequestDetailResponseReceived("0", null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Request3DModelDetailResponse> call, @NonNull Throwable t) {
                            loadingDialog.hideDialog();
                            CommonMethods.showLog(TAG, "get3DModelRequestDetail onFailure " + t.getMessage());
                            // A network or conversion failure also produces "0" with null data,
                            // the same signal as an empty reply.
                            request3DModelDetailResponseInterface.onRequest3DRequestDetailResponseReceived("0", null);
                        }
                    });
        } else {
            // Without a token no dialog is shown and no request is made.
            CommonMethods.sessionOut(activity);
        }
    }


}
