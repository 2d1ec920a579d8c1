/*
 * Shows a full-width, untitled dialog with two options that start either an image picker or the
 * camera for the calling activity, once the RequiredPermission checks pass. The constructor sets
 * up the window and wires both text views to onClick, which routes each tap to chooseImage or
 * captureImage. Both launch their intent through the activity's startActivityForResult, with
 * request codes 3 and 4, so the result goes to that activity and not to this class, and then
 * dismiss the dialog. For the camera, the target file's path is stored before launch so the
 * activity can read it with getPath after the capture returns.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belrofen.inspections.R;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.RequiredPermission;

import java.io.File;

public class ImageChooserDialog implements View.OnClickListener {

    /**
     * Created once per instance and reused; showDialog and hideDialog check isShowing, so repeated
     * calls do nothing.
     */
    private final Dialog dialog;

    private Activity activity;

    private RequiredPermission requiredPermission;

    /**
     * Empty until captureImage runs; each capture overwrites it with a new timestamped file path,
     * so getPath reports the most recent capture started.
     */
    private String path = "";

    private String TAG = this.getClass().getSimpleName();

    /**
     * The transparent background lets the layout draw the dialog's visible shape. Copying the
     * current window attributes before changing width and height keeps the window's other
     * settings.
     */
    public ImageChooserDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_chooser_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);

            TextView gallery = dialog.findViewById(R.id.gallery);
            TextView camera = dialog.findViewById(R.id.camera);

            gallery.setOnClickListener(this);
            camera.setOnClickListener(this);
        }

        // Built with the same activity, so permission prompts appear over it.
        requiredPermission = new RequiredPermission(activity);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery:
                chooseImage();
                break;
            case R.id.camera:
                captureImage();
                break;
        }
    }

    /**
     * Without read/write permission no picker starts and the dialog stays open while
     * RequiredPermission asks, so the user must tap again after granting. Otherwise a chooser over
     * ACTION_PICK for any image type starts with request code 3.
     */
    public void chooseImage() {
        if (requiredPermission.checkReadWritePermission()) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(photoPickerIntent, activity.getString(R.string.choose_image)), 3);
            hideDialog();
        } else {
            requiredPermission.showMessageAndCallPermission();
        }
    }

    /**
     * Needs both read/write and camera permission; if either is missing, the same
     * showMessageAndCallPermission prompt runs and nothing launches.
     */
    public void captureImage() {
        if (requiredPermission.checkReadWritePermission()) {
            if (requiredPermission.checkCameraPermission()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The app-named subfolder, e.g. "/AppName/".
                String appSubfolder = File.separator + activity.getString(R.string.app_name) + File.separator;
                // The millisecond timestamp gives each capture a distinct name, such as
                // "myImage-123.jpg".
                String name = "myImage-" + System.currentTimeMillis() + ".jpg";

                Uri imageUri = null;

                // From KitKat up, the file goes into the public Pictures directory under the
                // app-named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + appSubfolder);
                    // mkdirs also creates missing parent folders; its result is not checked in
                    // this branch.
                    if (!dir.exists())
                        dir.mkdirs();
                    File file = new File(dir, name);
                    // Saved before the camera starts so that getPath can locate the file once the
                    // result comes back.
                    this.path = file.getPath();
                    // FileProvider turns the file into a content URI under the configured
                    // authority; getUriForFile throws IllegalArgumentException if the file is
                    // outside the provider's configured paths.
                    imageUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
                } else {
                    // Below KitKat, the folder is named after the app at the root of external
                    // storage.
                    File appFolder = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name));
                    if (!appFolder.exists()) {
                        boolean result = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator).mkdirs();
                        CommonMethods.showLog(TAG, "result " + result);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator, name);
                    // Removes any existing file with the same name so the camera writes a fresh
                    // one.
                    if (file.exists()) {
                        boolean delete = file.delete();
                        CommonMethods.showLog(TAG, "delete file result " + delete);
                    }

                    // Builds the same path string as the file above, so getPath and the URI point
                    // to one file.
                    this.path = Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator + name;
                    imageUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
                }

                CommonMethods.showLog(TAG, "Uri " + imageUri);
                // EXTRA_OUTPUT tells the camera app to write the full image to this URI.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 4 lets the activity tell a capture apart from a gallery pick (3).
                activity.startActivityForResult(cameraIntent, 4);
                hideDialog();
            } else {
                requiredPermission.showMessageAndCallPermission();
            }
        } else {
            requiredPermission.showMessageAndCallPermission();
        }
    }

    /**
     * Returns "" if no capture has been started on this instance.
     */
    public String getPath() {
        return path;
    }
}
