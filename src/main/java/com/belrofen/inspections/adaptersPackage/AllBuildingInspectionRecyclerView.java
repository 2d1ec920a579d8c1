/*
 * Shows one row per BuildingDetail and decides which actions each row offers, from the row's owner
 * id, its local-handling flag and the stored account settings. Row taps either open a screen
 * through MyNavigations or report an action string plus the row position to
 * AdapterItemPressedInterface. Clearing local data takes two steps that share currentPosition: the
 * row tap stores the position and opens ConfirmDialog, and the adapter's own onClick handles that
 * dialog's yes and no buttons. On yes it deletes the building's database records and then, on a
 * background thread behind LoadingDialog, its image files.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.AdapterItemPressedInterface;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself a click listener so that ConfirmDialog's yes and no buttons land in
 * onClick below.
 */
public class AllBuildingInspectionRecyclerView extends RecyclerView.Adapter<AllBuildingInspectionRecyclerView.CustomViewHolder> implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Kept by reference, so the caller's list and this adapter see the same items; any change to
     * it must be followed by an adapter notify call.
     */
    private List<BuildingDetail> data;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private final AdapterItemPressedInterface adapterItemPressedInterface;
    private final DatabaseMethods databaseMethods;
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    /**
     * Position of the last row whose clear-local-data or copy-local-data action was tapped;
     * onClick reads it when yes is pressed.
     */
    private int currentPosition = 0;

    public AllBuildingInspectionRecyclerView(Activity activity, List<BuildingDetail> data, SharedPreferences sharedPreferences,
                                             AdapterItemPressedInterface adapterItemPressedInterface, DatabaseMethods databaseMethods) {
        this.activity = activity;
        this.data = data;
        this.sharedPreferences = sharedPreferences;
        this.adapterItemPressedInterface = adapterItemPressedInterface;
        this.databaseMethods = databaseMethods;
        // This adapter is passed to ConfirmDialog as its listener, which is why onClick checks the
        // yes and no ids.
        this.confirmDialog = new ConfirmDialog(activity, this);
        this.loadingDialog = new LoadingDialog(activity);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.main_activity_recycler_layout, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, int position) {

        BuildingDetail buildingDetail = data.get(position);
        // createdTime is scaled by 1000 before formatting, so seconds become milliseconds, e.g.
        // 1700 becomes 1700000; the long literal makes the product long, so large values do not
        // overflow int.
        customViewHolder.inspectionStartTime.setText(activity.getString(R.string.inspection_start_at).concat(" : ").concat(
                CommonMethods.getCompleteDate(activity, buildingDetail.getCreatedTime() * 1000L)
        ));
        customViewHolder.name.setText(buildingDetail.getBuildingName());
        customViewHolder.projectManager.setText(buildingDetail.getName());
        customViewHolder.inspectorName.setText(buildingDetail.getInspectorNameText());

        //region work on bottom section
        if (data.get(position).getUserId().equalsIgnoreCase(sharedPreferences.getString("userId", ""))) {
            // Both branches set visibility explicitly because recycled holders keep whatever the
            // previous row left behind.
            customViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            customViewHolder.addBuildingMap.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.bottomLayout.setVisibility(View.GONE);
            customViewHolder.addBuildingMap.setVisibility(View.GONE);
        }

        // The local-handling flag controls both import-building-maps here and the local-detail
        // entry below.
        if (buildingDetail.isCanHandleLocally())
            customViewHolder.importBuildingMaps.setVisibility(View.VISIBLE);
        else
            customViewHolder.importBuildingMaps.setVisibility(View.GONE);
        //endregion

        if (buildingDetail.isCanHandleLocally())
            customViewHolder.localBuildingDetail.setVisibility(View.VISIBLE);
        else
            customViewHolder.localBuildingDetail.setVisibility(View.GONE);

        // The copy-local-data section appears only for a super account; a missing preference
        // counts as false.
        if (sharedPreferences.getBoolean("is_super_account", false))
            customViewHolder.copyLocalDataLayout.setVisibility(View.VISIBLE);
        else
            customViewHolder.copyLocalDataLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // Yes clears the building at currentPosition, which is the row that opened the dialog; no
        // only closes it.
        if (v.getId() == R.id.yes) {
            confirmDialog.hideDialog();
            clearAllLocalData(data.get(currentPosition).getBuildingId());
        } else if (v.getId() == R.id.no) {
            confirmDialog.hideDialog();
        }
    }

    /**
     * Collects every file path tied to the building, deletes its database records, then deletes
     * the files on a worker thread. The paths are gathered first because the records that hold
     * them are removed before any file is touched.
     */
    private void clearAllLocalData(String buildingId) {

        ArrayList<String> deleteFilesList = new ArrayList<>();
        ArrayList<BuildingImagesDetail> allBuildingImages =
                new ArrayList<>(databaseMethods.getAllImagesOfBuilding(buildingId));
        for (BuildingImagesDetail buildingImagesDetail : allBuildingImages) {
            deleteFilesList.add(buildingImagesDetail.getBuildingPath());
            // The file name is the text after the last slash; a path with no slash yields the
            // whole path.
            String imageName = buildingImagesDetail.getBuildingPath()
                    .substring(buildingImagesDetail.getBuildingPath().lastIndexOf("/") + 1);
            // Each building image also has a copy whose file name gets an "original" prefix, e.g.
            // /maps/a.jpg adds /maps/originala.jpg. replace changes every occurrence of the name
            // within the path.
            deleteFilesList.add(buildingImagesDetail.getBuildingPath().replace(imageName, "original".concat(imageName)));
        }

        ArrayList<MarkerDetail> markerDetails = new ArrayList<>(databaseMethods.getListOfAllMarkers(buildingId));
        for (MarkerDetail detail : markerDetails) {
            // Markers without a stored path, whether null or empty, have no file to delete and are
            // skipped.
            if (detail.getPath() != null && !detail.getPath().equals(""))
                deleteFilesList.add(detail.getPath());
        }

        String afterInspectionImagesPath = CommonMethods.getLocalFilePath(activity);
        List<AfterInspectionMarkerDetail> afterInspectionMarkerDetails = databaseMethods.getAfterInspectionMarkers(buildingId);
        for (AfterInspectionMarkerDetail afterInspectionMarkerDetail : afterInspectionMarkerDetails) {
            // The after-inspection file path is a plain join of the base directory and the image
            // name, so the base path must already end with a separator.
            deleteFilesList.add(afterInspectionImagesPath.concat(afterInspectionMarkerDetail.getImageName()));
        }

        CommonMethods.showLog(TAG, "deleteFilesList SIZE ".concat(deleteFilesList.size() + ""));
        CommonMethods.showLog(TAG, "deleteFilesList ".concat(deleteFilesList.toString()));
        // Runs on the calling thread, before any file is deleted.
        databaseMethods.deleteBuildingLocalRecords(buildingId);

        // With no files the success toast is shown at once, with no loading dialog.
        if (deleteFilesList.size() > 0) {
            loadingDialog.showDialog(activity.getString(R.string.loading));
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (String filePath : deleteFilesList) {
                        File file = new File(filePath);
                        // Files that are already gone are skipped, and a failed delete is only
                        // logged, so success is reported either way.
                        if (file.exists()) {
                            boolean deleted = file.delete();
                            CommonMethods.showLog(TAG, "deleted : " + deleted);
                        }
                    }

                    // The dialog and toast are view work, so they are posted back to the UI thread
                    // once every path has been tried.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.hideDialog();
                            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.clear_local_data_success_msg));
                        }
                    });
                }
            }.start();
        } else {
            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.clear_local_data_success_msg));
        }
    }

    /**
     * Holds one row's views and sends each tapped action either to a screen or to the adapter's
     * callback.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.projectManager)
        TextView projectManager;
        @BindView(R.id.inspectionStartTime)
        TextView inspectionStartTime;
        @BindView(R.id.inspectorName)
        TextView inspectorName;

        @BindView(R.id.deleteProject)
        LinearLayout deleteProject;
        @BindView(R.id.editProject)
        LinearLayout editProject;
        @BindView(R.id.localBuildingDetail)
        LinearLayout localBuildingDetail;
        @BindView(R.id.afterInspectionLayout)
        LinearLayout afterInspectionLayout;
        @BindView(R.id.addBuildingMap)
        LinearLayout addBuildingMap;
        @BindView(R.id.exportInspectionText)
        TextView exportInspectionText;
        @BindView(R.id.importBuildingMapsText)
        TextView importBuildingMapsText;
        @BindView(R.id.importInspectionText)
        TextView importInspectionText;
        @BindView(R.id.editProjectText)
        TextView editProjectText;
        @BindView(R.id.deleteProjectText)
        TextView deleteProjectText;

        @BindView(R.id.bottomLayout)
        LinearLayout bottomLayout;
        @BindView(R.id.importInspection)
        LinearLayout importInspection;
        @BindView(R.id.exportInspection)
        LinearLayout exportInspection;
        @BindView(R.id.importBuildingMaps)
        LinearLayout importBuildingMaps;
        @BindView(R.id.clearLocalData)
        LinearLayout clearLocalData;

        @BindView(R.id.copyLocalDataLayout)
        LinearLayout copyLocalDataLayout;
        @BindView(R.id.copyLocalData)
        LinearLayout copyLocalData;

        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Selecting these text views lets them scroll if their layout uses marquee
            // ellipsizing.
            name.setSelected(true);
            localBuildingDetail.setOnClickListener(this);
            afterInspectionLayout.setOnClickListener(this);
            addBuildingMap.setOnClickListener(this);
            importInspection.setOnClickListener(this);
            exportInspection.setOnClickListener(this);
            importBuildingMaps.setOnClickListener(this);
            editProject.setOnClickListener(this);
            deleteProject.setOnClickListener(this);
            clearLocalData.setOnClickListener(this);
            copyLocalData.setOnClickListener(this);
            // onlineMarkers has no bound field, so it is looked up here only to attach the
            // listener.
            view.findViewById(R.id.onlineMarkers).setOnClickListener(this);

            importInspectionText.setSelected(true);
            exportInspectionText.setSelected(true);
            importBuildingMapsText.setSelected(true);
            editProjectText.setSelected(true);
            deleteProjectText.setSelected(true);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the holder is detached or its
            // item is being removed, and such taps are ignored so data.get never receives -1.
            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {
                    case R.id.localBuildingDetail:
                        MyNavigations.goToBuildingDetail(activity, data.get(getAdapterPosition()).getBuildingId());
                        break;
                    case R.id.afterInspectionLayout:
                        MyNavigations.goToAfterInspectionDetail(activity, data.get(getAdapterPosition()).getBuildingId());
                        break;
                    case R.id.onlineMarkers:
                        MyNavigations.goToOnlineMarkers(activity, data.get(getAdapterPosition()).getBuildingId(),
                                data.get(getAdapterPosition()).getUserId().equalsIgnoreCase(sharedPreferences.getString("userId", "")));
                        break;
                    case R.id.addBuildingMap:
                        MyNavigations.goToAddBuildingImage(activity, data.get(getAdapterPosition()).getBuildingId());
                        break;
                    case R.id.importInspection:
                        // Import, export, building-map import, delete and copy are only reported
                        // with an action string and position; the listener does the work.
                        adapterItemPressedInterface.onAdapterItemPressed("called_for_import", getAdapterPosition());
                        break;
                    case R.id.exportInspection:
                        adapterItemPressedInterface.onAdapterItemPressed("called_for_export", getAdapterPosition());
                        break;
                    case R.id.importBuildingMaps:
                        adapterItemPressedInterface.onAdapterItemPressed("called_for_building_maps_import", getAdapterPosition());
                        break;
                    case R.id.editProject:
                        MyNavigations.goToAddNewBuildingInfo(activity, true, data.get(getAdapterPosition()).getBuildingId(), 14);
                        break;
                    case R.id.deleteProject:
                        adapterItemPressedInterface.onAdapterItemPressed("called_for_delete", getAdapterPosition());
                        break;
                    case R.id.clearLocalData:
                        // Stored so that the dialog's yes button, handled in the adapter's
                        // onClick, knows which building to clear.
                        currentPosition = getAdapterPosition();
                        confirmDialog.showDialog(activity.getString(R.string.clear_local_data_confirm_msg),
                                activity.getString(R.string.delete), activity.getString(R.string.cancel));
                        break;
                    case R.id.copyLocalData:
                        // currentPosition is recorded here as well, even though the position is
                        // also passed straight to the listener.
                        currentPosition = getAdapterPosition();
                        adapterItemPressedInterface.onAdapterItemPressed("called_for_copy_local_data", getAdapterPosition());
                        break;
                }
            }
        }
    }
}
