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

    private ArrayList<String> stockList;
    private Activity activity;

    public RequiredPermission(Activity activity) {
        this.activity = activity;
        stockList = new ArrayList<>();
        if (!checkReadWritePermission()) {
            stockList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            stockList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public boolean checkPermissions() {
        stockList = new ArrayList<>();
        if (!checkReadWritePermission()) {
            stockList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            stockList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!checkCameraPermission()) {
            stockList.add(Manifest.permission.CAMERA);
        }
        CommonMethods.showLog(TAG, "checkPermissionToCall SIZE " + stockList.size());

        return stockList.isEmpty();
    }

    public void callPermission() {
        String[] stockArr = new String[stockList.size()];
        stockArr = stockList.toArray(stockArr);
        CommonMethods.showLog(TAG, "callPermission " + stockList.size());
        if (!hasPermissions(activity, stockArr)) {
            ActivityCompat.requestPermissions(activity, stockArr, 1);// 1 is a request code
        }
    }


    public boolean checkReadWritePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    private static boolean hasPermissions(Context activity, String... permissions) {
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
        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.permission_message));
        checkPermissions();
        callPermission();
    }
}
