/*
 * Runs the app's user-account web calls. Each public method reads the stored session values
 * (authorization, session_time and userId) from the SharedPreferences it is given, enqueues an
 * asynchronous Retrofit call from CommonWebServices.getRetrofit(), and handles the reply in
 * callbacks. Those callbacks show or hide a LoadingDialog, write preferences, show toasts, switch
 * activities or pass a status string to a caller interface, and server status "10" always leads to
 * CommonMethods.sessionOut. Sign-up and login share a two-step path: saveUserData stores the
 * returned profile with login_status false, then getCredentials fetches further settings and only
 * on its success sets login_status true and opens MainActivity. Every public method except signUp,
 * login and updateFCMToken checks for a non-empty stored authorization first and logs out without
 * sending anything when it is empty.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.AllUserResponseInterface;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.interfacePackage.UserDetailResponseInterface;
import com.belrofen.inspections.modelsPackage.AllUsersResponse;
import com.belrofen.inspections.modelsPackage.CredentialsModel;
import com.belrofen.inspections.modelsPackage.DefaultAppDataModel;
import com.belrofen.inspections.modelsPackage.LoginResponse;
import com.belrofen.inspections.modelsPackage.StatusModel;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.modelsPackage.UserDetailResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static and no mutable state is shared between calls, so callers never construct
 * this class; results travel only through preferences, UI actions and the interfaces passed in.
 */
public class CommonWebServicesUser {
    /**
     * Tag attached to every CommonMethods.showLog call made from this class.
     */
    private static String TAG = "CommonWebServicesUser";

