/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is saved in the "shared_pref"
 * preferences and passed on to the server when the user is logged in. Each incoming data message
 * is acted on only while "login_status" is true. The payload's "message" entry is itself parsed as
 * JSON, and its "type" picks one action: posting a notification, saving changed account fields to
 * the same preferences and refreshing the navigation options, or, for a blocked account,
 * cancelling all notifications and wiping all saved preferences. Types not listed, and payloads
 * without "message" or "type", cause no action.
 */
package com.belrofen.inspections.servicesPackage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.utilsPackage.AllNotificationsClass;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessageService extends FirebaseMessagingService {

    String TAG = getClass().getSimpleName();
    /**
     * Assigned at the start of each onMessageReceived call; onNewToken uses its own local variable
     * instead.
     */
    SharedPreferences sharedPreferences;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        CommonMethods.showLog(TAG, "onNewToken : " + token);

        // The token is stored under "fcm_token" whether or not anyone is logged in.
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fcm_token", token);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the same object passed to updateFCMToken below already holds the new token.
        editor.apply();

        // When logged out the server is not contacted here; only the stored value is kept.
        boolean loginStatus = sharedPreferences.getBoolean("login_status", false);
        if (loginStatus) {
            CommonWebServicesUser.updateFCMToken(sharedPreferences);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        CommonMethods.showLog(TAG, "getData: " + message.getData());
        // Each message reads "login_status" from here. Once an "accountBlocked" message has
        // cleared the preferences, later messages are ignored until the flag is true again.
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        if (sharedPreferences.getBoolean("login_status", false)) {
            // is user logged in, check if message is empty , then take action
            if (message.getData() != null) {
                // message is there
                JSONObject mainObject = new JSONObject(message.getData());
                // The data map becomes a JSONObject so its "message" entry can be checked and read
                // as a string.
                if (mainObject.has("message")) {
                    // the "message" entry holds a JSON string with a "type" field
                    try {
                        // The "message" value is JSON text nested inside the data map. If it is
                        // not valid JSON, or a field read below is missing, the JSONException is
                        // logged at the catch and the rest of the handling is skipped.
                        JSONObject messageObject = new JSONObject(mainObject.getString("message"));
                        if (messageObject.has("type")) {
                            String type = messageObject.getString("type");

                            // check what is the type of message received
                            switch (type) {
                                case "newAppUpdateAvailable":
                                    // The notification text is the nested object's own "message"
                                    // field.
                                    AllNotificationsClass.newUpdateAvailable(FcmMessageService.this, getString(R.string.app_name), messageObject.getString("message"), 1);
                                    break;

                                case "newAccountCreated":
                                    AllNotificationsClass.sendNewAccountCreatedNotification(FcmMessageService.this, getString(R.string.app_name), "New Account has been created. Click here to review account.", 2);
                                    break;

                                case "accountBlocked":
                                    // Every notification already shown by the app is cancelled
                                    // first, so only the deactivation notice posted below remains.
                                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    if (manager != null) {
                                        // remove previous notifications
                                        manager.cancelAll();
                                    }

                                    // notify user
                                    AllNotificationsClass.sendCommonNotification(FcmMessageService.this, getString(R.string.app_name), "Your Account has been deactivated by Admin.", LoginActivity.class, 3, "account_blocked");

                                    // clear the sharedPrefs
                                    sharedPreferences.edit().clear().apply();
                                    break;

                                case "addedInBuildingInspection":
                                    AllNotificationsClass.sendCommonNotification(FcmMessageService.this, getString(R.string.app_name), "You have been appointed to do a building inspection. Please sync the data before going to site.", MainActivity.class, 4, "new_building_inspection");
                                    break;

                                case "updatedBuildingInspection":
                                    AllNotificationsClass.sendCommonNotification(FcmMessageService.this, getString(R.string.app_name), "Building Inspection has been updated. Please sync the data before going to site.", MainActivity.class, 4, "new_building_inspection");
                                    break;

                                case "new3DModelRequest":
                                    // Only super accounts whose payload carries a "requestId" get
                                    // this notification; any other account drops the message
                                    // without a log.
                                    if (sharedPreferences.getBoolean("is_super_account", false) && messageObject.has("requestId")) {
                                        // if account is super and has requestId in the json
                                        String requestId = messageObject.getString("requestId");
                                        AllNotificationsClass.sendRequest3DModelDetailNotification(FcmMessageService.this, getString(R.string.app_name), "New 3D Model Request Received. Click here to see detail.", requestId,  6);
                                    }
                                    break;

                                case "userTypeChanged":
                                    // A message without "userType" is ignored.
                                    if (messageObject.has("userType")) {
                                        // save userType
                                        String userType = messageObject.getString("userType");
                                        // Saved under "user_type" first. The notification text
                                        // then repeats the same value, e.g. "Admin" gives "Your
                                        // account has been switched to Admin Account.".
                                        sharedPreferences.edit().putString("user_type", userType).apply();

                                        AllNotificationsClass.sendUserProfileNotification(FcmMessageService.this, getString(R.string.app_name), "Your account has been switched to " + userType + " Account.", 7, sharedPreferences.getString("userId", ""));

                                        MyNavigations.refreshNavigationOptions(FcmMessageService.this);
                                    }
                                    break;

                                case "userInfoUpdated":
                                    // Only "name" is checked. The other five fields are read with
                                    // getString, so if any is absent a JSONException is thrown
                                    // before any preference is written, and nothing is saved.
                                    if (messageObject.has("name")) {
                                        String name = messageObject.getString("name");
                                        String username = messageObject.getString("username");
                                        String phoneNumber = messageObject.getString("phoneNumber");
                                        String email = messageObject.getString("email");
                                        String companyId = messageObject.getString("companyId");
                                        String companyName = messageObject.getString("companyName");

                                        // Each field is applied through its own editor, so these
                                        // are six separate writes, not one batch.
                                        sharedPreferences.edit().putString("name", name).apply();
                                        sharedPreferences.edit().putString("username", username).apply();
                                        sharedPreferences.edit().putString("phone_number", phoneNumber).apply();
                                        sharedPreferences.edit().putString("email", email).apply();
                                        sharedPreferences.edit().putString("company_id", companyId).apply();
                                        sharedPreferences.edit().putString("company_name", companyName).apply();

                                        // Runs only after all six fields are stored.
                                        MyNavigations.refreshNavigationOptions(FcmMessageService.this);
                                    }
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
                    }
                } else {
                    // Logged when the data map has no "message" entry; nothing else happens.
                    CommonMethods.showLog(TAG, "MESSAGE NAHI AYA");
                }
            }
        }

    }

}
