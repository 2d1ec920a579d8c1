/*
 * Shows a grid of online markers, each with a round thumbnail loaded by Glide from markerBaseUrl
 * plus the image name, and a photo label. A tap opens the detail screen for the tapped
 * MarkerDetail. When editing is allowed, a long press stores the row position in itemPosition and
 * opens a confirm dialog. That dialog's yes and no ids arrive at the adapter's own onClick, which
 * sends the delete request. onBuildingMarkerDeleted then removes that row and closes the host
 * activity with RESULT_OK. The holder sizes each cell from the screen width, density and
 * spanCount.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belrofen.inspections.activitiesPackage.OnlineMarkerDetailActivity;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.DeleteBuildingMarkerInterface;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

import java.util.List;

public class OnlineMarkersRecyclerViewAdapter extends RecyclerView.Adapter<OnlineMarkersRecyclerViewAdapter.CustomViewHolder> implements View.OnClickListener, DeleteBuildingMarkerInterface {

    private String TAG = this.getClass().getSimpleName();

    private Activity activity;
    private List<MarkerDetail> data;
    private boolean canEdit;
    private final int spanCount;
    private int screenWidth;
    private final float screenDensity;
    private final String markerBaseUrl;
    private ConfirmDialog confirmDialog;
    /**
     * The long press sets this, and both the dialog's yes branch and onBuildingMarkerDeleted read
     * it, so all three must refer to the same row. Nothing else may change it between the press
     * and the delete callback.
     */
    private int itemPosition;
    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;

    public OnlineMarkersRecyclerViewAdapter(Activity activity, List<MarkerDetail> data, String markerBaseUrl, boolean canEdit, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, int spanCount) {
        this.activity = activity;
        this.markerBaseUrl = markerBaseUrl;
        this.data = data;
        this.spanCount = spanCount;
        this.canEdit = canEdit;
        this.sharedPreferences = sharedPreferences;
        this.loadingDialog = loadingDialog;
        this.screenWidth = CommonMethods.getScreenWidth(activity);
        this.screenDensity = CommonMethods.getScreenDensity(activity);
        // The dialog is created once with this adapter, whose onClick below handles the yes and no
        // ids.
        this.confirmDialog = new ConfirmDialog(activity, this);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.online_marker_recycler_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        MarkerDetail detail = data.get(position);
        holder.progress.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();
        // This is a one-shot cache bypass. Only while the flag is set and the stored id equals
        // this row's marker id does the request skip Glide's memory cache. Both preferences are
        // then reset, so later binds of the same row use the cache again.
        if (sharedPreferences.getBoolean("load_online_marker_from_server", false)) {
            if (sharedPreferences.getString("online_marker_id", "").equals(detail.getMarkerId())) {
                requestOptions = requestOptions.skipMemoryCache(true);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("load_online_marker_from_server", false);
                editor.putString("online_marker_id", "");
                editor.apply();
            }
        }

        // The progress bar is hidden once the image has loaded or failed to load.
        requestOptions = requestOptions.priority(Priority.IMMEDIATE);
        // The URL is a plain concatenation with no separator added, so markerBaseUrl must already
        // end where the image name begins.
        Glide.with(activity)
                .asBitmap()
                .load(markerBaseUrl + detail.getMarkerImageName())
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        CommonMethods.showLog(TAG, "FAILED ");
                        if (e != null)
                            CommonMethods.showLog(TAG, "FAILED Message " + e.getMessage());
                        holder.progress.setVisibility(View.GONE);

                        // Returning false leaves the failure to Glide's normal handling, so the
                        // target still receives its callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(new CircularTransformation(holder.markerImage, activity, 10));
        // The label is the photo_hash string, " : ", then series and number run together. For
        // example, series "A" and number 12 give "<photo_hash> : A12".
        holder.name.setText(activity.getString(R.string.photo_hash)
                .concat(" : ")
                .concat(detail.getPhotoSeries())
                .concat(String.valueOf(detail.getPhotoNumber())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBuildingMarkerDeleted() {
        // This removes the row picked by the last confirmed long press. It then finishes the
        // activity with RESULT_OK and no transition animation, so the caller can react to the
        // deletion.
        data.remove(itemPosition);
        notifyItemRemoved(itemPosition);
        CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.marker_deleted_successfully));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.markerImage)
        ImageView markerImage;
        @BindView(R.id.mainLayout)
        FrameLayout mainLayout;
        @BindView(R.id.outerLayout)
        LinearLayout outerLayout;
        @BindView(R.id.progress)
        ProgressBar progress;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            outerLayout.setOnClickListener(this);
            outerLayout.setOnLongClickListener(this);

            // Each cell is a square one column wide, minus a margin of 10dp. Example: width 1080,
            // spanCount 3, density 2.0 give columnWidth 360, margin 20, contentWidth 340 and an
            // image of 320. spanCount must be positive, and the parents must be a LinearLayout and
            // a FrameLayout or the casts fail.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            int columnWidth = screenWidth / spanCount;
            int margin = (int) (10 * screenDensity);
            int contentWidth = columnWidth - margin;
            params.width = contentWidth;
            params.height = contentWidth;
            mainLayout.setLayoutParams(params);

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) markerImage.getLayoutParams();
            imageParams.width = contentWidth - margin;
            imageParams.height = imageParams.width;
            markerImage.setLayoutParams(imageParams);
        }

        @Override
        public void onClick(View view) {
            // A negative adapter position (NO_POSITION) occurs while a row is being removed or is
            // not yet bound. Returning here avoids data.get(-1).
            if (getAdapterPosition() < 0)
                return;

            switch (view.getId()) {
                case R.id.outerLayout:
                    Intent intent = new Intent(activity, OnlineMarkerDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("marker_detail", data.get(getAdapterPosition()));
                    intent.putExtra("marker_base_url", markerBaseUrl);
                    intent.putExtra("can_edit", canEdit);
                    // The result comes back to the activity's onActivityResult under request code
                    // 17.
                    activity.startActivityForResult(intent, 17);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (getAdapterPosition() < 0)
                return false;

            switch (view.getId()) {
                case R.id.outerLayout:
                    // A long press only offers deletion when editing is allowed. It is then consumed,
                    // so the release does not also open the detail screen.
                    if (canEdit) {
                        // This position is captured before the dialog opens because the later yes
                        // click has no holder to ask.
                        itemPosition = getAdapterPosition();
                        confirmDialog.showDialog(activity.getString(R.string.delete_marker_message),
                                activity.getString(R.string.delete_marker),
                                activity.getString(R.string.cancel));
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Handles the confirm dialog's buttons. Yes hides the dialog and sends the delete for the
     * stored row's marker id, passing this adapter as the callback that finishes the removal. No
     * only hides the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                CommonMethods.showLog(TAG, "MarkerId " + data.get(itemPosition).getMarkerId());
                CommonWebServices.deleteMarker(activity, loadingDialog, sharedPreferences, data.get(itemPosition).getMarkerId(), this);
                break;

            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }
}
