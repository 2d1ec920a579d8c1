/*
 * Callback handing an android.graphics.Bitmap to the implementer through onImageCapture.
 */
package com.belrofen.inspections.interfacePackage;

import android.graphics.Bitmap;

public interface ImageCaptureInterface {

    public void onImageCapture(Bitmap bitmap);

}
