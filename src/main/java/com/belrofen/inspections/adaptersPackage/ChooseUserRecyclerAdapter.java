/*
 * Shows a list of users in a RecyclerView and returns the chosen one to the hosting activity. A
 * null list entry stands for a loading row: getItemViewType maps it to type 0, which
 * onCreateViewHolder inflates from the pagination layout, and every other entry gets type 1 and
 * the user row layout. Tapping a row's detail text puts that user into a result intent with
 * RESULT_OK and then backs out of the activity, so the caller receives the user as an activity
 * result.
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
import com.belrofen.inspections.modelsPackage.UserData;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ChooseUserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<UserData> data;

    public ChooseUserRecyclerAdapter(Activity activity, List<UserData> data) {
        this.activity = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.choose_user_list_layout, parent, false);
            return new CustomViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.pagination_layout, parent, false);
            return new CustomViewHolderLoading(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // Loading rows have nothing to bind, so only user rows get their username, name and
        // company text.
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder viewHolder = (CustomViewHolder) holder;
            viewHolder.userName.setText(this.data.get(position).getUsername());
            viewHolder.name.setText(this.data.get(position).getName());
            viewHolder.company.setText(this.data.get(position).getCompanyName());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For data [u1, u2, null], positions 0 and 1 give type 1 and position 2 gives type 0, so
        // the last row shows the progress indicator.
        return this.data.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.viewDetail) TextView viewDetail;
        @BindView(R.id.company) TextView company;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.userName) TextView userName;

        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            this.viewDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) when the holder has no current position,
            // and this check keeps data.get from being called with it.
            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {

                    case R.id.viewDetail:
                        Intent intent = new Intent();
                        intent.putExtra("data", data.get(getAdapterPosition()));
                        // The result is set before onBackPressed so that it is in place when the
                        // activity closes and is delivered back to the caller.
                        activity.setResult(Activity.RESULT_OK,intent);
                        activity.onBackPressed();
                        break;

                }
            }
        }

    }

    static class CustomViewHolderLoading extends RecyclerView.ViewHolder {

        @BindView(R.id.progress) AVLoadingIndicatorView progress;

        CustomViewHolderLoading(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
