/*
 * Shows the after-inspection markers of one building, given by the "building_id" extra, in a
 * two-column grid read from the local database. They are sorted ascending or descending according
 * to a stored preference that the spinner reads and writes. The list reloads on every resume and
 * every spinner selection. A photo result under request code 31 is copied to a new file named with
 * a random number plus ".jpg". When onImageSaved reports success, a camera original is deleted, a
 * marker detail row is inserted for the adapter's current position, and the list reloads.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AfterInspectionMarkersListAdapter;
import com.belrofen.inspections.adaptersPackage.SpinnerAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.SaveImageInterface;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkers;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.SaveImageMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AfterInspectionActivity extends ParentActivity implements SaveImageInterface, AdapterView.OnItemSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AfterInspectionMarkersListAdapter adapter;
    private String TAG = getClass().getSimpleName();
    List<String> spinnerList;
    /**
     * The same list object is given to the adapter. refreshData clears and refills it in place so
     * the adapter keeps seeing current rows.
     */
    private List<AfterInspectionMarkers> data;
    private SharedPreferences sharedPreferences;
    private String buildingId = "";
    private DatabaseMethods database;
    private LoadingDialog loadingDialog;
    /**
     * fromCamera and path carry the returned photo from onActivityResult over to onImageSaved.
     */
    private boolean fromCamera = false;
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_inspection);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        spinnerList = new ArrayList<>();
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
        title.setText(getString(R.string.after_inspection));
        title.setSelected(true);
        buildingId = getIntent().getStringExtra("building_id");
        data = new ArrayList<>();
        database = new DatabaseMethods(this);
        CommonMethods.showLog(TAG, "SIZE : " + data.size());
        CommonMethods.showLog(TAG, "BUILD : " + buildingId);

        // Index 0 is oldest-to-latest and index 1 is latest-to-oldest, which is the order
        // setSpinner relies on in setSelection.
        spinnerList.add(getString(R.string.oldestToLatest));
        spinnerList.add(getString(R.string.latestToOldest));
        setSpinner();
        GridLayoutManager manager = new GridLayoutManager(AfterInspectionActivity.this, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new AfterInspectionMarkersListAdapter(this, data,
                CommonMethods.getScreenWidth(this), manager.getSpanCount(), CommonMethods.getScreenDensity(this),
                CommonMethods.getLocalFilePath(this), database);
        recyclerView.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    private void setSpinner() {
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(AfterInspectionActivity.this, R.layout.spinner_common_list, R.id.title, spinnerList);
        spinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        // A stored "latest_to_oldest" selects index 1. Any other value, including a missing key
        // (the empty default), selects index 0.
        if (sharedPreferences.getString("after_inspection_sorting", "").equalsIgnoreCase("latest_to_oldest")) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Maps the preference to "desc" only for "latest_to_oldest" and to "asc" for anything else. It
     * then reloads the shared list and toggles the empty message.
     */
    private void refreshData() {
        String sorting = sharedPreferences.getString("after_inspection_sorting", "");
        CommonMethods.showLog(TAG, "Sorting : " + sorting);
        String orderBy;
        if (sorting.equalsIgnoreCase("latest_to_oldest")) {
            orderBy = "desc";
        } else {
            orderBy = "asc";
        }
        data.clear();
        data.addAll(database.getAfterInspections(buildingId, orderBy));
        adapter.notifyDataSetChanged();
        checkAndShow();
    }

    public void checkAndShow() {
        // With no markers, the message is shown in place of the grid.
        if (data.size() == 0) {
            message.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 31 is the only result handled. A photo is processed only when the result is
        // OK and the "success" extra is true.
        if (requestCode == 31) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean imageCaptured = data.getBooleanExtra("success", false);
                    CommonMethods.showLog(TAG, "success " + imageCaptured);
                    if (imageCaptured) {
                        path = data.getStringExtra("path");
                        fromCamera = data.getBooleanExtra("from_camera", false);
                        CommonMethods.showLog(TAG, "path " + path);
                        loadingDialog.showDialog(getString(R.string.loading));
                        // The new image name is a random number from CommonMethods plus ".jpg".
                        // The loading dialog stays up until onImageSaved hides it.
                        String imageName = CommonMethods.generateRandomNumber(sharedPreferences);
                        imageName = imageName.concat(".jpg");
                        SaveImageMethods.copyImageFromPath(this, path, imageName, this);
                    }
                }
            }
        }
    }

    @Override
    public void onImageSaved(boolean status, String message, String imageName) {
        if (status) {
            loadingDialog.hideDialog();
            // Only a camera capture's source file is deleted; a picked file stays in place. The
            // delete result is only logged.
            if (fromCamera) {
                File file = new File(path);
                boolean deleted = file.delete();
                CommonMethods.showLog(TAG, "result : " + deleted);
            }
            saveMarkerInfo(imageName);
        } else {
            loadingDialog.hideDialog();
            CommonMethods.showSmallCustomToast(this, message);
        }
    }

    /**
     * Uses the marker at the adapter's current position. The photo code is derived from the last
     * stored code for that marker. The row records a new random id, the building, the "userId"
     * preference (empty if missing), the image name and the current time in milliseconds. A
     * successful insert reloads the list.
     */
    private void saveMarkerInfo(String imageName) {
        String id = CommonMethods.generateRandomNumber(sharedPreferences);
        int position = adapter.getCurrentPosition();
        String afterInspectionPhotoCode = CommonMethods.getAfterInspectionPhotoCode(database.getAfterInspectionLastPhotoCode(data.get(position).getMarkerId()));
        AfterInspectionMarkerDetail afterInspectionMarkerDetail = new AfterInspectionMarkerDetail(id, buildingId, data.get(position).getMarkerId(), sharedPreferences.getString("userId", ""), afterInspectionPhotoCode, imageName, System.currentTimeMillis());
        boolean inserted = database.insertNewAfterInspectionMarker(afterInspectionMarkerDetail);
        if (inserted) {
            refreshData();
            CommonMethods.showSmallCustomToast(this, getString(R.string.marker_info_saved));
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.error));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selectedItem = adapterView.getSelectedItem().toString();
        CommonMethods.showLog(TAG, "Selected : " + selectedItem);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (selectedItem.equalsIgnoreCase(getString(R.string.oldestToLatest))) {
            CommonMethods.showLog(TAG, "IF");
            editor.putString("after_inspection_sorting", "oldest_to_latest");
        } else {
            CommonMethods.showLog(TAG, "ELSE");
            editor.putString("after_inspection_sorting", "latest_to_oldest");
        }
        editor.apply();
        refreshData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
