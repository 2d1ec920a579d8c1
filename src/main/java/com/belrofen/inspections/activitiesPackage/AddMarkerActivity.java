/*
 * Lets the user place a marker on a building photo and store it. The photo named by the intent's
 * building detail is loaded into the custom image view, and the intent's marker detail is passed
 * to the view's showMarker once the image is ready. After showSaveMarkerOption records a
 * placement, a save item appears in the toolbar. Confirming it snapshots the view over the
 * building photo file on a worker thread and may copy the current marker photo to a new numbered
 * file. It then records the marker and its note in the database on the UI thread and finishes with
 * RESULT_OK.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.AddMarkerImageView;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.GetFilePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddMarkerActivity extends ParentActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName() ;

    @BindView (R.id.toolbar)
    Toolbar toolbar ;

    @BindView (R.id.title)
    TextView title ;

    @BindView (R.id.buildingImage)
    AddMarkerImageView buildingImage ;

    @BindView (R.id.imageContainer)
    FrameLayout imageContainer ;

    private SharedPreferences sharedPreferences ;
    private BuildingImagesDetail buildingImagesDetail ;
    private MarkerDetail markerDetail ;
    private DatabaseMethods database ;
    private ConfirmDialog confirmDialog ;
    /**
     * Set in onPrepareOptionsMenu, so it stays null until the menu has been prepared;
     * showSaveMarkerOption checks for that.
     */
    private MenuItem saveMarkerIcon ;
    /**
     * Remembers that a placement happened, so a later onPrepareOptionsMenu keeps the save item
     * visible; it starts false, which hides the item.
     */
    private boolean markerPlaced ;
    private LoadingDialog loadingDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_marker);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        title.setText(getString(R.string.add_marker));
        title.setSelected(true);

        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        buildingImagesDetail = (BuildingImagesDetail)getIntent().getSerializableExtra("building_images_detail");
        markerDetail = (MarkerDetail)getIntent().getSerializableExtra("marker_detail");
        database = new DatabaseMethods(this);
        // The second argument is this activity as a View.OnClickListener; clicks on R.id.yes and
        // R.id.no are handled in onClick below.
        confirmDialog = new ConfirmDialog(this,this);
        loadingDialog = new LoadingDialog(this);

        // Must come after both intent extras are read, since the load uses the building path and
        // the ready callback uses markerDetail.
        showImage();
    }

    private void showImage() {
        // Loading at original size with both caches off makes Glide read the file from disk each
        // time at full resolution, so the view shows the file as last written rather than a cached
        // copy.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this)
                .load(new File(buildingImagesDetail.getBuildingPath()))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide handle the failure itself; no marker is shown
                        // in that case.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        CommonMethods.showLog(TAG, "Clicked ");

                        // The marker is handed to the view only once the image has loaded;
                        // returning false still lets Glide put the drawable into the view.
                        buildingImage.showMarker(markerDetail);

                        return false;
                    }
                })
                .into(buildingImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.add_marker_activity_menu , menu );
        return true ;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item uses a custom action view, so its click is wired on the inner itemTitle
        // instead of going through onOptionsItemSelected; that listener only opens the confirm
        // dialog.
        saveMarkerIcon = menu.findItem(R.id.savedMarkers);

        if (saveMarkerIcon != null) {
            LinearLayout linearLayout = (LinearLayout) saveMarkerIcon.getActionView();
            if (linearLayout != null) {
                TextView itemTitle = linearLayout.findViewById(R.id.itemTitle);
                itemTitle.setText(getString(R.string.save_marker));

                itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.showDialog(getString(R.string.confirm_marker_placement) , getString(R.string.yes) ,
                                getString(R.string.no));
                    }
                });
            }
            else
            {
                CommonMethods.showLog(TAG, "Menu ITem ActionView Null hai");
            }
            // Visibility follows markerPlaced, so re-preparing the menu keeps the save item hidden
            // until a marker has been placed.
            saveMarkerIcon.setVisible(markerPlaced);
        }
        else
        {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // Both buttons close the dialog first; only yes goes on to save.
        switch (view.getId()) {
            case R.id.yes :
                confirmDialog.hideDialog();
                saveMarkerImage();
                break ;

            case R.id.no :
                confirmDialog.hideDialog();
                break ;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.moveMarker :
                // The item is still passed to super after the view handles the move.
                buildingImage.changePosition();
                break ;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveMarkerImage() {
        loadingDialog.showDialog(getString(R.string.adding_new_marker));
        // The snapshot is taken on the UI thread before the worker starts, and it captures what
        // the view currently draws.
        buildingImage.buildDrawingCache();
        final Bitmap bitmap = buildingImage.getDrawingCache();

        // Starting the new thread
        Thread t = new Thread() {

            public void run() {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    // The snapshot replaces the building photo file in place; PNG is lossless, so
                    // the quality value 100 has no effect.
                    out = new FileOutputStream(buildingImagesDetail.getBuildingPath());
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                }
                finally {
                    // A null stream means the file could not be opened, so the dialog is just
                    // hidden. Otherwise the stream is closed, and a false compress result becomes
                    // an IOException that reaches the same catch as a failing close.
                    try {
                        if (out != null) {
                            out.close();
                            // A failed or thrown compress goes to the failure path below.
                            if (!saved) throw new IOException("building image not saved");
                            CommonMethods.showLog(TAG, "building image saved");

                            // An empty marker path means there is no marker photo to copy, so the
                            // data is saved directly; otherwise copyMarkerImage runs on this
                            // worker thread and saves afterwards.
                            if (markerDetail.getPath().equals("")) {
                                setDetailAndSaveData();
                            }
                            else {
                                copyMarkerImage();
                            }
                        }
                        else {
                            hideDilaog();
                            CommonMethods.showLog(TAG, "out null hai");
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        hideDilaog();
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                    }
                }
            }
        };
        t.start();
    }

    private void hideDilaog() {
        // Posting to the UI thread lets worker-thread code in saveMarkerImage and copyMarkerImage
        // close the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }

    /**
     * Called to display save marker option in menu
     * @param x x coordinate of marker
     * @param y y coordinate of marker
     * @param textAlign text alignment of marker
     */
    public void showSaveMarkerOption(int x, int y , int textAlign) {
        // The placement goes straight into markerDetail, so setDetailAndSaveData later stores
        // these values without asking the view again.
        markerDetail.setCoordinateX(x);
        markerDetail.setCoordinateY(y);
        markerDetail.setTextDirection(textAlign);
        markerPlaced = true;

        // If the menu is not prepared yet, the icon is null here; markerPlaced still makes
        // onPrepareOptionsMenu show it later.
        if (saveMarkerIcon != null)
            saveMarkerIcon.setVisible(true);
        else
            CommonMethods.showLog(TAG, "ICon null hai");
    }

    /**
     * Called to save the image of marker and then related data to database
     */
    public void copyMarkerImage() {
        CommonMethods.showLog(TAG,"copyImage");

        // The new name is the number from generateRandomNumber plus .jpg, so 57 would give 57.jpg
        // appended to the local file path.
        String fileName = CommonMethods.generateRandomNumber(sharedPreferences) +".jpg";
        String newPath = CommonMethods.getLocalFilePath(AddMarkerActivity.this)
                .concat(fileName) ;

        File imgFile = new  File(newPath);

        /* delete the path if already image is there for the same number */
        if(imgFile.exists()) {
            boolean result = imgFile.delete();
            CommonMethods.showLog(TAG, "result : " + result) ;
        }

        try {
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            FileOutputStream outputStream = openFileOutput(fileName,MODE_PRIVATE);
            String oldPath = CommonMethods.getLocalFilePath(AddMarkerActivity.this)
                    .concat("current_marker_image")
                    .concat(".jpg");
            // The source is the fixed current_marker_image.jpg. The loop copies it in 1024-byte
            // chunks until read returns -1, writing only n bytes each time so a short last read
            // adds no leftover buffer data.
            FileInputStream fileInputStream = new FileInputStream(oldPath);
            int n = 0;
            CommonMethods.showLog(TAG, "copyImage bufferSize " + n);
            while ((n = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
                outputStream.flush();
            }
            outputStream.close();
            fileInputStream.close();
            // The photo without its label goes beside it as its original_ copy.
            GetFilePath.copyFileStream(new File(CommonMethods.getOriginalMarkerImagePath(newPath)),
                    Uri.fromFile(new File(CommonMethods.getOriginalMarkerImagePath(oldPath))), this);
            // The new path is stored only after both copies succeed, so a failure leaves
            // markerDetail unchanged and nothing is saved.
            markerDetail.setPath(newPath);
            setDetailAndSaveData();
        }
        catch (final FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException and so is caught first. Both
            // branches close the loading dialog and show the message as a toast, leaving the
            // activity open.
            CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDilaog();
                    showMessage(e.getLocalizedMessage());
                }
            });
        }
        catch (final IOException e) {
            CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDilaog();
                    showMessage(e.getLocalizedMessage());
                }
            });

        }

    }

    private void showMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because callers may still be on the save worker thread.
                CommonMethods.showSmallCustomToast(AddMarkerActivity.this , message);
            }
        });
    }

    private void setDetailAndSaveData() {
        // Everything here runs on the UI thread, database writes included. finish comes only after
        // the insert, so the caller sees RESULT_OK once the marker is stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                markerDetail.setBuildingImageId(buildingImagesDetail.getBuildingImageId());
                // Milliseconds divided by 1000 give whole seconds, so 12345 ms becomes 12.
                markerDetail.setMarkerTime(System.currentTimeMillis() / 1000);
                // With no stored userId, the marker gets an empty string.
                markerDetail.setUserId(sharedPreferences.getString("userId" , ""));
                markerDetail.setScreenHeight(CommonMethods.getScreenHeight(AddMarkerActivity.this));
                markerDetail.setScreenWidth(CommonMethods.getScreenWidth(AddMarkerActivity.this));
                database.insertNewMarker(markerDetail);
                // The damage note is inserted only when checkNoteExists reports it absent, so a
                // repeated note is not stored twice.
                if (!database.checkNoteExists(markerDetail.getDamageNote())) {
                    database.insertNote(markerDetail.getDamageNote());
                }
                hideDilaog();
                AddMarkerActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }


}
