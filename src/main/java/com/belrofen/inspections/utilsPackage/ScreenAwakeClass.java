/*
 * Keeps a single process-wide screen-dim wake lock so the screen stays on. startScreenWakeLock and
 * stopScreenWakeLock acquire and release it, and any exception, including a missing lock, is only
 * logged.
 */
package com.belrofen.inspections.utilsPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class ScreenAwakeClass {
    @SuppressLint("StaticFieldLeak")
    private static ScreenAwakeClass instance;
    private PowerManager.WakeLock wakeLock;


    private String TAG = this.getClass().getSimpleName();

    private ScreenAwakeClass(Context context) {
        PowerManager powermanager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powermanager != null) {
            // If PowerManager is null, wakeLock stays null, and the start and stop calls below
            // throw, which is caught and logged.
            wakeLock = powermanager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, context.getPackageName());
        }
    }

    // static method to get single instance of class.
    public static synchronized ScreenAwakeClass getInstance(Context context) {
        if (instance == null)
            instance = new ScreenAwakeClass(context);

        return instance;
    }

    void startScreenWakeLock() {
        try {
            // Acquired with no timeout, so it is held until released. Wake locks are reference
            // counted by default, so each acquire needs its own release.
            wakeLock.acquire();
            CommonMethods.showLog(TAG, "startScreenWakeLock ");
        } catch (Exception e) {
            CommonMethods.showLog(TAG, "startScreenWakeLock Exception " + e.getMessage());
        }
    }

    void stopScreenWakeLock() {
        try {
            // Releasing a lock that is not held throws a RuntimeException, which is caught here.
            wakeLock.release();
            CommonMethods.showLog(TAG, "stopScreenWakeLock ");
        } catch (Exception e) {
            CommonMethods.showLog(TAG, "stopScreenWakeLock Exception " + e.getMessage());
        }
    }
}
