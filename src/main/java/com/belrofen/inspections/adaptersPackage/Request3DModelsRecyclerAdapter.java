/*
 * Shows a paged list of 3D model requests, where a null list entry stands for a loading row.
 * getItemViewType maps each position to 0 for null or 1 for content, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills content rows only. Tapping a row's view-detail
 * text opens the detail screen with that entry's request id. The list is held by reference, so
 * whoever changes it must notify the adapter.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.Request3DModelDetailActivity;
import com.belrofen.inspections.modelsPackage.Request3DModelDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class Request3DModelsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<Request3DModelDetail> data;

    public Request3DModelsRecyclerAdapter(Activity activity, List<Request3DModelDetail> data) {
        this.activity = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for non-null entries; every other value, here only 0,
        // gets the pagination row.
        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.request_3d_models_list_layout, parent, false);
            return new CustomViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.pagination_layout, parent, false);
            return new CustomViewHolderLoading(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading holders need no binding, and their position holds null, so only content holders
        // read from the list.
        if (holder instanceof CustomViewHolder) {
            Request3DModelDetail data = this.data.get(position);

            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            // Builds "<request_submitted> <at> : <date>". The created time is multiplied by a long
            // literal 1000, so the product is computed as a long before getCompleteDate formats
            // it.
            customViewHolder.time.setText(activity.getString(R.string.request_submitted).concat(" ").concat(activity.getString(R.string.at)).concat(" : ").concat(CommonMethods.getCompleteDate(activity, data.getRequestCreatedTime() * 1000L)));
            customViewHolder.name.setText(data.getName());
            customViewHolder.buildingName.setText(data.getBuildingName());
            customViewHolder.buildingAddress.setText(data.getBuildingAddress());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading placeholder; for example, a list [a, b, null] yields types 1, 1,
        // 0.
        if (data.get(position) == null) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.buildingAddress)
        TextView buildingAddress;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.buildingName)
        TextView buildingName;
        @BindView(R.id.viewDetail)
        TextView viewDetail;

        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // setSelected(true) is what lets a TextView run a marquee if its layout sets that
            // ellipsizing.
            buildingAddress.setSelected(true);
            buildingName.setSelected(true);
            name.setSelected(true);

            viewDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
            // rebound, so a tap at that moment is ignored instead of reading a bad index.
            if (getAdapterPosition() >= 0) {
                if (v.getId() == R.id.viewDetail) {
                    Intent intent = new Intent(activity, Request3DModelDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("request_id", data.get(getAdapterPosition()).getRequestId());
                    activity.startActivity(intent);
                }
            }
        }
    }

    static class CustomViewHolderLoading extends RecyclerView.ViewHolder {
        @BindView(R.id.progress)
        AVLoadingIndicatorView progress;

        CustomViewHolderLoading(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
