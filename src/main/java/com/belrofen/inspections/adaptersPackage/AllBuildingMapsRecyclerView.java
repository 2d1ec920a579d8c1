/*
 * Shows a list of building maps, each with a circular image, a name and delete and rename actions,
 * and runs the delete and rename flows for them. Delete runs in stages. A row click opens the
 * confirm dialog. Its yes view, handled in onClick, opens the password dialog. A "verify_password"
 * result in onProcessComplete then sends the delete request, and a "delete_building_map" result
 * removes the row. Rename opens the rename dialog and applies a "rename_building_map" result. The
 * only state the stages share is currentPosition, which must stay set until the last result
 * arrives.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.dialogsPackage.PasswordConfirmDialog;
import com.belrofen.inspections.dialogsPackage.RenameBuildingMapDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

import java.util.List;

public class AllBuildingMapsRecyclerView extends RecyclerView.Adapter<AllBuildingMapsRecyclerView.CustomViewHolder> implements View.OnClickListener, OnProcessCompleteInterface {

    private Activity activity;
    private List<BuildingImagesDetail> data;
    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;
    private final String imageBaseUrl;

    private ConfirmDialog confirmDialog;
    private PasswordConfirmDialog passwordConfirmDialog;
    private RenameBuildingMapDialog renameBuildingMapDialog;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Index of the row whose delete or rename was last started. The holder's onClick sets it, and
     * onProcessComplete reads it to choose the item to delete, rename or remove.
     */
    private int currentPosition=0;

    public AllBuildingMapsRecyclerView(Activity activity, List<BuildingImagesDetail> data, String imageBaseUrl, LoadingDialog loadingDialog, SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.data = data;
        this.imageBaseUrl = imageBaseUrl;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;
        // The dialogs are built once and reused for every row. Each receives this adapter, which
        // is both the click listener and the process-complete callback.
        confirmDialog = new ConfirmDialog(activity, this);
        passwordConfirmDialog = new PasswordConfirmDialog(activity, loadingDialog, sharedPreferences, this);
        renameBuildingMapDialog = new RenameBuildingMapDialog(activity, loadingDialog, sharedPreferences, this);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.building_maps_recycler_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        BuildingImagesDetail data = this.data.get(position);

        holder.mapName.setText(data.getMapName());

        // The URL is imageBaseUrl with the image name appended and nothing inserted between them.
        // Memory and disk caching are both off, so every bind loads the image again. The bitmap
        // goes to a CircularTransformation target drawing into the row's image view.
        Glide.with(activity).asBitmap().load(imageBaseUrl.concat(data.getBuildingImageName()))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(new CircularTransformation(holder.mapImage, activity, 10.0f));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.deleteTextView)
        TextView deleteTextView;
        @BindView(R.id.renameTextView)
        TextView renameTextView;
        @BindView(R.id.mapName)
        TextView mapName;
        @BindView(R.id.mapImage)
        ImageView mapImage;


        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            deleteTextView.setOnClickListener(this);
            renameTextView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the holder is not tied
            // to an item, for example just after a removal, so such clicks are ignored.
            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {
                    case R.id.deleteTextView:
                        // Saved before the dialog opens because the result comes back later
                        // through onProcessComplete, which has no holder to ask.
                        currentPosition=getAdapterPosition();
                        confirmDialog.showDialog(activity.getString(R.string.do_you_want_to_delete_map_message), activity.getString(R.string.delete), activity.getString(R.string.cancel));
                        break;
                    case R.id.renameTextView:
                        currentPosition=getAdapterPosition();
                        renameBuildingMapDialog.showDialog(data.get(currentPosition).getBuildingImageId(),data.get(currentPosition).getMapName());
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Yes replaces the confirm dialog with the password dialog, so a delete also needs the
        // password. No just closes the confirm dialog.
        switch (v.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                passwordConfirmDialog.showDialog();
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG,"status : " + status);
        CommonMethods.showLog(TAG,"message : " + message);

        // Unknown type strings keep -1 and match no case below, so they do nothing. A null type
        // would throw NullPointerException in the string switch.
        int typeCode = -1;

        switch(type) {
            case "verify_password": typeCode = 0; break;
            case "rename_building_map": typeCode = 1; break;
            case "delete_building_map": typeCode = 2; break;
        }

        switch (typeCode) {
            // "1", compared ignoring case, is the only status treated as success. A verified
            // password changes the loading text and requests deletion of the image id at
            // currentPosition, with this adapter as callback.
            case 0: if (status.equalsIgnoreCase("1")) {
                    loadingDialog.changeMessage(activity.getString(R.string.deleting_building_map));
                    CommonWebServices.deleteBuildingMap(activity,
                            loadingDialog,
                            sharedPreferences,
                            data.get(currentPosition).getBuildingImageId(),
                            AllBuildingMapsRecyclerView.this);
                }
                break;
            case 1: if (status.equalsIgnoreCase("1")) {
                    // On success the message holds the new name, which replaces the stored one
                    // before the row is redrawn.
                    data.get(currentPosition).setMapName(message);
                    notifyItemChanged(currentPosition);
                }
                break;
            case 2: if (status.equalsIgnoreCase("1")) {
                        // The list shrinks before notifyItemRemoved so the item count matches.
                        // With 3 maps and currentPosition 1, the list drops to 2 and the last row
                        // moves up to index 1.
                        data.remove(currentPosition);
                        notifyItemRemoved(currentPosition);
                        // After the last map is removed, a toast is shown and the screen closes
                        // with no transition animation.
                        if(data.size()==0){
                            CommonMethods.showSmallCustomToast(activity,activity.getString(R.string.all_building_maps_deleted));
                            activity.finish();
                            activity.overridePendingTransition(0,0);
                        }
                    } else {
                        // A failed delete shows the server message unchanged and leaves the list
                        // as it was.
                        CommonMethods.showSmallCustomToast(activity, message);
                    }
                break;
        }
    }
}
