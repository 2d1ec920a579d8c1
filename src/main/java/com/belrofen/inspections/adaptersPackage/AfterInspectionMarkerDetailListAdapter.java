/*
 * Shows one inspected photo followed by the markers recorded on it: position 0 is a header row
 * with the old photo, and each later position p shows marker p - 1 of data.getMarkerList().
 * Tapping an image opens it full screen. A marker's option menu can delete it: the row position
 * goes into currentPosition, the confirm dialog opens with this adapter as its click listener, and
 * on "yes" the marker is removed from the database, then from the list, then from the view. Images
 * load through Glide, and marker images come from imageBaseUrl plus the marker's image name.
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
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

public class AfterInspectionMarkerDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    private String TAG = this.getClass().getSimpleName();
    private Activity activity;
    private AfterInspectionMarkers data;
    private final int screenWidth, spanCount;
    private final float screenDensity;
    private final String imageBaseUrl;
    private final MarkerDetail markerDetail;
    private final DatabaseMethods databaseMethods;
    private ConfirmDialog confirmDialog;
    /**
     * Adapter position of the row whose delete was last requested, counting the header; it is set
     * just before the confirm dialog opens and read when the user answers, so it must not change
     * between those two steps.
     */
    private int currentPosition = 0;

    public AfterInspectionMarkerDetailListAdapter(Activity activity,
                                                  MarkerDetail markerDetail,
                                                  AfterInspectionMarkers data,
                                                  int screenWidth,
                                                  int spanCount,
                                                  float screenDensity,
                                                  String imageBaseUrl,
                                                  DatabaseMethods databaseMethods) {

        this.activity = activity;
        this.screenWidth = screenWidth;
        this.data = data;
        this.markerDetail = markerDetail;
        this.spanCount = spanCount;
        this.screenDensity = screenDensity;
        this.imageBaseUrl = imageBaseUrl;
        this.databaseMethods = databaseMethods;
        // This adapter is passed as the dialog's listener; onClick below handles the yes and no
        // button IDs.
        confirmDialog = new ConfirmDialog(activity, this);

        CommonMethods.showLog(TAG, "imageBaseUrl : " + imageBaseUrl);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.yes) {
            confirmDialog.hideDialog();

            // Adapter positions count the header, so the list index is one less: confirming a
            // delete on adapter position 3 deletes list entry 2 by its after-marker ID.
            boolean result = databaseMethods.deleteAfterInspectionMarker(
                    data.getMarkerList().get(this.currentPosition - 1).getAfterMarkerId());

            CommonMethods.showLog(TAG, "result : " + result);

            // The in-memory list changes only when the database delete reports success, so a
            // failed delete leaves the list and screen as they were and shows an error toast.
            if (result) {
                data.getMarkerList().remove(this.currentPosition - 1);

                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.after_markers_deleted_message));
                // The removal is reported at the adapter position, not the list index, because the
                // header still sits at position 0 above the markers.
                notifyItemRemoved(this.currentPosition);
            } else {
                CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
            }
        } else if (view.getId() == R.id.no) {
            confirmDialog.hideDialog();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 1 comes from getItemViewType for position 0 only; every other type gets the
        // marker row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.recycler_after_inspection_top_detail, parent, false);
            return new CustomViewHolderTop(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.recycler_after_inspection_marker_item, parent, false);
            return new CustomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CustomViewHolder) {

            // Header offset: position 1 maps to the first marker in the list.
            AfterInspectionMarkerDetail afterInspectionMarkerDetail = data.getMarkerList().get(position - 1);
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            customViewHolder.markerImage.setVisibility(View.VISIBLE);

            // IMMEDIATE priority asks Glide to load this image ahead of lower-priority requests.
            // The listener only logs failures and returns false from both callbacks, so Glide
            // still hands the bitmap or error to the target as usual.
            RequestOptions requestOptions = new RequestOptions().priority(Priority.IMMEDIATE);
            // The URL is the plain concatenation of imageBaseUrl and the image name with no
            // separator added, so the base must already end where the name begins; the result goes
            // into a CircularTransformation built around the row's marker image.
            Glide.with(activity)
                    .asBitmap()
                    .load(imageBaseUrl.concat(afterInspectionMarkerDetail.getImageName()))
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            CommonMethods.showLog(TAG, "FAILED ");
                            if (e != null) {
                                CommonMethods.showLog(TAG, "FAILED Message " + e.getMessage());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new CircularTransformation(customViewHolder.markerImage, activity, 10));

            // The caption joins the photo label string, " : ", the photo series, the photo number
            // and the marker's short code; for series "B", number 7 and code "C2" it reads
            // "<label> : B7C2".
            customViewHolder.name.setText(activity.getString(R.string.photo_hash)
                    .concat(" : ")
                    .concat(data.getPhotoSeries())
                    .concat(String.valueOf(data.getPhotoNumber()))
                    .concat(afterInspectionMarkerDetail.getShortCode()));

        } else {

            // Header row: loads data.getOldImagePath() as given, without imageBaseUrl, into the
            // header's marker image.
            RequestOptions requestOptions = new RequestOptions().priority(Priority.IMMEDIATE);
            Glide.with(activity)
                    .asBitmap()
                    .load(data.getOldImagePath())
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            CommonMethods.showLog(TAG, "FAILED ");
                            if (e != null) {
                                CommonMethods.showLog(TAG, "FAILED Message " + e.getMessage());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new CircularTransformation(((CustomViewHolderTop) holder).markerImage, activity, 10));

        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty marker list still shows the header alone.
        return data.getMarkerList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.markerImage)
        ImageView markerImage;

        @BindView(R.id.mainLayout)
        FrameLayout mainLayout;

        @BindView(R.id.optionIcon)
        ImageView optionIcon;

        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both the image frame and the option icon send taps to this holder's onClick, which
            // tells them apart by view ID.
            mainLayout.setOnClickListener(this);
            optionIcon.setOnClickListener(this);

            //calculate heights and width for image
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            // Sizes a square cell from the screen: with screenWidth 1080, spanCount 3 and density
            // 3.0 the cell is 1080 / 3 - 30 = 330 px a side, and the image inside is 330 - 30 =
            // 300 px. The cast above needs mainLayout to sit in a LinearLayout, or a
            // ClassCastException follows.
            int layoutWidth = (screenWidth / spanCount);

            //reduce width by a small margin
            layoutWidth = layoutWidth - ((int) (10 * screenDensity));
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutWidth;
            mainLayout.setLayoutParams(layoutParams);


            // Likewise this cast needs markerImage to sit directly in a FrameLayout.
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) markerImage.getLayoutParams();
            int imageLayoutWidth = (layoutWidth - (int) (10 * screenDensity));
            imageLayoutParams.width = imageLayoutWidth;
            imageLayoutParams.height = imageLayoutWidth;
            markerImage.setLayoutParams(imageLayoutParams);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns -1 (NO_POSITION) for a row being removed or not yet laid
            // out; the check ignores such taps, which would otherwise index the list at -2.
            if (getAdapterPosition() >= 0) {

                if (v.getId() == R.id.mainLayout) {
                    // Opens the full-screen viewer on the same URL the row's thumbnail was loaded
                    // from.
                    MyNavigations.goToZoomFullScreenImageActivity(activity, imageBaseUrl.concat(data.getMarkerList().get(getAdapterPosition() - 1).getImageName()));
                } else if (v.getId() == R.id.optionIcon) {
                    PopupMenu popupMenu = new PopupMenu(activity, optionIcon);
                    popupMenu.getMenuInflater().inflate(R.menu.after_inspection_detail_option_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            if (menuItem.getItemId() == R.id.delete) {

                                // The position is taken when Delete is picked, not when the menu
                                // opened, and is kept for the dialog's yes handler in the
                                // adapter's onClick.
                                currentPosition = getAdapterPosition();
                                confirmDialog.showDialog(
                                        activity.getString(R.string.delete_after_inspection_single_marker_message),
                                        activity.getString(R.string.yes),
                                        activity.getString(R.string.cancel)
                                );
                            }

                            // Returning true marks every menu click as handled, including items
                            // other than delete.
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            }
        }
    }

    public class CustomViewHolderTop extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.info)
        TextView info;

        @BindView(R.id.markerImage)
        ImageView markerImage;

        CustomViewHolderTop(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the header image is clickable; it opens the old photo path full screen, the
            // same path the header thumbnail loads.
            markerImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.markerImage) {
                MyNavigations.goToZoomFullScreenImageActivity(activity, data.getOldImagePath());
            }
        }
    }
}
