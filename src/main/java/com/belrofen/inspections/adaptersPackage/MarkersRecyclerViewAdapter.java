/*
 * Shows markers as a grid of square photo cells, opens a marker's detail screen on tap, and
 * deletes a marker after confirmation on long press. A long press stores the row position in
 * itemPosition and shows a ConfirmDialog that was given this adapter. The dialog's yes id then
 * routes through the outer onClick to deleteMarker, which removes the photo file, then the
 * database row, then the list entry. After a removal, the hosting activity, when it is one of two
 * known screens, is asked to re-check its contents through checkAndShow.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.BuildingWithMarkersActivity;
import com.belrofen.inspections.activitiesPackage.FilteredResultsActivity;
import com.belrofen.inspections.activitiesPackage.MarkerDetailActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.io.File;
import java.util.List;

public class MarkersRecyclerViewAdapter extends RecyclerView.Adapter<MarkersRecyclerViewAdapter.CustomViewHolder> implements View.OnClickListener {

    private Activity activity;

    private List<MarkerDetail> data;

    /**
     * The row long-pressed last; a confirmed delete targets it.
     */
    private int itemPosition = 0, screenWidth;

    private DatabaseMethods database;

    /**
     * Number of grid columns; together with the screen width it sets the size of each cell.
     */
    private final int spanCount;
    private final float screenDensity;

    private ConfirmDialog confirmDialog;

    public MarkersRecyclerViewAdapter(Activity activity, List<MarkerDetail> data, DatabaseMethods database, int spanCount) {
        this.activity = activity;
        this.data = data;
        this.database = database;
        this.spanCount = spanCount;

        this.screenWidth = CommonMethods.getScreenWidth(activity);
        this.screenDensity = CommonMethods.getScreenDensity(activity);

        // The dialog receives this adapter, whose outer onClick below handles the yes and no
        // button ids.
        this.confirmDialog = new ConfirmDialog(activity, this);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.marker_recycler_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {

        // Glide runs only when checkImageExists returns true for the marker's path.
        if (CommonMethods.checkImageExists(this.activity, this.data.get(position).getPath(), holder.markerImage)) {
            RequestOptions requestOptions = new RequestOptions();
            // Memory and disk caching are both turned off, so the bitmap is decoded from the file
            // at its path on every bind and is never taken from a cache.
            requestOptions = requestOptions.skipMemoryCache(true);
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions = requestOptions.priority(Priority.IMMEDIATE);

            Glide.with(this.activity)
                    .asBitmap()
                    .load(this.data.get(position).getPath())
                    .apply(requestOptions)
                    .into(new CircularTransformation(holder.markerImage, this.activity, 10.0F));
        }

        // The label is the photo-hash string, then " : ", then the series and the number joined
        // with no separator; series "A" with number 12 gives "<label> : A12".
        String photoHash = this.activity.getString(R.string.photo_hash)
                .concat(" : ")
                .concat(this.data.get(position).getPhotoSeries()).concat(String.valueOf(this.data.get(position).getPhotoNumber()));

        holder.name.setText(photoHash);

    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.name) TextView name;

        @BindView(R.id.markerImage) ImageView markerImage;

        @BindView(R.id.outerLayout) LinearLayout outerLayout;
        @BindView(R.id.mainLayout) FrameLayout mainLayout;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            this.outerLayout.setOnClickListener(this);
            this.outerLayout.setOnLongClickListener(this);

            // The cast requires the parent of mainLayout to be a LinearLayout; any other parent
            // type would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mainLayout.getLayoutParams();
            // For a 1080 px wide screen, 3 columns and density 3.0: the column is 360, the margin
            // is 30, the cell is 330 by 330, and the image inside it is 300 by 300.
            int columnWidth = screenWidth / spanCount;
            int margin = (int) (10 * screenDensity);
            params.width = columnWidth - margin;
            // Height equals width to keep the cell square.
            params.height = params.width;
            this.mainLayout.setLayoutParams(params);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.markerImage.getLayoutParams();
            // The image is inset by a second margin inside the cell and kept square in the same
            // way.
            layoutParams.width = params.width - margin;
            layoutParams.height = layoutParams.width;
            this.markerImage.setLayoutParams(layoutParams);

        }

        @Override
        public void onClick(View v) {

            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {
                    case R.id.outerLayout:
                        Intent intent = new Intent(activity, MarkerDetailActivity.class);
                        // MarkerDetail is passed as an intent extra, so it must be Serializable or
                        // Parcelable.
                        intent.putExtra("marker_detail", data.get(getAdapterPosition()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);

                        break;
                }
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // The saved position is the one a confirmed delete acts on; it can be -1 when the
            // holder has no position.
            itemPosition = getAdapterPosition();
            confirmDialog.showDialog(activity.getString(R.string.delete_marker_message), activity.getString(R.string.delete), activity.getString(R.string.cancel));
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.yes:
                // A row long-pressed while it had no adapter position leaves -1 here.
                if (itemPosition >= 0) {
                    confirmDialog.hideDialog();
                    deleteMarker();
                }
                break;

            case R.id.no:
                confirmDialog.hideDialog();
                break;

        }

    }

    /**
     * The file is deleted before the database row, and the list entry only after both succeed; if
     * the file delete fails nothing else changes. A marker without a photo has no file to delete.
     */
    private void deleteMarker() {
        File imgFile = new File(data.get(itemPosition).getPath());
        if (data.get(itemPosition).getPath().equals("") || imgFile.delete()) {
            // The result is treated as a count of deleted rows; only a count above zero removes
            // the list entry.
            if (database.deleteMarker(data.get(itemPosition).getMarkerId()) > 0) {
                data.remove(itemPosition);
                // Removing the entry and then calling notifyItemRemoved updates only that row and
                // shifts the later rows up by one position.
                notifyItemRemoved(itemPosition);

                // Only these two activity types get the checkAndShow callback; any other host
                // receives no notice of the removal.
                if (activity instanceof BuildingWithMarkersActivity) {
                    ((BuildingWithMarkersActivity) activity).checkAndShow();
                } else if (activity instanceof FilteredResultsActivity) {
                    ((FilteredResultsActivity) activity).checkAndShow();
                }
            }
        }
    }

}
