/*
 * Shows a grid of after-inspection markers, each cell with the marker's newest image, or a
 * placeholder when it has none, plus a photo label. The view holder makes every cell square,
 * sizing it from the screen width, span count and density. Tapping a cell opens the detail screen
 * when the marker has images and the capture screen otherwise. The option menu opens detail,
 * capture, the building map or a delete confirmation. The adapter is the confirm dialog's click
 * listener. currentPosition carries the chosen row from the menu to that click, which deletes the
 * marker's image records off the UI thread, then its files, and then clears and rebinds the row.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkers;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AfterInspectionMarkersListAdapter extends RecyclerView.Adapter<AfterInspectionMarkersListAdapter.CustomViewHolder> implements
        View.OnClickListener {

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName();
    private Activity activity;
    private List<AfterInspectionMarkers> data;
    /**
     * Row the last add-image or delete action was started from; the confirm click reads it for the
     * delete, so it must be set before the dialog opens.
     */
    private int currentPosition = 0;
    /**
     * Read only in the holder constructor to size each cell.
     */
    private final int screenWidth, spanCount;
    private final float screenDensity;
    /**
     * Prefixed to each image name, both as the Glide load source and as the file path for
     * deletion.
     */
    private final String imageBaseUrl;
    private final DatabaseMethods databaseMethods;
    private ConfirmDialog confirmDialog;

    public AfterInspectionMarkersListAdapter(Activity activity, List<AfterInspectionMarkers> data,
                                             int screenWidth, int spanCount, float screenDensity,
                                             String imageBaseUrl, DatabaseMethods databaseMethods) {
        this.activity = activity;
        this.data = data;
        this.screenWidth = screenWidth;
        this.spanCount = spanCount;
        this.screenDensity = screenDensity;
        this.imageBaseUrl = imageBaseUrl;
        this.databaseMethods = databaseMethods;
        CommonMethods.showLog(TAG, "imageBaseUrl : " + imageBaseUrl);
        // The adapter itself is passed as the dialog's listener, so the dialog's yes and no
        // buttons arrive in onClick below.
        confirmDialog = new ConfirmDialog(activity, this);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_after_inspection_markers_list,
                parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        AfterInspectionMarkers model = data.get(position);

        CommonMethods.showLog(TAG, "SIZE  :  " + model.getMarkerList().size());
        CommonMethods.showLog(TAG, "SIZE  :  " + model.getMarkerId());
        if (model.getMarkerList().size() > 0) {
            // newest first
            Collections.sort(model.getMarkerList(), new Comparator<AfterInspectionMarkerDetail>() {
                @Override
                public int compare(AfterInspectionMarkerDetail lhs, AfterInspectionMarkerDetail rhs) {
                    // Arguments are swapped for descending order; for example, times 100 and 200
                    // compare as 200 first.
                    return Long.compare(rhs.getCreatedTime(), lhs.getCreatedTime());
                }
            });
            for (int i = 0; i < model.getMarkerList().size(); i++) {
                CommonMethods.showLog(TAG, "TIME :  " + model.getMarkerList().get(i).getCreatedTime());
                CommonMethods.showLog(TAG, "IMAGE :  " + model.getMarkerList().get(i).getImageName());
            }
            holder.noImageDesign.setVisibility(View.GONE);
            holder.markerImage.setVisibility(View.VISIBLE);
            // IMMEDIATE priority asks Glide to load this cell's image ahead of normal requests.
            RequestOptions requestOptions = new RequestOptions().priority(Priority.IMMEDIATE);
            // After the descending sort the first element has the largest created time, so this
            // loads the newest image.
            Glide.with(activity)
                    .asBitmap()
                    .load(imageBaseUrl.concat(model.getMarkerList().get(0).getImageName()))
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            CommonMethods.showLog(TAG, "FAILED ");
                            if (e != null)
                                CommonMethods.showLog(TAG, "FAILED Message " + e.getMessage());
                            // Returning false leaves Glide's default failure handling in place, so
                            // the target still receives the failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide deliver the bitmap to the target as
                            // usual.
                            return false;
                        }
                    })
                    .into(new CircularTransformation(holder.markerImage, activity, 10));
        } else {
            // Both visibilities are set in each branch because holders are recycled, and a cell
            // that earlier showed an image must hide it again.
            holder.noImageDesign.setVisibility(View.VISIBLE);
            holder.markerImage.setVisibility(View.GONE);
        }
        // For example, series "A" and number 12 give the photo_hash string followed by " : A12".
        holder.name.setText(activity.getString(R.string.photo_hash).concat(" : ")
                .concat(model.getPhotoSeries()).concat(String.valueOf(model.getPhotoNumber())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the row last chosen for add-image, for a tap on a cell with no images, or for
     * delete; it is 0 before any such choice.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onClick(View v) {
        // Yes on the confirm dialog starts the delete for the row saved in currentPosition.
        if (v.getId() == R.id.yes) {
            confirmDialog.hideDialog();
            // The row is taken now, so a later menu action that moves currentPosition before this
            // thread finishes does not change which row is affected.
            final int position = currentPosition;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The database rows are removed first; files are deleted only when this
                    // reports success.
                    boolean result = databaseMethods.deleteAfterInspectionMarkerImages(data.get(position).getMarkerId());
                    CommonMethods.showLog(TAG, "result : " + result);
                    if (result) {
                        for (AfterInspectionMarkerDetail model : data.get(position).getMarkerList()) {
                            // A failed file delete is only logged and does not stop the loop over
                            // the remaining images.
                            boolean deleteFileResult = new File(imageBaseUrl.concat(model.getImageName())).delete();
                            CommonMethods.showLog(TAG, "deleteFileResult : " + deleteFileResult);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing runs on the UI thread because this list backs the bound
                                // row; rebinding then finds it empty and shows the placeholder.
                                data.get(position).getMarkerList().clear();
                                CommonMethods.showSmallCustomToast(activity,
                                        activity.getString(R.string.markers_images_deleted_message));
                                notifyItemChanged(position);
                            }
                        });
                    } else {
                        // On a database failure the list and the files are left as they were and
                        // only an error toast is shown.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonMethods.showSmallCustomToast(activity,
                                        activity.getString(R.string.error));
                            }
                        });
                    }
                }
            }.start();

        } else if (v.getId() == R.id.no) {
            // No only closes the dialog; nothing is deleted and currentPosition keeps its value.
            confirmDialog.hideDialog();
        }
    }

    /**
     * Row holder; it handles taps on the cell and on its option icon, and reads the adapter's data
     * and state through the outer instance.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.markerImage)
        ImageView markerImage;
        @BindView(R.id.optionIcon)
        ImageView optionIcon;
        @BindView(R.id.mainLayout)
        FrameLayout mainLayout;
        @BindView(R.id.outerLayout)
        LinearLayout outerLayout;
        @BindView(R.id.noImageDesign)
        LinearLayout noImageDesign;

        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding; it must run first, since
            // the listener and sizing code below read those fields.
            ButterKnife.bind(this, itemView);
            outerLayout.setOnClickListener(this);
            optionIcon.setOnClickListener(this);
            //set width and height
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            // Cell side is one column width minus 10 dp. For example, 1080 px wide, 3 spans and
            // density 3.0 give 360 - 30 = 330 px.
            int width = (screenWidth / spanCount) - ((int) (10 * screenDensity));
            int height = width;
            params.width = width;
            params.height = height;
            mainLayout.setLayoutParams(params);

            // The inner image and placeholder are another 10 dp smaller; with the same example,
            // 330 - 30 = 300 px square.
            int cameraLayoutWidth = width - ((int) (10 * screenDensity));
            int cameraLayoutHeight = cameraLayoutWidth;

            //Set Width and height of camera
            FrameLayout.LayoutParams noImageDesignParams = (FrameLayout.LayoutParams) noImageDesign.getLayoutParams();
            noImageDesignParams.width = cameraLayoutWidth;
            noImageDesignParams.height = cameraLayoutHeight;
            noImageDesign.setLayoutParams(noImageDesignParams);


            // The image gets the same size as the placeholder, so switching between them does not
            // change the cell layout.
            FrameLayout.LayoutParams markerImageParams = (FrameLayout.LayoutParams) markerImage.getLayoutParams();
            markerImageParams.width = cameraLayoutWidth;
            markerImageParams.height = cameraLayoutHeight;
            markerImage.setLayoutParams(markerImageParams);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() is negative (NO_POSITION) while the holder is not bound to a
            // row, so clicks in that state are ignored.
            if (getAdapterPosition() >= 0) {
                if (v.getId() == R.id.outerLayout) {
                    if (data.get(getAdapterPosition()).getMarkerList().size() > 0) {
                        MyNavigations.goToAfterInspectionMarkerDetailActivity(activity,
                                data.get(getAdapterPosition()).getMarkerId());
                    } else {
                        // The row is remembered before leaving for the capture screen, so the
                        // caller can read it back through getCurrentPosition().
                        currentPosition = getAdapterPosition();
                        MyNavigations.goToCaptureOverlayImage(activity,
                                data.get(getAdapterPosition()).getOldImagePath());
                    }
                } else if (v.getId() == R.id.optionIcon) {
                    // The menu is anchored to this holder's option icon.
                    PopupMenu popupMenu = new PopupMenu(activity, optionIcon);
                    popupMenu.getMenuInflater().inflate(R.menu.after_inspection_option_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.viewDetail) {
                                // The position is read again when the menu item is clicked, not
                                // when the menu opened.
                                MyNavigations.goToAfterInspectionMarkerDetailActivity(activity,
                                        data.get(getAdapterPosition()).getMarkerId());
                            } else if (menuItem.getItemId() == R.id.addImage) {
                                currentPosition = getAdapterPosition();
                                MyNavigations.goToCaptureOverlayImage(activity,
                                        data.get(getAdapterPosition()).getOldImagePath());
                            } else if (menuItem.getItemId() == R.id.delete) {
                                // This must be set before the dialog opens, because its yes click
                                // reads currentPosition for the delete.
                                currentPosition = getAdapterPosition();
                                confirmDialog.showDialog(activity.getString(R.string.delete_after_inspection_markers_message),
                                        activity.getString(R.string.yes), activity.getString(R.string.cancel));
                            } else if (menuItem.getItemId() == R.id.buildingMap) {
                                MyNavigations.goToShowMarkerOnBuildingMapActivity(activity,
                                        data.get(getAdapterPosition()).getMarkerId());
                            }
                            // Returning true marks every menu click as handled.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            }
        }
    }
}
