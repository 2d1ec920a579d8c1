/*
 * Shows the image at the "path" extra, lets the user rotate it in quarter turns and accept or
 * reject it, and returns the choice to the calling screen as a result intent. onCreate binds the
 * views and reads the extras, then rotateImage loads the file through Glide with both caches off
 * and the current rotateAngle applied. A failed load opens the alert whose ok button answers
 * "retake_image". The alert's buttons and the yes/no buttons all arrive in onClick. That either
 * finishes at once or, when rotation is offered for a camera image, calls saveImage to write the
 * rotated bitmap back over the same path on a worker thread first. Every exit goes through
 * sendResultBack, which returns type, path and the camera flag.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.RotationTransformation;
import com.belrofen.inspections.designsPackage.ZoomImageView;
import com.belrofen.inspections.dialogsPackage.CustomAlertDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageConfirmationActivity extends ParentActivity implements View.OnClickListener
{
    /**
     * Built in setData with this activity as its click listener, so clicks on its buttons arrive
     * in onClick; rotateImage and saveImage show it when the image cannot be loaded.
     */
    private CustomAlertDialog customAlertDialog;
    /**
     * Modal progress shown only while saveImage loads and writes a rotated image; every branch of
     * saveImage's asynchronous work hides it again.
     */
    private LoadingDialog loadingDialog;
    /**
     * Spinner over the image, made visible at the start of each rotateImage call and hidden by
     * either listener callback.
     */
    @BindView(R.id.loadingProgress)
    AVLoadingIndicatorView loadingProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView)
    ZoomImageView imageView;
    /**
     * Read from the "path" extra. It is the Glide source and the file that saveImage overwrites,
     * and it is returned unchanged in every result; getStringExtra gives null when the extra is
     * absent.
     */
    private String path="";
    private boolean isCameraImage;
    /**
     * Together with isCameraImage, decides whether the rotate item is shown and whether yes goes
     * through saveImage; both must be true.
     */
    private boolean showRotation=false;
    /**
     * Degrees passed to RotationTransformation; onOptionsItemSelected cycles it 0 → 90 → 180 → 270
     * → 0. While it is 0, saveImage leaves the file untouched.
     */
    private int rotateAngle=0;
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // ButterKnife binding must come before setData, because setData writes to toolbar and
        // title and ends in rotateImage, which uses loadingProgress and imageView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_confirmation);
        initTAG();
        bindUI();
        setData();
    }

    private void initTAG()
    {
        //used for logs
        if(TAG==null)
        {
            // For this class the tag is "ImageConfirmationActivity".
            TAG= this.getClass().getSimpleName();
        }
    }

    /*
  This method is initialize all the views
   */
    private void bindUI()
    {
        //set up the butter knife
        ButterKnife.bind(this);
    }

    /*
This method is used to get the Data from the bundle i.e how the screen is opened what data is received from previous screen
*/
    private void setData()
    {
        //set up tool bar
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the home arrow and empty title are only set when
        // an action bar exists.
        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is blanked so that only the bound title TextView shows the
            // heading.
            getSupportActionBar().setTitle("");
        }
        //setting text to the title
        title.setText(getString(R.string.confirm_image));
        //make the text selected to use marquee
        title.setSelected(true);

        path=getIntent().getStringExtra("path");
        loadingDialog=new LoadingDialog(this);
        // Both flags default to false, so without extras the rotate item stays hidden and yes
        // returns "save_image" without writing anything.
        isCameraImage=getIntent().getBooleanExtra("is_camera_image",false);
        showRotation=getIntent().getBooleanExtra("show_rotation",false);
        //set onClickListener on custom alert dialog buttons
        customAlertDialog=new CustomAlertDialog(this, this);

        CommonMethods.showLog(TAG, "PATH " + path);
        CommonMethods.showLog(TAG, "isCameraImage " + isCameraImage);
        CommonMethods.showLog(TAG, "showRotation " + showRotation);

        //set the image to imageView
        rotateImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The inflated menu holds rotateIcon; onPrepareOptionsMenu then decides whether it is
        // visible.
        getMenuInflater().inflate(R.menu.image_confirmation_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem menuItem = menu.findItem(R.id.rotateIcon);
        // Example: a camera image opened with show_rotation false keeps the item hidden, so
        // rotateAngle stays 0.
        if (showRotation && isCameraImage)
        {
            menuItem.setVisible(true);
        }
        else
        {
            menuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * show the image path in glide imageView
     */
    private void rotateImage()
    {
        //set loading progress visibility visible
        loadingProgress.setVisibility(View.VISIBLE);
        // Memory and disk caching are off, so each call decodes the file at path afresh with the
        // current angle, rather than reusing an earlier load of the same path.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Loading into the same imageView again replaces Glide's earlier request for that view, so
        // repeated rotate taps show only the latest angle.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .apply(requestOptions)
                .transform(new RotationTransformation(rotateAngle))
                .listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        loadingProgress.setVisibility(View.GONE);
                        // An image that cannot be shown is taken again: the alert's ok button
                        // sends "retake_image".
                        customAlertDialog.showDialog();
                        // Returning false leaves the event unconsumed, so Glide still carries out
                        // its normal failure handling on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                    {
                        //set loading progress visibility gone
                        loadingProgress.setVisibility(View.GONE);
                        // Returning false lets Glide go on to put the bitmap into imageView.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId()== android.R.id.home)
        {
            // The home arrow behaves like back, which sends "image_rejected".
            onBackPressed();
        }
        else if (item.getItemId() == R.id.rotateIcon)
        {
            // Example: at 270 a tap sets 0, and the next tap sets 90. Only these four values are
            // ever assigned, so exactly one branch matches on each tap.
            if (rotateAngle==0)
            {
                rotateAngle=90;
            }
            else if (rotateAngle==90)
            {
                rotateAngle=180;
            }
            else if (rotateAngle==180)
            {
                rotateAngle=270;
            }
            else if (rotateAngle==270)
            {
                rotateAngle=0;
            }
            // The image is reloaded so the new angle is visible. The file on disk is only
            // rewritten later, by saveImage.
            rotateImage();
        }
        return super.onOptionsItemSelected(item);
    }

    //when user click on the yes or no
    @Override
    public void onClick(View v)
    {
        // Handles both the alert's ok button and the yes/no buttons, since this activity is the
        // listener passed to CustomAlertDialog.
        int id=v.getId();
        if (id==R.id.ok)
        {
            //hide dialog
            customAlertDialog.hideDialog();
            // Even a retake is returned with RESULT_OK; the caller tells the outcomes apart only
            // by the "type" extra.
            sendResultBack(RESULT_OK,"retake_image");
        }
        else if (id==R.id.yesText)
        {
            // Only in this case can rotateAngle be non-zero, so only here can the file need
            // rewriting before the result is sent.
            if (showRotation && isCameraImage)
            {
                saveImage();
            }
            else
            {
                sendResultBack(RESULT_OK,"save_image");
            }
        }
        else if (id==R.id.noText)
        {
            sendResultBack(RESULT_OK,"image_rejected");
        }
    }

    /**
     * send result back to the request activity
     */
    public void sendResultBack(int resultCode,String type)
    {
        Intent intent = new Intent();
        // "type" is one of "save_image", "image_rejected" or "retake_image"; path and
        // is_camera_image are echoed back from the extras this screen received.
        intent.putExtra("type",type);
        intent.putExtra("path",path);
        intent.putExtra("is_camera_image",isCameraImage);
        setResult(resultCode,intent);
        //finish the screen
        finish();
        //disable transition animation
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed()
    {
        // Back is reported as a rejection with RESULT_OK, not as a cancelled result.
        sendResultBack(RESULT_OK,"image_rejected");
    }

    /**
     * save image to the same local path
     */
    private void saveImage()
    {
        // With no rotation, the file already matches what was shown, so the result is sent without
        // decoding or writing.
        if (rotateAngle==0)
        {
            sendResultBack(RESULT_OK,"save_image");
        }
        else
        {
            loadingDialog.showDialog(getString(R.string.loading));
            // Caching is off so the bitmap is decoded from the current file with the chosen
            // rotation, not taken from the preview's earlier load.
            RequestOptions requestOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // A CustomTarget is used instead of a view so that the rotated bitmap itself is handed
            // over for writing to disk.
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .apply(requestOptions)
                    .transform(new RotationTransformation(rotateAngle))
                    .into(new CustomTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                        {
                            CommonMethods.showLog(TAG,"onResourceReady");
                            // Compressing and writing run on a separate thread to keep them off
                            // the main thread. The dialog, toast and finish are posted back with
                            // runOnUiThread because they touch the UI.
                            Thread t = new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    super.run();
                                    FileOutputStream out = null;
                                    boolean saved = false;
                                    try
                                    {
                                        // Opening the stream truncates the original file. After
                                        // this, the path returned to the caller refers to the
                                        // rotated image.
                                        out = new FileOutputStream(path);
                                        // PNG is lossless, so the quality value 100 is ignored.
                                        // The file holds PNG data whatever its name suggests.
                                        saved = resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    }
                                    catch (Exception e)
                                    {
                                        CommonMethods.showLog(TAG,"Exception " + e.getMessage());
                                    }
                                    finally
                                    {
                                        try
                                        {
                                            // A null stream means the file could not be opened, so
                                            // no result is sent and the user can stay on the
                                            // screen. A failed or thrown compress goes to the
                                            // failure path below, with no result either.
                                            if (out != null)
                                            {
                                                out.close();
                                                // A compress that returned false becomes an
                                                // IOException carrying the cant_save_image text,
                                                // which the catch below shows as a toast.
                                                if (!saved) throw new IOException(getString(R.string.cant_save_image));
                                                CommonMethods.showLog(TAG,"building image saved");
                                                runOnUiThread(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        loadingDialog.hideDialog();
                                                        // The result is sent only after the stream has been
                                                        // closed and compress reported success.
                                                        sendResultBack(RESULT_OK,"save_image");
                                                    }
                                                });
                                            }
                                            else
                                            {
                                                CommonMethods.showLog(TAG,"out null hai");
                                                runOnUiThread(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        loadingDialog.hideDialog();
                                                        CommonMethods.showSmallCustomToast(ImageConfirmationActivity.this, ImageConfirmationActivity.this.getString(R.string.cant_save_image));
                                                    }
                                                });
                                            }
                                        }
                                        catch (IOException e)
                                        {
                                            CommonMethods.showLog(TAG,"Exception " + e.getMessage());
                                            runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    loadingDialog.hideDialog();
                                                    // For a failed compress, this message is the
                                                    // cant_save_image string set just above; for a
                                                    // failed close, it is the stream's own message.
                                                    CommonMethods.showSmallCustomToast(ImageConfirmationActivity.this, e.getMessage());
                                                }
                                            });
                                        }
                                    }
                                }
                            };
                            // The thread is not kept or joined; its outcome reaches the UI only
                            // through the runOnUiThread posts.
                            t.start();
                        }

                        // An image that cannot be loaded is taken again, as in rotateImage.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable)
                        {
                            loadingDialog.hideDialog();
                            customAlertDialog.showDialog();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder)
                        {
                            // Glide calls this when the target's request is cleared. Hiding the
                            // loading dialog here keeps it from staying up when neither the ready
                            // nor the failed callback follows.
                            CommonMethods.showLog(TAG,"onLoadCleared");
                            loadingDialog.hideDialog();
                        }
                    });
        }
    }

}
