/*
 * Shows a marker's photo in a damage-type image view and saves what that view draws over the photo
 * file. onCreate reads the marker, the building images detail and the building id from the intent,
 * sets the building name as the title and loads the photo. When loading succeeds, the marker is
 * handed to the view and the confirm menu item appears. Tapping the item's title runs
 * createNewBitmap, which captures the view, writes it as PNG on a worker thread and then opens
 * AddMarkerActivity under request 8. When that screen returns OK, this one finishes with OK as
 * well.
 */
package com.belrofen.inspections.activitiesPackage;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.DamageTypeImageView;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.io.FileOutputStream;
import java.io.IOException;

public class MarkerImageWithDamageDetail extends ParentActivity {
    /**
     * Log tag, taken from the runtime simple class name.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.markerImage)
    DamageTypeImageView markerImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    //Menu item to confirm the marker image
    private MenuItem confirmMarkerIcon;
    /**
     * The marker being shown; its path is both the image source and the file the capture
     * overwrites.
     */
    private MarkerDetail markerDetail;
    /**
     * Created at the end of onCreate and used only after a confirm tap.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only carried through to AddMarkerActivity.
     */
    private BuildingImagesDetail buildingImagesDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_image_with_damage_detail);


        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The database is used here only to look up the building name for the title.
        DatabaseMethods databaseMethods = new DatabaseMethods(this);
        markerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        String buildingId = getIntent().getStringExtra("building_id");
        buildingImagesDetail = (BuildingImagesDetail) getIntent().getSerializableExtra("building_images_detail");
        title.setText(databaseMethods.getBuildingName(buildingId));
        title.setSelected(true);

        CommonMethods.showLog(TAG, "PATH " + markerDetail.getPath());

        // Loading is posted so it runs after the view is laid out and has a measured size for
        // Glide to fit the image to. The draft file is rewritten under one name for each new
        // marker, so Glide's caches are skipped.
        markerImage.post(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.showLog(TAG, "MeasuredWidth " + markerImage.getMeasuredWidth());
                        CommonMethods.showLog(TAG, "MeasuredHeight " + markerImage.getMeasuredHeight());
                        // Both listener methods return false, which keeps Glide's normal handling,
                        // so the drawable is still set into the view after onResourceReady.
                        Glide.with(MarkerImageWithDamageDetail.this).load(markerDetail.getPath())
                                .apply(RequestOptions.skipMemoryCacheOf(true))
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                        // On failure the marker is not passed to the view and the
                                        // confirm item stays hidden, so nothing can be saved.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The marker reaches the view just before Glide sets the
                                        // drawable into it.
                                        markerImage.setMarkerDetail(markerDetail);
                                        confirmMarkerIcon.setVisible(true);
                                        return false;
                                    }
                                }).into(markerImage);
                    }
                });
            }
        });


        // Used only after a confirm tap, which needs the image and therefore comes after onCreate.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.input_damage_detail_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item uses an action view, so taps reach it through the listener set on its title
        // text below.
        confirmMarkerIcon = menu.findItem(R.id.savedMarkers);
        if (confirmMarkerIcon != null) {
            LinearLayout linearLayout = (LinearLayout) confirmMarkerIcon.getActionView();
            if (linearLayout != null) {
                TextView itemTitle = linearLayout.findViewById(R.id.itemTitle);
                itemTitle.setText(getString(R.string.confirm_marker_image));
                itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createNewBitmap();
                    }
                });
            } else {
                CommonMethods.showLog(TAG, "Menu ITem ActionView Null hai");
            }
            // Hidden until the image is loaded, also when the menu is prepared again.
            confirmMarkerIcon.setVisible(markerImage.getDrawable() != null);
        } else {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    //This method is called when user click on the "Confirm image" icon
    // This method will create a new bitmap of the image and write it to the marker's image path
    public void createNewBitmap() {
        // The dialog is shown on the UI thread before the worker starts; each outcome on the
        // worker hides it again.
        loadingDialog.showDialog(getString(R.string.saving_image));
        // The drawing cache holds what the view draws at its laid-out size, including anything
        // drawn over the photo, so the saved file has the view's pixel size rather than the
        // photo's.
        markerImage.buildDrawingCache();
        final Bitmap bitmap = markerImage.getDrawingCache();
        // Only compressing and writing run on the worker; the capture above happens on the UI
        // thread.
        Thread saveImageThread = new Thread() {
            public void run() {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    // Writing to the marker path replaces the photo file itself.
                    out = new FileOutputStream(markerDetail.getPath());
                    // PNG is lossless, so the quality value of 100 has no effect; compress returns
                    // false when the bitmap could not be written.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG,
                            100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                } finally {
                    try {
                        // Only a written image moves on to AddMarkerActivity; a failed or thrown
                        // compress goes to the failure path below.
                        if (out != null) {
                            // The stream is closed before the result is checked, so the file
                            // handle is released on both outcomes.
                            out.close();
                            if (!saved) throw new IOException("image not saved");
                            CommonMethods.showLog(TAG, "image saved");
                            // AddMarkerActivity is started from the UI thread, so that step is
                            // posted back to it.
                            MarkerImageWithDamageDetail.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Intent intent = new Intent(MarkerImageWithDamageDetail.this, AddMarkerActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra("marker_detail", markerDetail);
                                    intent.putExtra("building_images_detail", buildingImagesDetail);
                                    // Request 8 is matched in onActivityResult.
                                    startActivityForResult(intent, 8);
                                }
                            });
                        } else {
                            // Reached when the file could not be opened; the cause was already
                            // logged in the catch above.
                            hideLoading();
                            CommonMethods.showLog(TAG, "out null hai");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Covers a failed compress and a failed close alike: the dialog is hidden
                        // and the screen stays open.
                        hideLoading();
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                    }
                }
            }
        };
        saveImageThread.start();

    }

    //This method is used to hide Loading
    private void hideLoading() {
        // The worker thread calls this, and the dialog is touched only on the UI thread, so the
        // hide is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK from AddMarkerActivity ends this screen; any other result leaves it open for
        // another confirm tap.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
            // Removes the exit animation, matching the no-animation flag used to open the next
            // screen.
            overridePendingTransition(0,0);
        }
    }
}
