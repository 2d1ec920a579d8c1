/*
 * Lists users for one account status, given as action. While more pages load, a loading row sits
 * at the end, and each user row has a button that deactivates, approves or activates the account
 * depending on that action. A null entry in data marks the loading row and gets its own view type.
 * Tapping the button records the row in itemPosition and asks for confirmation. The adapter, as
 * the dialog's listener, then sends the status change, and on a "1" result removes the row and
 * lets AllUsersActivity check for more.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AllUsersActivity;
import com.belrofen.inspections.activitiesPackage.UserDetailActivity;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class AllUsersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, NotifyProcessCompletedInterface {

    private Activity activity;
    private List<UserData> data;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Index of the row whose button was tapped last, read later by the confirm handler and by the
     * result callback.
     */
    private int itemPosition = 0;
    /**
     * Account status this list shows. "Active" and "Pending" pick their own labels and messages,
     * and any other value is treated as the activate case.
     */
    private String action = "";

    public AllUsersRecyclerAdapter(Activity activity, List<UserData> data, String action) {
        this.activity = activity;
        this.loadingDialog = new LoadingDialog(activity);
        this.data = data;
        this.action = action;
        this.confirmDialog = new ConfirmDialog(activity, this);
        sharedPreferences = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the pagination loading row
        return (this.data.get(position) == null ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a real user row; any other type, which here means type 0 from a null entry,
        // gets the pagination layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.user_list_layout, parent, false);
            return new CustomViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.pagination_layout, parent, false);
            return new CustomViewHolderLoading(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind, so only user rows are filled in.
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder myHolder = ((CustomViewHolder) holder);
            myHolder.userName.setText(data.get(position).getUsername());
            myHolder.name.setText(data.get(position).getName());
            myHolder.company.setText(data.get(position).getCompanyName());
            // The button label depends on the list's action, not on the user, so every row in one
            // list shows the same label.
            switch (action) {
                case "Active":
                    myHolder.deleteUser.setText(activity.getString(R.string.deactivate_account));
                    break;
                case "Pending":
                    myHolder.deleteUser.setText(activity.getString(R.string.approve_account));
                    break;
                default:
                    myHolder.deleteUser.setText(activity.getString(R.string.activate_account));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.userName) TextView userName;
        @BindView(R.id.company) TextView company;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.deleteUser) TextView deleteUser;
        @BindView(R.id.viewDetail) TextView viewDetail;

        CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            deleteUser.setOnClickListener(this);
            viewDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed reports -1, and taps on it are ignored so data is
            // never indexed with that value.
            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {
                    case R.id.deleteUser:
                        itemPosition = getAdapterPosition();
                        String message;
                        switch (action) {
                            case "Active":
                                message = activity.getString(R.string.you_want_to_deactivate_account);
                                break;
                            case "Pending":
                                message = activity.getString(R.string.you_want_to_approve_account);
                                break;
                            default:
                                message = activity.getString(R.string.you_want_to_activate_account);
                                break;
                        }
                        confirmDialog.showDialog(message, activity.getString(R.string.yes), activity.getString(R.string.no));
                        break;
                    case R.id.viewDetail:
                        Intent intent = new Intent(activity, UserDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("userId", data.get(getAdapterPosition()).getUserId());
                        // Opens the detail screen for a result with request code 1; the result
                        // goes to the hosting activity, not to this adapter.
                        activity.startActivityForResult(intent, 1);
                        break;
                }
            }
        }
    }

    /**
     * Static because the loading row needs nothing from the adapter, unlike CustomViewHolder,
     * which reads data, action and the dialog.
     */
    static class CustomViewHolderLoading extends RecyclerView.ViewHolder {
        @BindView(R.id.progress)
        AVLoadingIndicatorView progress;

        CustomViewHolderLoading(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                confirmDialog.hideDialog();
                break;
            case R.id.yes:
                confirmDialog.hideDialog();
                // The current action is sent along with the user id of the row saved in
                // itemPosition.
                CommonWebServicesUser.changeAccountStatus(activity, sharedPreferences, loadingDialog, data.get(itemPosition).getUserId(), this, action);
                break;
        }
    }

    @Override
    public void onProcessCompleteStatus(String status) {
        // Only a "1" status changes the list: the row at itemPosition is dropped, and
        // AllUsersActivity is asked to check for more. Any other status leaves the list untouched.
        if (status.equals("1")) {
            data.remove(itemPosition);
            notifyItemRemoved(itemPosition);
            if (activity instanceof AllUsersActivity) {
                ((AllUsersActivity) activity).checkMore();
            }
        }
    }
}
