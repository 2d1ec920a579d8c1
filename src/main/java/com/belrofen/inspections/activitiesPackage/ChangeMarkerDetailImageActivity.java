/*
 * Shows a marker image from the intent's path, lets the custom view draw the marker detail over
 * it, and saves the rendered view once the user confirms. Glide loads the image with both caches
 * off, and the confirm item appears when it is ready. A local image is written back over the
 * marker's own path before the original image copy is stored. A server image is written to an
 * internal file, uploaded over SFTP, copied under the marker image name, and followed by a Glide
 * cache clear. File work runs on new threads, and each chain ends by finishing with RESULT_OK or
 * by showing an error toast.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.DamageTypeImageView;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.ClearGlideCacheInterface;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own upload callback and cache-clear callback, so the server chain continues in
 * onImageUploadingFinish and then onCacheCleared.
 */
public class ChangeMarkerDetailImageActivity extends ParentActivity implements UploadImageInterface, ClearGlideCacheInterface
{
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.title)TextView title;
    /**
     * Its drawing cache is what gets saved, so whatever the view draws for the marker detail ends
     * up in the written file.
     */
    @BindView(R.id.markerImage)DamageTypeImageView markerImage;
    /**
     * Comes from the marker_detail extra; onCreate reads its fields right away, so the caller must
     * supply it.
     */
    private MarkerDetail markerDetail;
    private String TAG = getClass().getSimpleName();
    /**
     * Assigned in onPrepareOptionsMenu and made visible by the Glide listener once the image is
     * shown.
     */
    private MenuItem confirmMarkerIcon;
    /**
     * Opened on confirm and closed at the end of either save chain or on any error.
     */
    private LoadingDialog loadingDialog;
    /**
     * Passed to the SFTP upload, and receives the load_online_marker_from_server flag and
     * online_marker_id after a server image is copied.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Chooses the save chain on confirm: true writes back to the marker's local path, false
     * uploads to the server.
     */
    private boolean isLocalImage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_marker_detail_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        markerDetail = (MarkerDetail)getIntent().getSerializableExtra("marker_detail");
        // Source of the displayed image; it is separate from the marker's own path, which is the
        // write target for a local image.
        String path = getIntent().getStringExtra("path");
        isLocalImage = getIntent().getBooleanExtra("is_local_image",false);
        title.setText(getString(R.string.marker_info));
        title.setSelected(true);
        CommonMethods.showLog(TAG,"getPath "+markerDetail.getPath());
        CommonMethods.showLog(TAG,"getMarkerImageName "+markerDetail.getMarkerImageName());
        CommonMethods.showLog(TAG,"getMarkerId "+markerDetail.getMarkerId());
        CommonMethods.showLog(TAG,"isLocalImage "+isLocalImage);
        sharedPreferences = getSharedPreferences("shared_pref",MODE_PRIVATE);
        // Posting to the view runs the load after the view is attached. The inner runOnUiThread
        // then runs at once, because post already runs on the main thread.
        markerImage.post(new Runnable()
        {
            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Both caches are off so that an image just replaced at the same path is
                        // read fresh, not served from a cached copy.
                        RequestOptions requestOptions = new RequestOptions().
                                skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .priority(Priority.IMMEDIATE);
                        Glide.with(ChangeMarkerDetailImageActivity.this)
                                .load(path)
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>()
                                {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                                    {
                                        // Returning false keeps Glide's default failure handling;
                                        // the confirm item stays hidden, so nothing can be saved.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The marker detail reaches the view only after the
                                        // picture is in place, and only then is confirming
                                        // allowed.
                                        markerImage.setMarkerDetail(markerDetail);
                                        confirmMarkerIcon.setVisible(true);
                                        return false;
                                    }
                                })
                                .into(markerImage);
                    }
                });
            }
        });
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.input_damage_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        confirmMarkerIcon = menu.findItem(R.id.savedMarkers);
        if(confirmMarkerIcon!=null)
        {
            LinearLayout linearLayout = (LinearLayout)confirmMarkerIcon.getActionView();
            if(linearLayout!=null)
            {
                TextView itemTitle = linearLayout.findViewById(R.id.itemTitle);
                itemTitle.setText(getString(R.string.confirm_marker_image));
                itemTitle.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The is_local_image extra picks the chain each time the confirm item is
                        // tapped.
                        if(isLocalImage)
                        {
                            saveMarkerImage();
                        }
                        else {
                            createNewBitmap();
                        }
                    }
                });
            }
            else
            {
                CommonMethods.showLog(TAG,"Menu ITem ActionView Null hai");
            }
            // The item stays hidden until onResourceReady shows it, so the user cannot confirm
            // before an image is displayed; a menu prepared again keeps it once one is.
            confirmMarkerIcon.setVisible(markerImage.getDrawable() != null);
        }
        else {
            CommonMethods.showLog(TAG,"Menu ITem Null hai");
        }
        // Each new preparation of the menu rebinds the listener.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Server-image chain, step one: renders the view to a fixed internal file, then starts the
     * upload on the main thread.
     */
    public void createNewBitmap(){
        loadingDialog.showDialog(getString(R.string.loading));
        // The bitmap is taken on the main thread before the worker starts, so the worker only
        // compresses and writes it.
        markerImage.buildDrawingCache();
        Bitmap markerBitmap = markerImage.getDrawingCache();
        Thread thread = new Thread(){
            @Override
            public void run()
            {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                String filename = "";
                try {
                    // Fixed name in app-private storage. Each confirm overwrites the last edit,
                    // and onImageUploadingFinish reads the same name back.
                    filename = "edit_marker_image_name.jpg";
                    out = openFileOutput(filename,MODE_PRIVATE);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    saved = markerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception "+e.getMessage());
                } finally {
                    try {
                        // The upload starts only if the image was written. Otherwise the
                        // dialog is closed and an error is shown.
                        if (out != null) {
                            out.close();
                            if (!saved) throw new IOException("image not saved");
                            CommonMethods.showLog(TAG,"image saved");
                            String finalImageName = filename;
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Sends two files, both named after the marker image. The
                                    // edited file goes to markerImages and the local
                                    // edit_marker_original_image_name.jpg goes to
                                    // markerImages/originalImage. The result arrives in
                                    // onImageUploadingFinish.
                                    UploadFilesSFTP.updateMarkerImage(sharedPreferences,
                                            "/var/www/html/virtualInspectionsApp/images/markerImages/"+markerDetail.getMarkerImageName(),CommonMethods.getLocalFilePath(ChangeMarkerDetailImageActivity.this)+finalImageName,
                                            "/var/www/html/virtualInspectionsApp/images/markerImages/originalImage/"+markerDetail.getMarkerImageName(),CommonMethods.getLocalFilePath(ChangeMarkerDetailImageActivity.this)+"edit_marker_original_image_name.jpg",ChangeMarkerDetailImageActivity.this);
                                }
                            });
                        }
                        else
                        {
                            // This runs on the worker thread, so the dialog and the toast are
                            // posted to the main thread.
                            hideLoading();
                            CommonMethods.showLog(TAG,"out null hai");
                            showMessage(getString(R.string.error));
                        }
                    }
                    catch (IOException e) {
                        hideLoading();
                        CommonMethods.showLog(TAG, "Exception "+e.getMessage());
                        showMessage(getString(R.string.error));
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Posts the dismiss to the main thread so the worker threads can call it; on the main thread
     * it runs at once.
     */
    private void hideLoading()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                loadingDialog.hideDialog();
            }
        });
    }


    @Override
    public void onImageUploadingFinish(String status)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(status.equals("1")) {
                    // The dialog stays open with a new message while the local copy is made.
                    loadingDialog.changeMessage(getString(R.string.saving_image));
                    // Copies the file just uploaded into app-private storage under the marker
                    // image name, so the same image is also kept locally.
                    copyImage(CommonMethods.getLocalFilePath(ChangeMarkerDetailImageActivity.this)+"edit_marker_image_name.jpg");
                }
                else
                {
                    loadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(ChangeMarkerDetailImageActivity.this,getString(R.string.error));
                }
            }
        });
    }

    /**
     * Copies the file at path in 1024-byte chunks, then records the marker id in the preferences
     * and clears Glide's cache. Success continues in onCacheCleared, which closes the screen.
     */
    public void copyImage(String path) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String imageName = markerDetail.getMarkerImageName();
                    if(isLocalImage)
                    {
                        // Uses the last path segment as the name: a path ending in
                        // /markers/m12.png gives m12.png. A path with no slash gives index 0, so
                        // the whole string is used.
                        imageName = markerDetail.getPath().substring(markerDetail.getPath().lastIndexOf("/")+1);
                    }
                    FileOutputStream out = openFileOutput(imageName, MODE_PRIVATE);
                    InputStream in = new FileInputStream(path);
                    int bufferSize = 0;
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    CommonMethods.showLog(TAG,"copyImage bufferSize "+bufferSize);
                    // read returns -1 only at the end of the stream. Each write passes the count
                    // actually read, so a short last chunk writes only its real bytes.
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        out.flush();
                    }
                    out.close();
                    in.close();
                    // Written only after the copy has fully succeeded, so a failed copy leaves the
                    // previous preference values unchanged.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("load_online_marker_from_server",true);
                    editor.putString("online_marker_id",markerDetail.getMarkerId());
                    editor.apply();
                    // This activity is passed as the callback, so the chain resumes in
                    // onCacheCleared.
                    CommonMethods.clearGlideCache(ChangeMarkerDetailImageActivity.this,ChangeMarkerDetailImageActivity.this);
                }
                catch (FileNotFoundException e) {
                    // On failure nothing is recorded and the screen stays open, so the user can
                    // tap confirm again.
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                    hideLoading();
                    showMessage(getString(R.string.error));
                }
                catch (IOException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                    hideLoading();
                    showMessage(getString(R.string.error));
                }
            }
        };
        thread.start();
    }

    /**
     * Posts the toast to the main thread so the background threads can report errors through it.
     */
    private void showMessage(String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CommonMethods.showSmallCustomToast(ChangeMarkerDetailImageActivity.this,message);
            }
        });
    }

    /**
     * Local-image chain: overwrites the file at the marker's own path with the rendered view, then
     * hands over to copyOriginalImage, which finishes the screen.
     */
    private void saveMarkerImage()
    {
        loadingDialog.showDialog(getString(R.string.loading));
        markerImage.buildDrawingCache();
        Bitmap markerBitmap = markerImage.getDrawingCache();
        Thread thread = new Thread(){
            @Override
            public void run()
            {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    // Opening the stream truncates the existing file. If the path cannot be
                    // opened, out stays null and the else branch reports the error.
                    out = new FileOutputStream(markerDetail.getPath());
                    saved = markerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception "+e.getMessage());
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                            // A failed or thrown compress goes to the failure path below.
                            if (!saved) throw new IOException("image not saved");
                            CommonMethods.showLog(TAG,"image saved");
                            // Starts a separate thread for the copy; this worker ends right after.
                            copyOriginalImage();
                        }
                        else
                        {
                            hideLoading();
                            CommonMethods.showLog(TAG,"out null hai");
                            showMessage(getString(R.string.error));
                        }
                    }
                    catch (IOException e) {
                        hideLoading();
                        CommonMethods.showLog(TAG, "Exception "+e.getMessage());
                        showMessage(getString(R.string.error));
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Copies the local edit_marker_original_image_name.jpg into app-private storage, under the
     * name that CommonMethods.getOriginalMarkerImageName derives from the marker path. It then
     * closes the dialog and returns RESULT_OK.
     */
    public void copyOriginalImage()
    {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    FileOutputStream out = openFileOutput(CommonMethods.getOriginalMarkerImageName(markerDetail.getPath()),MODE_PRIVATE);
                    String path = CommonMethods.getLocalFilePath(ChangeMarkerDetailImageActivity.this)+"edit_marker_original_image_name.jpg";
                    InputStream in = new FileInputStream(path);
                    int bufferSize = 0;
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    CommonMethods.showLog(TAG,"copyImage bufferSize "+bufferSize);
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        out.flush();
                    }
                    out.close();
                    in.close();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Already on the main thread, so the posted dismiss runs at once.
                            // setResult comes before finish so the caller receives RESULT_OK, and
                            // overridePendingTransition with zeros removes the closing animation.
                            hideLoading();
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(0,0);
                        }
                    });
                }
                catch (FileNotFoundException e) {
                    // On a failed copy the edited image at the marker path has already been
                    // overwritten, but the screen stays open with an error toast.
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                    hideLoading();
                    showMessage(getString(R.string.error));
                }
                catch (IOException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                    hideLoading();
                    showMessage(getString(R.string.error));
                }
            }
        };
        thread.start();
    }

    @Override
    public void onCacheCleared()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                hideLoading();
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0,0);
            }
        });
    }
}
