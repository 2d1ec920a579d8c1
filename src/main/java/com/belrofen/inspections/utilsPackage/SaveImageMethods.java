/*
 * Writes images into the app's private internal storage on background threads and reports each
 * result to a SaveImageInterface on the UI thread. saveImageBitmap encodes a Bitmap as PNG, and
 * copyImageFromPath copies an existing file byte by byte. Both methods return at once and pass
 * imagename back with the result, so callers can match a result to its request. MODE_PRIVATE
 * creates the target file or replaces an existing one with the same name.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.SaveImageInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageMethods {

    private static String TAG = "SaveImageMethods";

    /**
     * The result reaches the caller only through saveImageInterface, after the thread finishes.
     */
    public static void saveImageBitmap(final Activity activity, final Bitmap theImage, final String imagename, final SaveImageInterface saveImageInterface) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    out = activity.openFileOutput(imagename, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value 100 is ignored. saved holds the result
                    // of compress and stays false if compress or openFileOutput throws.
                    saved = theImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                } finally {
                    try {
                        // The outcome is decided in finally, so one callback is posted whether
                        // compress returned true, returned false or threw. If close throws, the
                        // exception message is reported instead.
                        if (out != null && saved) {
                            out.close();
                            CommonMethods.showLog(TAG, "building image saved");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveImageInterface.onImageSaved(true, activity.getString(R.string.image_saved_successfully), imagename);
                                }
                            });
                        } else {
                            // The file may already exist, empty or partly written, when compress
                            // fails; the stream is still closed.
                            if (out != null) {
                                out.close();
                            }
                            CommonMethods.showLog(TAG, "out null hai");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveImageInterface.onImageSaved(false, activity.getString(R.string.cant_save_image), imagename);
                                }
                            });
                        }

                    } catch (IOException e) {
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveImageInterface.onImageSaved(false, e.getMessage(), imagename);
                            }
                        });

                    }
                }
            }
        }.start();

    }

    public static void copyImageFromPath(final Activity activity, final String currentPath, final String imagename, final SaveImageInterface saveImageInterface) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The destination is opened before the source, so a missing source still creates
                // or empties imagename before the FileNotFoundException.
                try (OutputStream myOutput = activity.openFileOutput(imagename, Context.MODE_PRIVATE);
                     InputStream inputStream = new FileInputStream(currentPath)) {

                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies 1 KB chunks until read returns -1.
                    while ((length = inputStream.read(buffer)) != -1) {
                        myOutput.write(buffer, 0, length);
                        myOutput.flush();
                    }
                    myOutput.close();
                    CommonMethods.showLog(TAG, "copyImageFromPath saved");
                    // This success callback is posted before try-with-resources closes
                    // inputStream.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImageInterface.onImageSaved(true, activity.getString(R.string.image_saved_successfully), imagename);
                        }
                    });
                } catch (FileNotFoundException e) {
                    CommonMethods.showLog(TAG, "copyImageFromPath FILE FileNotFoundException " + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImageInterface.onImageSaved(false, e.getLocalizedMessage(), imagename);
                        }
                    });
                } catch (IOException e) {
                    CommonMethods.showLog(TAG, "copyImageFromPath FILE IOException " + e.getMessage());

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImageInterface.onImageSaved(false, e.getLocalizedMessage(), imagename);
                        }
                    });
                }
            }
        }.start();

    }
}
