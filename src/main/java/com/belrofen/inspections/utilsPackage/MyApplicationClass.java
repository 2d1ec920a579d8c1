/*
 * Application subclass that only runs the platform's default startup.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Application;

public class MyApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
