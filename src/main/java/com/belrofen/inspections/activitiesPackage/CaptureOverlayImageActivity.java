/*
 * Shows a live camera preview with an image from the "path" extra laid over it, with an adjustable
 * transparency and a switch that shows or hides it. The preview frame is resized to the overlay's
 * width-to-height ratio and the bottom bar to a share of the screen height, again on each
 * rotation. A capture writes to a fixed local file and a gallery pick is sent to a confirmation
 * screen. The "type" answer from request code 6 becomes the "success", "path" and "from_camera"
 * result extras before the screen closes. The slider value is kept in shared preferences between
 * visits.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.ImageChooserDialog;
import com.belrofen.inspections.modelsPackage.MeasurementsClass;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyCameraHandler;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;

public class CaptureOverlayImageActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener
{
    @BindView(R.id.overlayImage)
    ImageView overlayImage;
    @BindView(R.id.mPreviewView)
    PreviewView mPreviewView;
    @BindView(R.id.cameraPreviewOuterView)
    FrameLayout cameraPreviewOuterView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.swOnOff)
    SwitchCompat swOnOff;

    private ImageChooserDialog imageChooserDialog;
    private MyCameraHandler myCameraHandler;

    private String TAG=getClass().getSimpleName();
    /**
     * True after a capture tap and false after a gallery pick. It decides whether a rejected file
     * is deleted and is returned as "from_camera".
     */
    private boolean FROM_CAMERA=true;
    /**
     * The captured or chosen image; it is returned only when the answer is "save_image".
     */
    private String path="";
    private String overlayPath="";
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_overlay_image);
        ButterKnife.bind(this);

        // The same preference file holds "overlay_alpha_value", which is read here and written
        // when the slider is released.
        sharedPreferences=getSharedPreferences("shared_pref",MODE_PRIVATE);
        imageChooserDialog=new ImageChooserDialog(CaptureOverlayImageActivity.this);

        //Gather data from intent
        overlayPath=getIntent().getStringExtra("path");
        CommonMethods.showLog(TAG,"overlayPath : "+overlayPath);

        //Glide options
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE);

        //Load overlay image
        Glide.with(this).asBitmap().load(overlayPath)
                .apply(options).into(overlayImage);

        myCameraHandler=new MyCameraHandler(this,mPreviewView);
        // init runs before any capture or permission callback can use the handler.
        myCameraHandler.init();

        // setImageAlpha takes 0 to 255, so 100 starts the overlay partly transparent. setProgress
        // on the next lines then applies the saved value through onProgressChanged whenever it
        // differs from the bar's current progress.
        overlayImage.setImageAlpha(100);
        // The slider fades the overlay and starts at the value saved when it was last released.
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(sharedPreferences.getInt("overlay_alpha_value", 100));
        // Sizing needs the bound views and the overlay path, so it comes after both are set.
        adjustHeightWidth();
        // The overlay starts hidden, so the switch must be turned on before it shows.
        overlayImage.setVisibility(View.GONE);
        swOnOff.setOnCheckedChangeListener(this);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.closeLayout:
                onBackPressed();
                break;

            case R.id.capture:
                FROM_CAMERA=true;
                // The same file name is used for every capture, so each new capture targets the
                // same file in the local folder.
                path=CommonMethods.getLocalFilePath(CaptureOverlayImageActivity.this).concat("after_inspection_test_image").concat(".jpg");
                myCameraHandler.captureImage(path);
                break;

            case R.id.chooseLayout:
                imageChooserDialog.chooseImage();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //Chosen image result
        if (requestCode==3)
        {
            if (resultCode==RESULT_OK && data!=null && data.getData()!=null)
            {
                FROM_CAMERA=false;
                path=CommonMethods.getImagePath(data.getData(),CaptureOverlayImageActivity.this);
                MyNavigations.goToImageConfirmActivity(CaptureOverlayImageActivity.this,path,FROM_CAMERA,false);
            }
        }
        else if (requestCode==6)
        {
            if (resultCode==RESULT_OK)
            {
                // A RESULT_OK answer with no intent returns nothing and leaves this screen open.
                // Any other result code is treated as failure below.
                if (data!=null)
                {
                    String result=data.getStringExtra("type");
                    CommonMethods.showLog(TAG,"TYPE "+result);
                    if (result!=null)
                    {
                        switch (result)
                        {
                            case "save_image":
                                sendDataBack(true,path);
                                break;

                            case "image_rejected":
                                // Only a captured file is deleted on rejection; a picked gallery
                                // image is left on disk.
                                if (FROM_CAMERA)
                                {
                                    boolean status=new File(path).delete();
                                    CommonMethods.showLog(TAG,"delete result "+status);
                                }
                                sendDataBack(false,"");
                                break;

                            // Any unknown type is treated the same as a rejection, but no file is
                            // deleted.
                            default:
                                sendDataBack(false,"");
                        }
                    }
                    else
                    {
                        CommonMethods.showLog(TAG,"TYPE NULL HAI");
                        sendDataBack(false,"");
                    }
                }
            }
            else
            {
                sendDataBack(false,"");
            }
        }
    }

    /**
     * Send result back to the calling activity
     * @param success whether an image was saved
     * @param path path of the saved image
     */
    private void sendDataBack(boolean success,String path)
    {
        // The result code is always RESULT_OK, so the caller must read "success" to tell a saved
        // image from a failure. On failure, "path" is an empty string.
        Intent intent=new Intent();
        intent.putExtra("success",success);
        intent.putExtra("path",path);
        intent.putExtra("from_camera",FROM_CAMERA);
        setResult(RESULT_OK,intent);
        // This goes through the overridden onBackPressed, so the screen also closes without a
        // transition.
        onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the camera handler's own request code is handled. If permissions are granted the
        // preview starts; if not, a message is shown and the screen closes.
        if (requestCode == myCameraHandler.REQUEST_CODE_PERMISSIONS)
        {
            if(myCameraHandler.allPermissionsGranted())
            {
                myCameraHandler.startCamera(); // start camera if permission has been granted by user
            } else{
                CommonMethods.showSmallCustomToast(CaptureOverlayImageActivity.this,getString(R.string.permission_message));
                onBackPressed();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The progress value is used directly as the overlay alpha, so moving the slider changes
        // the transparency live.
        overlayImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Saved only when the finger lifts, not on every step; apply writes in the background.
        sharedPreferences.edit().putInt("overlay_alpha_value",seekBar.getProgress()).apply();
    }

    /**
     * Adjusts the camera preview layout according to the overlay image proportions and sizes the bottom layout.
     */
    private void adjustHeightWidth()
    {
        // Both the preview sizing and the bottom bar use these screen dimensions.
        int deviceWidth=CommonMethods.getScreenWidth(CaptureOverlayImageActivity.this);
        int deviceHeight=CommonMethods.getScreenHeight(CaptureOverlayImageActivity.this);


        BitmapFactory.Options options=new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read, not the pixels. A file that cannot be
        // decoded leaves the sizes non-positive, and the check below then skips the preview
        // sizing.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(overlayPath,options);
        int imageHeight=options.outHeight;
        int imageWidth=options.outWidth;

        if (imageWidth>0 && imageHeight>0)
        {
            if (deviceWidth>0 && deviceHeight>0)
            {
                //Get actual angle by which the image has to be rotated and gather the comparable width and height according to the orientation
                MeasurementsClass measurementsClass=CommonMethods.getImageOrientation(CommonMethods.getActualOrientation(overlayPath),imageWidth,imageHeight);
                imageWidth=measurementsClass.getWidth();
                imageHeight=measurementsClass.getHeight();

                //Adjust width and height of camera layout according to image and display proportion(screen width and height)
                FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)cameraPreviewOuterView.getLayoutParams();

                //Decide on the basis of width of device
                if (deviceWidth>deviceHeight)
                {
                    layoutParams.width=(imageWidth*deviceHeight)/imageHeight;
                    layoutParams.height=deviceHeight;
                }
                else
                {
                    layoutParams.width=deviceWidth;
                    layoutParams.height=(imageHeight*deviceWidth)/imageWidth;
                }
                cameraPreviewOuterView.setLayoutParams(layoutParams);
            }
        }

        // The bottom bar is sized even when the overlay could not be read.
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)bottomLayout.getLayoutParams();

        //Get orientation from context
        int ORIENTATION = getApplicationContext().getResources().getConfiguration().orientation;
        CommonMethods.showLog(TAG,"orientation "+ORIENTATION);

        // The bar gets 20% of the height in landscape and 15% otherwise: for example 216 px of a
        // 1080 px height, or 300 px of 2000 px.
        switch (ORIENTATION)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutParams.height=(20 * deviceHeight) / 100;
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                layoutParams.height=(15 * deviceHeight) / 100;
                break;

            default:
                layoutParams.height=(15 * deviceHeight) / 100;
        }
        bottomLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        //Check orientation
        if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            adjustHeightWidth();
        }
        else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
        {
            adjustHeightWidth();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Switching the overlay off only hides it; its alpha and the loaded image stay as they
        // are.
        if (isChecked)
        {
            overlayImage.setVisibility(View.VISIBLE);
        }
        else
        {
            overlayImage.setVisibility(View.GONE);
        }
    }
}
