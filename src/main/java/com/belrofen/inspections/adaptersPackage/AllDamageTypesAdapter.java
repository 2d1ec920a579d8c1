/*
 * Shows a list of damage types as expandable rows, with activate, edit and delete buttons offered
 * according to the user's role. Taps on a row reach the inner holder. It either toggles the detail
 * panel, or records the row index in currentPosition and then opens a confirm dialog or sends a
 * status-change request. The adapter is itself the dialog's click listener and the web calls'
 * completion callback, so currentPosition carries the chosen row from the tap, through the
 * confirmation, to onProcessComplete. That method updates or removes the row in data. Expansion
 * state is stored on each DamageTypeDetail, so it survives rebinding.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.DamageTypesActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;
import java.util.List;

public class AllDamageTypesAdapter extends RecyclerView.Adapter<AllDamageTypesAdapter.CustomViewHolder> implements View.OnClickListener, OnProcessCompleteInterface {

    private String TAG = getClass().getSimpleName();
    private Activity activity;
    private List<DamageTypeDetail> data;
    private final String localBaseUrl;

    private final SharedPreferences sharedPreferences;
    private final LoadingDialog loadingDialog;
    private final DatabaseMethods databaseMethods;
    private ConfirmDialog confirmDialog;
    /**
     * Row index shared between a tap, the delete confirmation and the web-call result; only holder
     * taps write it, and the yes button and onProcessComplete read it.
     */
    private int currentPosition = 0;
    private final boolean isSuperUser;
    private final String userType;

    public AllDamageTypesAdapter(Activity activity, List<DamageTypeDetail> data, String localBaseUrl, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, DatabaseMethods databaseMethods, boolean isSuperUser, String userType) {
        this.activity = activity;
        this.data = data;
        this.localBaseUrl = localBaseUrl;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;
        this.databaseMethods = databaseMethods;
        this.isSuperUser = isSuperUser;
        this.userType = userType;
        // The adapter is passed in as the listener, so the dialog's yes and no buttons arrive in
        // the adapter's own onClick below.
        confirmDialog = new ConfirmDialog(activity, this);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_damage_types, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        DamageTypeDetail item = data.get(position);
        holder.title.setText(item.getDamageName());

        // The literal lowercases to "active", so only a status of exactly "active" gets the
        // deactivate label; any other value, including "Active", offers activate.
        if (item.getStatus().equals("Active".toLowerCase())) {
            holder.actionTextView.setText(activity.getString(R.string.deactivate));
        } else {
            holder.actionTextView.setText(activity.getString(R.string.activate));
        }

        // Every branch sets all three buttons explicitly, because a recycled holder may still
        // carry the visibility left from another row. Super users see the buttons on every row,
        // admins only on rows whose type is "my", and anyone else never sees them.
        if (isSuperUser) {
            holder.deleteTextView.setVisibility(View.VISIBLE);
            holder.actionTextView.setVisibility(View.VISIBLE);
            holder.editTextView.setVisibility(View.VISIBLE);
        } else if (userType.equals("Admin")) {
            if (item.getType().equals("my")) {
                holder.deleteTextView.setVisibility(View.VISIBLE);
                holder.actionTextView.setVisibility(View.VISIBLE);
                holder.editTextView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteTextView.setVisibility(View.GONE);
                holder.actionTextView.setVisibility(View.GONE);
                holder.editTextView.setVisibility(View.GONE);
            }
        } else {
            holder.deleteTextView.setVisibility(View.GONE);
            holder.actionTextView.setVisibility(View.GONE);
            holder.editTextView.setVisibility(View.GONE);
        }

        // Rows that cannot show detail hide both the panel and the arrow, and the holder's
        // top-layout tap returns early for them.
        if (!item.isCanShowDetail()) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.arrowLayout.setVisibility(View.GONE);
        } else {
            holder.arrowLayout.setVisibility(View.VISIBLE);
            if (item.getDescription().equals("")) {
                holder.descTextView.setVisibility(View.GONE);
            } else {
                holder.descTextView.setVisibility(View.VISIBLE);
                holder.descTextView.setText(item.getDescription());
            }

            if (item.getImageName().equals("")) {
                holder.damageImage.setVisibility(View.GONE);
            } else {
                // The image name is appended to localBaseUrl with no separator added, so a base of
                // x/ and a name of a.jpg give x/a.jpg; the base must end in its own separator.
                String imagePath = localBaseUrl.concat(item.getImageName());
                File imageFile = new File(imagePath);
                // Glide is asked to load only files already on the device; when the file is
                // missing, the image slot is hidden instead.
                if (imageFile.exists()) {
                    holder.damageImage.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(imagePath).into(holder.damageImage);
                } else {
                    holder.damageImage.setVisibility(View.GONE);
                }
            }

            // The arrow is set without animation here, at 180 degrees when open and 0 when closed,
            // which are the same end points the holder animates towards on a tap.
            if (item.isDetailVisible()) {
                holder.arrowLayout.setRotation(180f);
                holder.detailLayout.setVisibility(View.VISIBLE);
            } else {
                holder.arrowLayout.setRotation(0f);
                holder.detailLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.descTextView) TextView descTextView;
        @BindView(R.id.arrowLayout) LinearLayout arrowLayout;
        @BindView(R.id.detailLayout) LinearLayout detailLayout;
        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.damageImage)
        ImageView damageImage;
        @BindView(R.id.actionTextView)
        TextView actionTextView;
        @BindView(R.id.editTextView)
        TextView editTextView;
        @BindView(R.id.deleteTextView)
        TextView deleteTextView;

        CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            topLayout.setOnClickListener(this);
            actionTextView.setOnClickListener(this);
            editTextView.setOnClickListener(this);
            deleteTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is no longer tied to a row, for
            // example during removal, so such taps are ignored rather than indexing data with -1.
            if (getAdapterPosition() >= 0) {
                if (v.getId() == R.id.topLayout) {
                    CommonMethods.showLog(TAG, "mainLayout");
                    DamageTypeDetail item = data.get(getAdapterPosition());
                    if (!item.isCanShowDetail()) {
                        return;
                    }
                    // The arrow animates from the flag's old value, then the flag is flipped and
                    // the panel follows the new value. Because the flag is kept on the item,
                    // onBindViewHolder restores the same state after scrolling.
                    if (item.isDetailVisible()) {
                        arrowLayout.animate().rotation(0f).start();
                    } else {
                        arrowLayout.animate().rotation(180f).start();
                    }
                    item.setDetailVisible(!item.isDetailVisible());
                    if (item.isDetailVisible()) {
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        detailLayout.setVisibility(View.GONE);
                    }
                } else if (v.getId() == R.id.deleteTextView) {
                    CommonMethods.showLog(TAG, "deleteTextView");
                    // Only the index is saved here; the delete request waits until the dialog's
                    // yes button reaches the adapter's onClick.
                    currentPosition = getAdapterPosition();
                    confirmDialog.showDialog(activity.getString(R.string.delete_damage_type_message), activity.getString(R.string.delete), activity.getString(R.string.cancel));
                } else if (v.getId() == R.id.actionTextView) {
                    CommonMethods.showLog(TAG, "actionTextView");
                    currentPosition = getAdapterPosition();
                    DamageTypeDetail item = data.get(getAdapterPosition());
                    // The request carries the opposite status: "active" becomes "inactive", and
                    // any other status becomes "active".
                    String status = "Active".toLowerCase();
                    if (item.getStatus().equals("Active".toLowerCase())) {
                        status = "InActive".toLowerCase();
                    }
                    CommonWebServicesSecond.changeDamageTypeStatus(activity, loadingDialog, sharedPreferences, "damage_type", item.getDamageId(), status, databaseMethods, AllDamageTypesAdapter.this);
                } else if (v.getId() == R.id.editTextView) {
                    CommonMethods.showLog(TAG, "editTextView");
                    MyNavigations.goToAddNewDamageType(activity, "", true, data.get(getAdapterPosition()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the confirm dialog's buttons: no just closes it, while yes closes it and sends
        // the delete for the row saved in currentPosition.
        switch (v.getId()) {
            case R.id.no:
                confirmDialog.hideDialog();
                break;
            case R.id.yes:
                confirmDialog.hideDialog();
                CommonWebServicesSecond.deleteDamageType(activity, loadingDialog, sharedPreferences, "damage_type", data.get(currentPosition).getDamageId(), databaseMethods, this);
                break;
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);
        // On a successful status change, the returned message is stored as the row's new status
        // and only that row is rebound, which relabels its action button. On failure the message
        // is shown as a toast and the row stays as it was.
        if (type.equals("change_damage_status")) {
            if (status.equals("1")) {
                data.get(currentPosition).setStatus(message);
                notifyItemChanged(currentPosition);
            } else {
                CommonMethods.showSmallCustomToast(activity, message);
            }
        } else if (type.equals("delete_damage_type")) {
            // A successful delete removes the item from data before notifying, so the adapter
            // count and the list agree. It then lets DamageTypesActivity decide whether to show
            // its empty message.
            if (status.equals("1")) {
                data.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                if (activity instanceof DamageTypesActivity) {
                    ((DamageTypesActivity) activity).checkAndShowEmptyMessage();
                }
            } else {
                CommonMethods.showSmallCustomToast(activity, message);
            }
        }
    }
}
