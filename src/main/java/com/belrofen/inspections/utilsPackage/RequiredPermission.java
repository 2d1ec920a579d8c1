/*
 * Finds which storage and camera permissions are not granted and asks the system for them.
 * checkPermissions rebuilds the missing list, and callPermission requests whatever that list
 * holds, so the list should be refreshed first. The constructor adds only the storage entries.
 * Below API level 23, every check counts as granted.
 */
package com.belrofen.inspections.utilsPackage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.belrofen.inspections.R;

import java.util.ArrayList;

public class RequiredPermission {
    private String TAG = this.getClass().getSimpleName();

    /**
     * Filled by the constructor with storage only, or by checkPermissions with storage and camera;
     * callPermission reads it.
     */
    private ArrayList<String> missingPermissions;
    private Activity activity;

    public RequiredPermission(Activity activity) {
        this.activity = activity;
        missingPermissions = new ArrayList<>();
        if (!checkReadWritePermission()) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public boolean checkPermissions() {
        // A fresh list each time, so repeated checks do not add duplicate entries.
        missingPermissions = new ArrayList<>();
        // Only READ is checked, but both WRITE and READ are added when it is missing.
        if (!checkReadWritePermission()) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!checkCameraPermission()) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }
        CommonMethods.showLog(TAG, "checkPermissionToCall SIZE " + missingPermissions.size());

        return missingPermissions.isEmpty();
    }

    public void callPermission() {
        String[] missingPermissionsArray = new String[missingPermissions.size()];
        missingPermissionsArray = missingPermissions.toArray(missingPermissionsArray);
        CommonMethods.showLog(TAG, "callPermission " + missingPermissions.size());
        // The list is checked again here. An empty array passes, so no request is made.
        if (!hasPermissions(activity, missingPermissionsArray)) {
            // The result comes back through the activity's permission callback with request code
            // 1.
            ActivityCompat.requestPermissions(activity, missingPermissionsArray, 1);// 1 is a request code
        }
    }


    public boolean checkReadWritePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    private static boolean hasPermissions(Context activity, String... permissions) {
        // A null array or a device below API level 23 counts as all granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void showMessageAndCallPermission() {
        // Shows the message first, then refreshes the list and requests what is missing.
        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.permission_message));
        checkPermissions();
        callPermission();
    }
}