    /**
     * Registers a new account and, if the server replies "1" with user data, signs the user
     * straight in through saveUserData and then getCredentials. The stored fcm_token is sent, or
     * "abc" when none is stored, together with the app version. Any other status is handed
     * unchanged to notifyProcessCompletedInterface, so the caller picks the message; unlike login,
     * no toast is shown for a refusal.
     */
    public static void signUp(Activity activity,
                              LoadingDialog loadingDialog,
                              SharedPreferences sharedPreferences,
                              String name,
                              String username,
                              String password,
                              String email,
                              String phoneNumber,
                              String companyName,
                              String companyId,
                              NotifyProcessCompletedInterface notifyProcessCompletedInterface) {
        // Shown before the request. Every branch below either hides it or hands control to
        // getCredentials, whose own reply or failure hides it.
        loadingDialog.showDialog(activity.getString(R.string.loading));
        // Arguments follow the order of the signup interface method: companyName comes before
        // email and phoneNumber, unlike this method's parameter list, so reordering either side
        // would send values in the wrong fields.
        Call<LoginResponse> call = CommonWebServices.getRetrofit().signup(
                name, username, password, companyName, email, phoneNumber, companyId,
                sharedPreferences.getString("fcm_token", "abc"), CommonMethods.getAppVersion(activity));
        // enqueue runs the request asynchronously, so this method returns at once and every
        // outcome arrives in one of the two callbacks below.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // Retrofit's body() is null both for an empty body and for a non-2xx HTTP reply,
                // so both cases land in the no-response branch at the bottom.
                LoginResponse loginResponse = response.body();
                if (loginResponse != null) {
                    if (loginResponse.getStatus() != null) {
                        String status = loginResponse.getStatus();
                        CommonMethods.showLog(TAG, "createNewUser " + loginResponse.getStatus());
                        // status is known to be non-null here. Any value other than "1", for
                        // example "0", goes to the else branch and reaches the caller.
                        if (status.equals("1")) {
                            // A "1" without user data cannot be stored as a session, so it is
                            // treated as invalid instead of continuing to getCredentials.
                            if (loginResponse.getUserData() != null) {
                                // The dialog is left showing on this path, because getCredentials
                                // continues the sign-in and hides it when its own reply arrives.
                                // The server's message is carried along and toasted only after the
                                // credentials step succeeds.
                                saveUserData(sharedPreferences, loginResponse.getUserData());
                                getCredentials(activity, loadingDialog, sharedPreferences, loginResponse.getMessage());
                            } else {
                                loadingDialog.hideDialog();
                                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.invalid_user_detail));
                            }
                        } else {
                            // Hidden before the callback runs, so the caller's reaction happens
                            // with the dialog already closed.
                            loadingDialog.hideDialog();
                            notifyProcessCompletedInterface.onProcessCompleteStatus(loginResponse.getStatus());
                        }
                    } else {
                        loadingDialog.hideDialog();
                        CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                } else {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                }
            }

            // Retrofit calls onFailure for transport errors, such as no connection or an
            // unreadable body, but not for HTTP error codes, which go to onResponse.
            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                loadingDialog.hideDialog();
                CommonMethods.showLog(TAG, "createNewUser onFailure " + t.getMessage());
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
            }
        });
    }

    /**
     * Signs in with username, password and company code and the app version, then follows the same
     * two steps as signUp. Because this method takes no callback, a refusal shows the server's own
     * message as a toast instead of reporting a status.
     */
    public static void login(Activity activity, String userName, String password,
                             String companyCode, LoadingDialog loadingDialog,
                             SharedPreferences sharedPreferences) {
        // Every branch below hides this dialog, except the success path, which leaves it to
        // getCredentials.
        loadingDialog.showDialog(activity.getString(R.string.loading));
        Call<LoginResponse> call =
                CommonWebServices.getRetrofit().login(userName, password, companyCode, CommonMethods.getAppVersion(activity));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse != null) {
                    // A body whose status is null is handled like an empty reply.
                    if (loginResponse.getStatus() != null) {
                        String status = loginResponse.getStatus();
                        CommonMethods.showLog(TAG, "status " + loginResponse.getStatus() + " message " + loginResponse.getMessage());
                        if (status.equals("1")) {
                            // Success needs both status "1" and user data. Without the data, the
                            // user stays on the current screen with an invalid-detail toast.
                            if (loginResponse.getUserData() != null) {
                                saveUserData(sharedPreferences, loginResponse.getUserData());
                                getCredentials(activity, loadingDialog, sharedPreferences, loginResponse.getMessage());
                            } else {
                                loadingDialog.hideDialog();
                                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.invalid_user_detail));
                            }
                        } else {
                            // For any non-"1" status the server's message text is shown as is.
                            loadingDialog.hideDialog();
                            CommonMethods.showSmallCustomToast(activity, loginResponse.getMessage());
                        }
                    } else {
                        loadingDialog.hideDialog();
                        CommonMethods.showLog(TAG, "loginUser Response status khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                } else {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "loginUser Response khali hai");
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                loadingDialog.hideDialog();
                CommonMethods.showLog(TAG, "loginUser onFailure " + t.getMessage());
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
            }
        });
    }

    /**
     * Copies the profile and session fields from a signup or login reply into preferences in one
     * editor batch. apply() updates the in-memory preferences at once and writes to disk in the
     * background, so getCredentials, which runs right after, already reads the new values.
     */
    private static void saveUserData(SharedPreferences sharedPreferences, UserData userData) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId", userData.getUserId());
        editor.putString("name", userData.getName());
        editor.putString("username", userData.getUsername());
        editor.putString("company_name", userData.getCompanyName());
        editor.putString("company_id", userData.getCompanyId());
        // The reply's uniqueId is stored under "authorization". Every later call sends it first,
        // together with session_time and userId, and the other public methods treat an empty value
        // as having no session.
        editor.putString("authorization", userData.getUniqueId());
        editor.putString("session_time", userData.getSessionTime());
        editor.putString("user_type", userData.getUserType());
        editor.putString("email", userData.getEmail());
        editor.putString("phone_number", userData.getPhoneNumber());
        // These three flags are later refreshed on their own by updateAppVersion, without a new
        // login.
        editor.putBoolean("is_super_admin", userData.isSuperAdmin());
        editor.putBoolean("is_super_account", userData.isSuperAccount());
        editor.putBoolean("is_free_account", userData.isFreeAccount());
        // Written false here and set true only by getCredentials on success. If the credentials
        // step fails, the profile stays stored but the login flag stays off.
        editor.putBoolean("login_status", false);
        editor.apply();

        CommonMethods.showLog(TAG, "getUserId " + userData.getUserId());
        CommonMethods.showLog(TAG, "isSuperAdmin " + userData.isSuperAdmin());
        CommonMethods.showLog(TAG, "isFreeAccount " + userData.isFreeAccount());
    }

    /**
     * Second step of login and signup. It requests settings for the session just stored. On "1" it
     * stores host, user, password, port and two folder names under credential_ keys, sets
     * login_status true, toasts the first step's message and opens MainActivity as a fresh task.
     * "10" logs out. Any other status, or a null status, only hides the dialog and logs it, and a
     * null body only hides the dialog. In all of those cases login_status stays false and the user
     * stays on the current screen.
     */
    private static void getCredentials(Activity activity,
                                       LoadingDialog loadingDialog,
                                       SharedPreferences sharedPreferences,
                                       String message) {
        CommonMethods.showLog(TAG, "SESSION_TIME " + sharedPreferences.getString("session_time", ""));
        CommonMethods.showLog(TAG, "USER_ID " + sharedPreferences.getString("userId", ""));
        // Reads the values saveUserData has just written. The empty-string defaults apply only if
        // those keys were never stored. The fourth argument is a fixed string sent with every
        // credentials request.
        Call<CredentialsModel> call = CommonWebServices.getRetrofit().getCredentials(
                sharedPreferences.getString("authorization", ""),
                sharedPreferences.getString("session_time", ""),
                sharedPreferences.getString("userId", ""),
                "YOUR_CREDENTIALS_KEY");
        call.enqueue(new Callback<CredentialsModel>() {
            @Override
            public void onResponse(@NonNull Call<CredentialsModel> call, @NonNull Response<CredentialsModel> response) {
                // Hidden for every reply before any branching, because each path below either ends
                // the attempt or leaves the screen.
                loadingDialog.hideDialog();
                CredentialsModel credentialsModel = response.body();
                if (credentialsModel != null) {
                    if (credentialsModel.getStatus() != null) {
                        // A status that matches neither case does nothing here apart from the
                        // status log below.
                        switch (credentialsModel.getStatus()) {
                            case "1":
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("credential_host_name", credentialsModel.getHost());
                                editor.putString("credential_user", credentialsModel.getUser());
                                editor.putString("credential_password", credentialsModel.getPass());
                                // The port is stored as an int. Readers of credential_port must
                                // use getInt, because SharedPreferences.getString on this key
                                // throws ClassCastException.
                                editor.putInt("credential_port", credentialsModel.getPort());
                                editor.putString("credential_building_original_images_folder_name",
                                        credentialsModel.getBuildingImagesOriginalFolderName());
                                editor.putString("credential_marker_images_folder_name", credentialsModel.getMarkerImagesFolderName());
                                // Written in the same batch as the credentials, so login_status
                                // true is only ever stored together with them.
                                editor.putBoolean("login_status", true);
                                editor.apply();
                                CommonMethods.showSmallCustomToast(activity, message);
                                // FLAG_ACTIVITY_NO_ANIMATION together with
                                // overridePendingTransition(0, 0) makes the switch instant.
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                activity.startActivity(intent);
                                // finishAffinity closes this activity and the ones below it in the
                                // task that share its affinity, so Back from MainActivity does not
                                // return to the login or sign-up screen.
                                activity.finishAffinity();
                                activity.overridePendingTransition(0, 0);
                                break;
                            // The server rejected the session that was just saved, so the user is
                            // logged out.
                            case "10":
                                CommonMethods.sessionOut(activity);
                                break;
                        }
                    }
                    CommonMethods.showLog(TAG, "Status " + credentialsModel.getStatus());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CredentialsModel> call, @NonNull Throwable t) {
                loadingDialog.hideDialog();
                CommonMethods.showLog(TAG, "getCredentials onFailure " + t.getMessage());
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
            }
        });
    }

    /**
     * Sends the stored fcm_token for the current session and only logs the outcome; it shows no
     * dialog or toast and has no callback. Unlike the other session calls it does not check
     * authorization first, so it is sent even with no stored session, with empty strings in every
     * field.
     */
    public static void updateFCMToken(SharedPreferences sharedPreferences) {
        Call<StatusModel> call = CommonWebServices.getRetrofit().updateFCMToken(
                sharedPreferences.getString("authorization", ""),
                sharedPreferences.getString("session_time", ""),
                sharedPreferences.getString("userId", ""),
                sharedPreferences.getString("fcm_token", ""));
        call.enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                StatusModel statusModel = response.body();
                if (statusModel != null) {
                    if (statusModel.getStatus() != null) {
                        // Any non-null status is only logged, including "10"; this call never
                        // triggers sessionOut.
                        CommonMethods.showLog(TAG, "updateFCMToken Response status " + statusModel.getStatus());
                    } else {
                        CommonMethods.showLog(TAG, "updateFCMToken Response status khali hai");
                    }
                } else {
                    CommonMethods.showLog(TAG, "updateFCMToken Response khali hai");
                }
            }

            @Override
            public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                CommonMethods.showLog(TAG, "updateFCMToken onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Reports the app version for the stored session. On "1" it refreshes the three account-type
     * flags from the reply and asks MyNavigations to rebuild the navigation options from them. No
     * dialog is shown and failures are only logged.
     */
    public static void updateAppVersion(Activity activity, SharedPreferences sharedPreferences) {
        String authorization = sharedPreferences.getString("authorization", "");
        // An empty authorization means no stored session, so the else branch logs out at once
        // without a request.
        if (!authorization.equals("")) {
            Call<DefaultAppDataModel> call = CommonWebServices.getRetrofit().updateAppVersion(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""), CommonMethods.getAppVersion(activity));
            call.enqueue(new Callback<DefaultAppDataModel>() {
                @Override
                public void onResponse(@NonNull Call<DefaultAppDataModel> call, @NonNull Response<DefaultAppDataModel> response) {
                    DefaultAppDataModel defaultAppDataModel = response.body();
                    if (defaultAppDataModel != null) {
                        if (defaultAppDataModel.getStatus() != null) {
                            switch (defaultAppDataModel.getStatus()) {
                                case "1":
                                    CommonMethods.showLog(TAG, "updateAppVersion isSuperAdmin " + defaultAppDataModel.isSuperAdmin());
                                    CommonMethods.showLog(TAG, "updateAppVersion isSuperAccount " + defaultAppDataModel.isSuperAccount());
                                    CommonMethods.showLog(TAG, "updateAppVersion isFreeAccount " + defaultAppDataModel.isFreeAccount());
                                    // Three separate edit().apply() calls each persist on their
                                    // own. All three update memory immediately, so
                                    // refreshNavigationOptions below already sees the new flags.
                                    sharedPreferences.edit().putBoolean("is_super_admin", defaultAppDataModel.isSuperAdmin()).apply();
                                    sharedPreferences.edit().putBoolean("is_super_account", defaultAppDataModel.isSuperAccount()).apply();
                                    sharedPreferences.edit().putBoolean("is_free_account", defaultAppDataModel.isFreeAccount()).apply();
                                    MyNavigations.refreshNavigationOptions(activity);
                                    break;
                                // Status "10" logs out; any other status changes nothing and is
                                // only logged below.
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                            }
                        }
                        CommonMethods.showLog(TAG, "Status " + defaultAppDataModel.getStatus());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DefaultAppDataModel> call, @NonNull Throwable t) {
                    CommonMethods.showLog(TAG, "updateAppVersion onFailure " + t.getMessage());
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Moves another account to its next status. currentStatus is that account's current state, and
     * the action sent is derived from it. On success the callback receives "1". A "0" shows a
     * toast and does not call back.
     */
    public static void changeAccountStatus(Activity activity,
                                           SharedPreferences sharedPreferences,
                                           LoadingDialog loadingDialog,
                                           String userId,
                                           NotifyProcessCompletedInterface notifyProcessCompletedInterface,
                                           String currentStatus) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            // Shown only after the session check passes, so the session-out path never opens a
            // dialog.
            loadingDialog.showDialog(activity.getString(R.string.loading));
            String action;
            // Maps the current state to the action. "Pending" becomes "Approve" and "Active"
            // becomes "InActive". Any other value, including "InActive", becomes "Active". A null
            // currentStatus throws a NullPointerException at this switch.
            switch (currentStatus) {
                case "Pending":
                    action = "Approve";
                    break;
                case "Active":
                    action = "InActive";
                    break;
                default:
                    action = "Active";
                    break;
            }
            // The derived action is sent, not currentStatus, followed by the target account's
            // userId after the caller's own session values.
            Call<StatusModel> call = CommonWebServices.getRetrofit().changeAccountStatus(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""), action, userId);
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    // Hidden before branching, so every reply, including statuses that match no
                    // case, closes it.
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "changeAccountStatus " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // action is assigned exactly once on every path of the switch
                                    // above, so it is effectively final and the callback can read
                                    // it. It always holds one of these three values, so exactly
                                    // one toast shows.
                                    switch (action) {
                                        case "Active":
                                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.account_activated));
                                            break;
                                        case "InActive":
                                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.account_deactivated));
                                            break;
                                        case "Approve":
                                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.account_approved));
                                            break;
                                    }
                                    // The fixed "1" is sent after the toast, not the server's
                                    // status string.
                                    notifyProcessCompletedInterface.onProcessCompleteStatus("1");
                                    break;
                                case "0":
                                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.action_not_performed));
                                    break;
                                // Statuses other than "1", "0" and "10" fall through silently,
                                // with neither a toast nor a callback.
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "changeAccountStatus Response khali hai");
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "changeAccountStatus Response khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    // A network failure shows a toast and does not call back either.
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "changeAccountStatus onFailure " + t.getMessage());
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Fetches a page of the user list filtered by accountStatus and userType, and hands it to
     * the callback. Replies that arrive after the list screen has gone are dropped.
     */
    public static void allUsers(Activity activity,
                                SharedPreferences sharedPreferences,
                                String accountStatus,
                                int count, String userType,
                                AllUserResponseInterface allUserResponseInterface,
                                boolean loadByFullList) {
        // As in the other session calls, an empty authorization logs out without a request.
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            // Sends 0 when loadByFullList is true and otherwise clamps count to at least 0.
            // Example: with loadByFullList false, count 20 sends 20 and count -5 sends 0, the same
            // value a full-list load sends; with loadByFullList true, count is ignored.
            int loadValue = loadByFullList ? 0 : Math.max(count, 0);
            CommonMethods.showLog(TAG, "action " + accountStatus);
            CommonMethods.showLog(TAG, "userType " + userType);
            CommonMethods.showLog(TAG, "count " + loadValue);
            // The accountStatus filter is passed as is; only the paging value is adjusted above.
            Call<AllUsersResponse> call = CommonWebServices.getRetrofit().allUsers(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    accountStatus, userType,
                    loadValue);
            call.enqueue(new Callback<AllUsersResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllUsersResponse> call, @NonNull Response<AllUsersResponse> response) {
                    // The counter is read when the reply arrives, not when the request was made,
                    // so a screen that closed during the request receives nothing, not even
                    // errors.
                    if (MyConstants.ALL_USERS_ACTVITY_RUNNING > 0) {
                        AllUsersResponse allUsersResponse = response.body();
                        if (allUsersResponse != null) {
                            if (allUsersResponse.getStatus() != null) {
                                switch (allUsersResponse.getStatus()) {
                                    case "1":
                                        // Hands over the server's limit value with the data. The
                                        // error paths below pass 0 in that position instead.
                                        allUserResponseInterface.onAllUserResponseReceived("1",
                                                allUsersResponse.getLimitValue(), allUsersResponse.getData());
                                        break;
                                    // "10" logs out without calling back. Other statuses match no
                                    // case, so the caller hears nothing.
                                    case "10":
                                        CommonMethods.sessionOut(activity);
                                        break;
                                }
                            } else {
                                CommonMethods.showLog(TAG, "Response status khali hai ");
                                // Error replies pass an empty list, while onFailure below passes
                                // null, so the callback must handle both.
                                allUserResponseInterface.onAllUserResponseReceived("error_status", 0, new ArrayList<>());
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response khali hai ");
                            allUserResponseInterface.onAllUserResponseReceived("error_status", 0, new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AllUsersResponse> call, @NonNull Throwable t) {
                    if (MyConstants.ALL_USERS_ACTVITY_RUNNING > 0) {
                        CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                        // The data list is null on this path, unlike the empty list used for empty
                        // replies.
                        allUserResponseInterface.onAllUserResponseReceived("error_status", 0, null);
                    }
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Same paging, session check and reply handling as allUsers, but it loads the users whose ids
     * are given as one comma-separated string, and the screen guard uses
     * CHOOSE_USER_ACTIVITY_RUNNING instead.
     */
    public static void chooseUsers(Activity activity, SharedPreferences sharedPreferences,
                                   int count, String userIdsSeparateByComa,
                                   AllUserResponseInterface allUserResponseInterface,
                                   boolean loadByFullList) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            // Same clamp as in allUsers: loadByFullList true or a count of 0 or less both send 0.
            int loadValue = loadByFullList ? 0 : Math.max(count, 0);
            CommonMethods.showLog(TAG, "chooseUsers selectedUsersId : " + userIdsSeparateByComa);
            Call<AllUsersResponse> call = CommonWebServices.getRetrofit().chooseUsers(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""), userIdsSeparateByComa, loadValue);
            call.enqueue(new Callback<AllUsersResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllUsersResponse> call, @NonNull Response<AllUsersResponse> response) {
                    // Replies are dropped unless the choose-user counter is above zero when they
                    // arrive.
                    if (MyConstants.CHOOSE_USER_ACTIVITY_RUNNING > 0) {
                        AllUsersResponse chooseUsersResponse = response.body();
                        if (chooseUsersResponse != null) {
                            if (chooseUsersResponse.getStatus() != null) {
                                switch (chooseUsersResponse.getStatus()) {
                                    case "1":
                                        allUserResponseInterface.onAllUserResponseReceived("1",
                                                chooseUsersResponse.getLimitValue(), chooseUsersResponse.getData());
                                        break;
                                    case "10":
                                        CommonMethods.sessionOut(activity);
                                        break;
                                }
                            } else {
                                CommonMethods.showLog(TAG, "Response status khali hai ");
                                // Empty list for missing-status and empty replies; onFailure below
                                // passes null instead.
                                allUserResponseInterface.onAllUserResponseReceived("error_status", 0, new ArrayList<>());
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response khali hai ");
                            allUserResponseInterface.onAllUserResponseReceived("error_status", 0, new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AllUsersResponse> call, @NonNull Throwable t) {
                    if (MyConstants.CHOOSE_USER_ACTIVITY_RUNNING > 0) {
                        CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                        // Null data on network failure, so the callback must null-check the list.
                        allUserResponseInterface.onAllUserResponseReceived("error_status", 0, null);
                    }
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Fetches one account's details. Statuses "1" and "0" both call back with the reply's data and
     * the status, so the caller tells them apart. A null status, a null body or a failure calls
     * back with "error_status" and null data. "10" logs out, and any other status only hides the
     * dialog.
     */
    public static void getUserDetail(Activity activity,
                                     LoadingDialog loadingDialog,
                                     SharedPreferences sharedPreferences,
                                     String userIdToGetDetail,
                                     UserDetailResponseInterface userDetailResponseInterface) {
        CommonMethods.showLog(TAG, "getUserDetail Called");
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            Call<UserDetailResponse> call = CommonWebServices.getRetrofit().getUserDetail(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    userIdToGetDetail);
            call.enqueue(new Callback<UserDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserDetailResponse> call, @NonNull Response<UserDetailResponse> response) {
                    // Hidden before any callback, so the receiver runs with the dialog closed.
                    loadingDialog.hideDialog();
                    UserDetailResponse userDetailResponse = response.body();
                    if (userDetailResponse != null) {
                        if (userDetailResponse.getStatus() != null) {
                            switch (userDetailResponse.getStatus()) {
                                case "1":
                                    userDetailResponseInterface.onUserDetailReceive("1", userDetailResponse.getData());
                                    break;
                                case "0":
                                    // Status "0" still passes whatever data the reply carried,
                                    // which may be null.
                                    userDetailResponseInterface.onUserDetailReceive("0", userDetailResponse.getData());
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response status khali hai ");
                            // The same "error_status" with null data is used on every error path,
                            // so the caller cannot tell them apart.
                            userDetailResponseInterface.onUserDetailReceive("error_status", null);
                        }
                    } else {
                        CommonMethods.showLog(TAG, "Response khali hai ");
                        userDetailResponseInterface.onUserDetailReceive("error_status", null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserDetailResponse> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                    userDetailResponseInterface.onUserDetailReceive("error_status", null);
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Sends edited profile fields for the account userIdToUpdate and passes any non-null status,
     * including "10", straight to the callback without calling sessionOut. A missing status or
     * body shows a no-response toast, and a failure a network toast, both without a callback.
     * Local preferences are not updated here, even when the edited account is the signed-in user.
     */
    public static void updateUserDetail(Activity activity,
                                        LoadingDialog loadingDialog,
                                        SharedPreferences sharedPreferences,
                                        String userIdToUpdate,
                                        String name, String username, String email,
                                        String phoneNumber, String companyName,
                                        NotifyProcessCompletedInterface notifyProcessCompletedInterface) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            CommonMethods.showLog(TAG, "accountId " + userIdToUpdate);
            CommonMethods.showLog(TAG, "name " + name);
            CommonMethods.showLog(TAG, "username " + username);
            CommonMethods.showLog(TAG, "email " + email);
            CommonMethods.showLog(TAG, "phoneNumber " + phoneNumber);
            CommonMethods.showLog(TAG, "companyName " + companyName);
            Call<StatusModel> call = CommonWebServices.getRetrofit().updateUserDetail(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    userIdToUpdate, name, username, email, phoneNumber, companyName);
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "createNewUser " + statusModel.getStatus());
                            // The status is passed through unchanged, so the caller maps "1", "0"
                            // or other values to messages.
                            notifyProcessCompletedInterface.onProcessCompleteStatus(statusModel.getStatus());
                        } else {
                            CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "createNewUser onFailure " + t.getMessage());
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Changes the user type of accountId. On "1" the current activity finishes with RESULT_OK and
     * without animation; if accountId is the signed-in user, the local user_type is updated first.
     * Statuses other than "1" and "10" hide the dialog and leave the screen open with no message.
     */
    public static void changeUserType(Activity activity, LoadingDialog loadingDialog,
                                      SharedPreferences sharedPreferences, String accountId, String userType) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            Call<StatusModel> call = CommonWebServices.getRetrofit().changeUserType(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    accountId, userType);
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "Response Status " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    // Ids are compared ignoring case; for example, a stored "U7"
                                    // matches an accountId of "u7". Without this write, the app's
                                    // own user_type would stay stale after changing the signed-in
                                    // account.
                                    if (sharedPreferences.getString("userId", "").equalsIgnoreCase(accountId)) {
                                        sharedPreferences.edit().putString("user_type", userType).apply();
                                    }
                                    // The result is set before finish(), so an activity started
                                    // with startActivityForResult receives RESULT_OK.
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response Status Khali hai ");
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "Response Khali hai ");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Sends the old and new password for the signed-in user. "1" toasts success and closes the
     * screen without animation, "0" toasts that the old password did not match and keeps the
     * screen open, and "10" logs out. Other statuses only hide the dialog.
     */
    public static void changePassword(Activity activity,
                                      LoadingDialog loadingDialog,
                                      SharedPreferences sharedPreferences,
                                      String oldUserPassword, String newUserPassword) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // The signed-in user's own userId is the only account id sent, so this changes only
            // the current account's password.
            Call<StatusModel> call = CommonWebServices.getRetrofit().changePassword(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    oldUserPassword, newUserPassword);
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "Response Status " + statusModel.getStatus());
                            switch (statusModel.getStatus()) {
                                case "1":
                                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.password_changed_successfully));
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    break;
                                // Treated as a wrong old password; the screen stays open so the
                                // user can try again.
                                case "0":
                                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.old_password_not_matched));
                                    break;
                                case "10":
                                    CommonMethods.sessionOut(activity);
                                    break;
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Response Status Khali hai ");
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "Response Khali hai ");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "Failure " + t.getMessage());
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Creates an account from within a signed-in session, unlike signUp, which needs none. Nothing
     * is stored locally, and a non-null reply status, including "10", goes unchanged to the
     * callback.
     */
    public static void createNewUser(Activity activity,
                                     LoadingDialog loadingDialog,
                                     SharedPreferences sharedPreferences,
                                     String name,
                                     String username,
                                     String password,
                                     String email,
                                     String phoneNumber,
                                     String companyName,
                                     String companyId,
                                     NotifyProcessCompletedInterface notifyProcessCompletedInterface) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            // After the session values, the order is companyId, email, phoneNumber, then
            // companyName, which follows the interface method and not this method's parameter
            // list.
            Call<StatusModel> call = CommonWebServices.getRetrofit().createNewUser(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""),
                    name, username, password, companyId, email, phoneNumber,
                    companyName, CommonMethods.getAppVersion(activity));
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    loadingDialog.hideDialog();
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            CommonMethods.showLog(TAG, "createNewUser " + statusModel.getStatus());
                            // Reached for every non-null status; "10" is not turned into a
                            // session-out here.
                            notifyProcessCompletedInterface.onProcessCompleteStatus(statusModel.getStatus());
                        } else {
                            CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                        }
                    } else {
                        CommonMethods.showLog(TAG, "createNewUser Response khali hai");
                        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.no_response_from_server));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "createNewUser onFailure " + t.getMessage());
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.network_failure));
                }
            });
        } else {
            CommonMethods.sessionOut(activity);
        }
    }

    /**
     * Checks a password against the signed-in account and reports the result through
     * onProcessCompleteInterface, tagged "verify_password". The status is "1" or "0" together with
     * a message. Any status other than "1" and "10", a null status, a null body and a network
     * failure all report "0"; the last three use the generic error string instead of a server
     * message.
     */
    public static void verifyPassword(Activity activity, LoadingDialog loadingDialog,
                                      SharedPreferences sharedPreferences,
                                      String userPassword, OnProcessCompleteInterface onProcessCompleteInterface) {
        String authorization = sharedPreferences.getString("authorization", "");
        if (!authorization.equals("")) {
            CommonMethods.showLog(TAG, "verifyPassword called");
            // Uses the password-verifying text instead of the generic loading text.
            loadingDialog.showDialog(activity.getString(R.string.verifying_your_password));
            Call<StatusModel> call = CommonWebServices.getRetrofit().verifyPassword(
                    authorization, sharedPreferences.getString("session_time", ""),
                    sharedPreferences.getString("userId", ""), userPassword);
            call.enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(@NonNull Call<StatusModel> call, @NonNull Response<StatusModel> response) {
                    StatusModel statusModel = response.body();
                    if (statusModel != null) {
                        if (statusModel.getStatus() != null) {
                            switch (statusModel.getStatus()) {
                                // On "1" the callback runs while the loading dialog is still
                                // showing; every other branch hides it first.
                                case "1":
                                    onProcessCompleteInterface.onProcessComplete("verify_password",
                                            "1", statusModel.getMessage());
                                    break;
                                case "10":
                                    loadingDialog.hideDialog();
                                    CommonMethods.sessionOut(activity);
                                    break;
                                // Any unlisted status, "0" included, reports "0" with the server's
                                // message.
                                default:
                                    loadingDialog.hideDialog();
                                    onProcessCompleteInterface.onProcessComplete("verify_password",
                                            "0", statusModel.getMessage());
                                    break;
                            }
                        } else {
                            loadingDialog.hideDialog();
                            CommonMethods.showLog(TAG, "verifyPassword Response khali hai");
                            // A body without a status reports "0" with the generic error string,
                            // since there is no server message to pass on.
                            onProcessCompleteInterface.onProcessComplete("verify_password",
                                    "0", activity.getString(R.string.error));
                        }
                    } else {
                        loadingDialog.hideDialog();
                        CommonMethods.showLog(TAG, "verifyPassword Response khali hai");
                        onProcessCompleteInterface.onProcessComplete("verify_password",
                                "0", activity.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusModel> call, @NonNull Throwable t) {
                    loadingDialog.hideDialog();
                    CommonMethods.showLog(TAG, "verifyPassword onFailure " + t.getMessage());
                    // Network failures report "0" with the same generic error string as empty
                    // replies, so the caller cannot tell these cases apart.
                    onProcessCompleteInterface.onProcessComplete("verify_password",
                            "0", activity.getString(R.string.error));
                }
            });

        } else {
            CommonMethods.sessionOut(activity);
        }
    }


}
