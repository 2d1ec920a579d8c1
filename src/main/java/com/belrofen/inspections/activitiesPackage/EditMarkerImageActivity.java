/*
 * Shows a marker's image so it can be edited, then saves the edited view as an image file and
 * hands the marker back. onCreate reads two MarkerDetail objects, a local-image flag and an
 * optional CheckMarkerInfoAvailableModel from the intent, picks an image source, and loads it with
 * Glide into the custom view. When the image is ready, the view gets both details and the confirm
 * menu item appears. Confirming snapshots the view, writes it on a worker thread, then either
 * returns the current detail to the caller or opens EditMarkerOnBuildingImageActivity and relays
 * its result back. confirmMarkerIcon is set in onPrepareOptionsMenu and later read by the Glide
 * callback.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.belrofen.inspections.designsPackage.EditMarkerDetailImageView;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditMarkerImageActivity extends ParentActivity {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * lastMarkerDetail supplies the image path or name to load; currentMarkerDetail is the object
     * returned to the caller or forwarded to the next screen.
     */
    private MarkerDetail lastMarkerDetail, currentMarkerDetail;
    /**
     * Chooses both the image source in onCreate and what happens after a successful save.
     */
    private boolean isLocalImage;

    /**
     * Bound views stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.markerImage)
    EditMarkerDetailImageView markerImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;

    private LoadingDialog loadingDialog;

    /**
     * Assigned in onPrepareOptionsMenu and made visible from the Glide ready callback.
     */
    private MenuItem confirmMarkerIcon;
    /**
     * Optional; when null, no coordinates are overridden and the bare image name becomes the load
     * model.
     */
    private CheckMarkerInfoAvailableModel markerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_marker_image);
        // Binding must follow setContentView so the ids exist in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar's own title is blanked because the bound title TextView shows the screen
            // name.
            getSupportActionBar().setTitle("");
        }

        // lastMarkerDetail is read unconditionally in the image load below, so the caller must
        // pass it.
        lastMarkerDetail = (MarkerDetail) getIntent().getSerializableExtra("last_marker_detail");
        currentMarkerDetail = (MarkerDetail) getIntent().getSerializableExtra("current_marker_detail");
        isLocalImage = getIntent().getBooleanExtra("is_local_image", false);

        markerInfo = (CheckMarkerInfoAvailableModel) getIntent().getSerializableExtra("data");

        // Text direction and coordinates from the passed model override both marker details
        if (markerInfo != null) {
            lastMarkerDetail.setTextDirection(markerInfo.getTextDirection());
            lastMarkerDetail.setCoordinateX(markerInfo.getCoordinateX());
            lastMarkerDetail.setCoordinateY(markerInfo.getCoordinateY());

            currentMarkerDetail.setTextDirection(markerInfo.getTextDirection());
            currentMarkerDetail.setCoordinateX(markerInfo.getCoordinateX());
            currentMarkerDetail.setCoordinateY(markerInfo.getCoordinateY());
        }

        title.setText(getString(R.string.edit_marker));
        title.setSelected(true);

        // post defers the load until the view is attached, after onCreate returns; the inner
        // runOnUiThread then runs at once because it is already on the UI thread.
        markerImage.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Memory and disk caching are both off, so a file rewritten at the same
                        // path or URL is fetched fresh rather than served stale.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .priority(Priority.IMMEDIATE);

                        boolean isOriginalImageAvailable = false;
                        String markerImagePath = "";
                        // Local case: try the original-image path derived from the stored path and
                        // flag it when the file exists, otherwise fall back to the stored path
                        // itself.
                        if (isLocalImage) {
                            markerImagePath = CommonMethods.getOriginalMarkerImagePath(lastMarkerDetail.getPath());

                            File markerFile = new File(markerImagePath);
                            if (markerFile.exists()) {
                                isOriginalImageAvailable = true;
                            } else {
                                markerImagePath = lastMarkerDetail.getPath();
                            }
                        } else {
                            // Remote case: the base URL is chosen by whether the original is on
                            // the server and prefixed to the image name, e.g. base "B/" and name
                            // "m1.png" give "B/m1.png".
                            if (markerInfo != null) {
                                if (markerInfo.isOriginalImageOnServer()) {
                                    markerImagePath = markerInfo.getMarkerOriginalBaseUrl().concat(lastMarkerDetail.getMarkerImageName());
                                    isOriginalImageAvailable = true;
                                } else {
                                    markerImagePath = markerInfo.getMarkerBaseUrl().concat(lastMarkerDetail.getMarkerImageName());
                                }
                            } else {
                                markerImagePath = lastMarkerDetail.getMarkerImageName();
                            }
                        }
                        CommonMethods.showLog(TAG, "markerImagePath : " + markerImagePath);
                        CommonMethods.showLog(TAG, "finalIsOriginalImageAvailable : " + isOriginalImageAvailable);

                        // Copied into a final local so the anonymous listener can capture it.
                        final boolean finalIsOriginalImageAvailable = isOriginalImageAvailable;

                        Glide.with(EditMarkerImageActivity.this)
                                .load(markerImagePath)
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // On failure only the spinner is hidden; setMarkerDetail
                                        // is not called and nothing makes the confirm item
                                        // visible.
                                        progress.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progress.setVisibility(View.GONE);
                                        // The details reach the view only after the image is in
                                        // place, along with whether the original image was used.
                                        markerImage.setMarkerDetail(lastMarkerDetail, currentMarkerDetail, finalIsOriginalImageAvailable);
                                        confirmMarkerIcon.setVisible(true);
                                        // Returning false lets Glide still set the drawable into
                                        // markerImage.
                                        return false;
                                    }
                                })
                                .into(markerImage);
                    }
                });
            }
        });
        // createNewBitmap relies on this dialog; it is reachable only through the confirm item,
        // which appears after loading.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The savedMarkers item from this menu serves as the confirm button.
        inflater.inflate(R.menu.input_damage_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is invalidated; the confirm item shows only once the image is
        // loaded.
        confirmMarkerIcon = menu.findItem(R.id.savedMarkers);
        if (confirmMarkerIcon != null) {
            // The item's action view holds a TextView, and the save is started from that
            // TextView's click listener.
            LinearLayout linearlayout = (LinearLayout) confirmMarkerIcon.getActionView();
            if (linearlayout != null) {
                TextView itemTitle = linearlayout.findViewById(R.id.itemTitle);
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
            confirmMarkerIcon.setVisible(markerImage.getDrawable() != null);
        } else {
            CommonMethods.showLog(TAG, "Menu ITem Null hai");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The drawing cache is built on the UI thread before the worker starts, so the bitmap holds
     * whatever the view draws, marker overlay included.
     */
    public void createNewBitmap() {
        loadingDialog.showDialog(getString(R.string.saving_image));
        markerImage.buildDrawingCache();
        final Bitmap mutableBitmap = markerImage.getDrawingCache();

        // Writing happens off the UI thread; every UI change below goes back through runOnUiThread
        // or hideLoading.
        new Thread() {
            @Override
            public void run() {
                super.run();
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    // Each save overwrites the same file in the app's private files directory.
                    out = openFileOutput("edit_marker_image_name.jpg", Context.MODE_PRIVATE);
                    // compress returns false when it fails; the quality argument has no effect for
                    // PNG.
                    saved = mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                } finally {
                    // Outcomes: open failed leaves out null; compress failed or threw triggers the
                    // IOException after close; close itself may throw; every failure ends by
                    // hiding the dialog.
                    try {
                        if (out != null) {
                            out.close();
                            // A failed or thrown compress goes to the failure path below.
                            if (!saved) throw new IOException("image not saved");
                            CommonMethods.showLog(TAG, "image saved");

                            // Navigation only happens once the image is written and the stream has
                            // closed without error, so the next screen never sees a partly written
                            // file.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // Local image: return the current detail to the caller and
                                    // close without a transition animation.
                                    if (isLocalImage) {
                                        Intent intent = new Intent();
                                        intent.putExtra("marker_detail", currentMarkerDetail);
                                        setResult(RESULT_OK, intent);

                                        EditMarkerImageActivity.this.finish();
                                        EditMarkerImageActivity.this.overridePendingTransition(0, 0);
                                    } else {
                                        // Remote image: continue to the next screen with request
                                        // code 19, whose result onActivityResult relays.
                                        Intent intent = new Intent(EditMarkerImageActivity.this, EditMarkerOnBuildingImageActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra("current_marker_detail", currentMarkerDetail);
                                        intent.putExtra("data", markerInfo);
                                        intent.putExtra("is_local_image", isLocalImage);
                                        startActivityForResult(intent, 19);
                                    }
                                }
                            });
                        } else {
                            // hideLoading posts to the UI thread, so it may be called from this
                            // worker thread.
                            hideLoading();
                            CommonMethods.showLog(TAG, "out null hai");
                        }
                    } catch (IOException e) {
                        hideLoading();
                        CommonMethods.showLog(TAG, "Exception " + e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Hides the dialog on the UI thread, whichever thread calls it.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19 matches the request made in createNewBitmap; any other code or a non-OK result leaves
        // this screen open.
        if (requestCode == 19 && resultCode == RESULT_OK) {

            Intent intent = new Intent();
            // data is assumed non-null on RESULT_OK, and the forwarded "marker_detail" may be null.
            intent.putExtra("marker_detail", data.getSerializableExtra("marker_detail"));
            setResult(RESULT_OK, intent);

            EditMarkerImageActivity.this.finish();
            EditMarkerImageActivity.this.overridePendingTransition(0, 0);
        }
    }
}
