/*
 * Lists the images attached to a 3D-model request as round thumbnails. Each thumbnail loads from
 * baseUrl plus the stored image name. Tapping an image opens it full screen. When editing is
 * allowed, each row also shows a remove button. That button deletes the entry from the shared list
 * and asks RequestNew3DModelActivity, when it hosts the list, to recheck its images.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.RequestNew3DModelActivity;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.util.ArrayList;

public class Request3DModelImagesRecyclerViewAdapter extends RecyclerView.Adapter<Request3DModelImagesRecyclerViewAdapter.CustomViewHolder> {

    private Activity activity;
    private ArrayList<String> data;
    private String baseUrl;
    private final boolean canEdit;

    public Request3DModelImagesRecyclerViewAdapter(Activity activity, ArrayList<String> data, String baseUrl, boolean canEdit) {
        this.activity = activity;
        this.data = data;
        this.baseUrl = baseUrl;
        this.canEdit = canEdit;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.request_3d_model_images_recycler_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // The URL is baseUrl and the name joined directly, so baseUrl must carry any needed
        // trailing separator.
        Glide.with(activity)
                .asBitmap()
                .load(baseUrl + data.get(position))
                .into(new CircularTransformation(holder.imageView, activity, 10));

        // Visibility is set in both branches because recycled holders keep the state of their
        // previous row.
        if (canEdit)
            holder.crossLayout.setVisibility(View.VISIBLE);
        else
            holder.crossLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.crossLayout)
        LinearLayout crossLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            crossLayout.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps on a row that is being removed report NO_POSITION, and ignoring them avoids
            // indexing with -1.
            if (getAdapterPosition() < 0)
                return;

            switch (view.getId()) {
                case R.id.crossLayout:
                    // The position is read once so that remove and notifyItemRemoved use the same
                    // index. Example: removing index 2 of 4 shifts the later entries to indices 2
                    // and 3.
                    int position = getAdapterPosition();
                    data.remove(position);
                    notifyItemRemoved(position);
                    // The list argument belongs to the caller, so the host activity sees the
                    // removal and can refresh its own state.
                    if (activity instanceof RequestNew3DModelActivity)
                        ((RequestNew3DModelActivity) activity).checkAndShowImages();
                    break;

                case R.id.imageView:
                    MyNavigations.goToZoomFullScreenImageActivity(activity, baseUrl + data.get(getAdapterPosition()));
                    break;
            }
        }
    }
}
