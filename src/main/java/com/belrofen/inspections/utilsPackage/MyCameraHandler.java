/*
 * Runs a rear camera preview on a PreviewView and saves photos to a file path. init first checks
 * camera and storage permissions and either asks for them with REQUEST_CODE_PERMISSIONS or starts
 * the camera. startCamera waits for the camera provider, and bindPreview ties preview, image
 * analysis and image capture to the activity's lifecycle, using HDR where the device offers it.
 * captureImage only works after that binding has set imageCapture; it writes the file on a
 * background thread and then opens the image confirmation screen on the UI thread.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.extensions.ExtensionMode;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.belrofen.inspections.R;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MyCameraHandler {

    private final Activity activity;
    private PreviewView mPreviewView;
    /**
     * Capture callbacks run on this single background thread, so any UI work in them has to be
     * posted to the UI thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private ImageCapture imageCapture;

    public  int REQUEST_CODE_PERMISSIONS = 1001;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String TAG = getClass().getSimpleName();

    public MyCameraHandler(Activity activity, PreviewView mPreviewView){
        this.activity = activity;
        this.mPreviewView = mPreviewView;
    }

    public void init(){

        // When a permission is missing, the camera is not started here; startCamera has to be
        // called again once the request under REQUEST_CODE_PERMISSIONS is granted.
        if (allPermissionsGranted()) {
            CommonMethods.showLog(TAG, "GRANTED");
            startCamera();
        } else {
            CommonMethods.showLog(TAG, "NOT GRANTED");
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    public void startCamera() {

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(activity);

        // The listener runs on the main thread after the provider future completes, so get()
        // returns at once or throws the failure it holds. Either exception is only logged, and no
        // camera starts.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException e) {
                CommonMethods.showLog(TAG, "ExecutionException : " + e.getLocalizedMessage());
            } catch (InterruptedException e) {
                CommonMethods.showLog(TAG, "InterruptedException : " + e.getLocalizedMessage());
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    private void bindPreview(@NonNull ProcessCameraProvider cameraProvider) throws ExecutionException, InterruptedException {

        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

        ImageCapture.Builder builder = new ImageCapture.Builder();
        // HDR is enabled through the camera selector, so the capture use case is bound with it.
        ExtensionsManager extensionsManager = ExtensionsManager.getInstanceAsync(activity, cameraProvider).get();

        // Query if extension is available (optional).
        if (extensionsManager.isExtensionAvailable(cameraSelector, ExtensionMode.HDR)) {
            // Enable the extension if available.
            cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(cameraSelector, ExtensionMode.HDR);
        }

        // Rotation is read once at bind time, so photos taken after the device turns keep the
        // earlier orientation.
        imageCapture = builder
                .setTargetRotation(activity.getWindowManager().getDefaultDisplay().getRotation()).build();

        preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

        // The activity must implement LifecycleOwner or this cast fails. The bound camera then
        // stops and restarts with the activity's lifecycle.
        cameraProvider.bindToLifecycle((LifecycleOwner) activity, cameraSelector, preview, imageAnalysis, imageCapture);
    }

    public boolean allPermissionsGranted() {

        // Returns false at the first permission not granted, so both permissions are needed for
        // true.
        for (String REQUIRED_PERMISSION : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, REQUIRED_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void captureImage(String imageAddress) {

        final File file = new File(imageAddress);

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        // imageCapture is null until bindPreview has run, so this call needs the camera to be
        // bound already.
        imageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback () {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {

                CommonMethods.showLog(TAG, "IMAGE SAVED");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Navigation needs the UI thread, while this callback runs on the
                        // executor's thread.
                        MyNavigations.goToImageConfirmActivity(activity, file.getAbsolutePath(), true, true);
                    }
                });
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {

                // The failure is logged and shown to the user on the UI thread.
                CommonMethods.showLog(TAG, "onError : " + error.getMessage());
                activity.runOnUiThread(() -> CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.cant_save_image)));
            }
        });
    }
}
