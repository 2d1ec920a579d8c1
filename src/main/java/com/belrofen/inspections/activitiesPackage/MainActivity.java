/*
 * Shows the locally stored building inspections in a list with a navigation drawer, and sends each
 * row action through a confirmation step to a sync, delete, import, export, map-import or
 * local-copy operation. A row action arrives in onAdapterItemPressed, which stores the row index
 * in currentPosition and the action string in currentButtonType. The shared confirm dialog's yes
 * button later reads both in onClick to pick the operation. Import has two extra steps: the
 * user-selection dialog calls onUserSelected before the confirm, and the server's marker
 * comparison then decides whether the import runs. The local copy runs on a worker thread and
 * walks localFiles one file at a time through copyFile and goToNext.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllBuildingInspectionRecyclerView;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.AppInformationDialog;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.dialogsPackage.UserSelectionImportBuildingDialog;
import com.belrofen.inspections.interfacePackage.AdapterItemPressedInterface;
import com.belrofen.inspections.interfacePackage.CompareLocalDataWithServerResponseInterface;
import com.belrofen.inspections.interfacePackage.DeleteBuildingInspectionInterface;
import com.belrofen.inspections.interfacePackage.NotifyProcessCompletedInterface;
import com.belrofen.inspections.interfacePackage.SyncDataInterface;
import com.belrofen.inspections.interfacePackage.UserSelectionImportInterface;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.CopyLocalFile;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;
import com.belrofen.inspections.utilsPackage.MyConstants;
import com.belrofen.inspections.utilsPackage.OnlineExportInspection;
import com.belrofen.inspections.utilsPackage.OnlineImportBuildingMaps;
import com.belrofen.inspections.utilsPackage.OnlineImportInspection;
import com.belrofen.inspections.utilsPackage.RequiredPermission;
import com.belrofen.inspections.utilsPackage.ScreenAwakeClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs, the adapter and the web-service helpers all report back to this one activity
 * through these interfaces; the callbacks share currentPosition and currentButtonType, so each
 * assumes the row and action set by the latest adapter press or menu tap.
 */
public class MainActivity extends ParentActivity implements NotifyProcessCompletedInterface, View.OnClickListener,
        SyncDataInterface, AdapterItemPressedInterface, DeleteBuildingInspectionInterface,
        CompareLocalDataWithServerResponseInterface, UserSelectionImportInterface {

    /**
     * ButterKnife.bind in onCreate fills these views; setNavigationWidth overrides this view's
     * layout width at runtime.
     */
    @BindView(R.id.navigationFragment)
    View navigationFragment;
    @BindView(R.id.mainDrawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read by onClick when yes is pressed; it is either "sync_building_inspection", set from the
     * menu, or one of the "called_for_..." strings passed by the adapter.
     */
    private String currentButtonType;
    private AllBuildingInspectionRecyclerView adapter;
    /**
     * The adapter is given this same list instance in setupUI, so refreshBuildingList refills it
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<BuildingDetail> data;
    private SharedPreferences sharedPreferences;
    private String TAG = getClass().getSimpleName();
    private ConfirmDialog confirmDialog;
    private DatabaseMethods database;
    private LoadingDialog loadingDialog;
    private OnlineImportInspection onlineImportInspection;
    private OnlineImportBuildingMaps onlineImportBuildingMaps;
    private OnlineExportInspection onlineExportInspection;
    private DownloadingLoadingDialog downloadingLoadingDialog;
    /**
     * Index into data of the row whose action is pending; it is checked against data.size() only
     * when it is set in onAdapterItemPressed.
     */
    private int currentPosition;
    private AppInformationDialog appInformationDialog;
    private UserSelectionImportBuildingDialog userSelectionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // init must run before setupUI, because setupUI hands data, sharedPreferences and database
        // to the adapter. refreshBuildingList must come after setupUI, because it calls
        // notifyDataSetChanged on that adapter.
        init();
        setupUI();
        CommonWebServicesUser.updateAppVersion(this, sharedPreferences);
        ScreenAwakeClass.getInstance(this);
        refreshBuildingList();
        CommonMethods.clearGlideCache(MainActivity.this, null);
    }

    private void init() {
        // Set back to 0 in onDestroy and on the final back press.
        MyConstants.APP_RUNNING = 1;
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        data = new ArrayList<>();
        database = new DatabaseMethods(this);
        confirmDialog = new ConfirmDialog(this, this);
        loadingDialog = new LoadingDialog(this);
        // The three online helpers share one loading dialog, preferences object and database
        // helper with this activity.
        onlineImportInspection = new OnlineImportInspection(this, loadingDialog, sharedPreferences, database);
        onlineImportBuildingMaps = new OnlineImportBuildingMaps(this, loadingDialog, sharedPreferences, database);
        onlineExportInspection = new OnlineExportInspection(this, loadingDialog, sharedPreferences, database);
        downloadingLoadingDialog = new DownloadingLoadingDialog(this);
        appInformationDialog = new AppInformationDialog(this);
        userSelectionDialog = new UserSelectionImportBuildingDialog(this, this);

        // Default files are created only if read/write permission is already granted; otherwise
        // this step is skipped.
        if (new RequiredPermission(MainActivity.this).checkReadWritePermission()) {
            CommonMethods.createDefaultFiles(this);
        }
    }

    private void setupUI() {
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle;
        toggle = new ActionBarDrawerToggle(this, mainDrawerlayout, toolbar, R.string.app_name, R.string.app_name);
        mainDrawerlayout.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();
        setNavigationWidth();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllBuildingInspectionRecyclerView(MainActivity.this, data, sharedPreferences, this, database);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads every building from the database and fills in the display fields the adapter needs.
     * For each building, the member names become a numbered text; members named A and B give "1.
     * A\n2. B", and an empty member list gives "". It also stores the canHandleLocally flag, which
     * onClick later passes to export.
     */
    public void refreshBuildingList() {
        CommonMethods.showLog(TAG, "SESSION_TIME " + sharedPreferences.getString("session_time", ""));
        CommonMethods.showLog(TAG, "USER_ID " + sharedPreferences.getString("userId", ""));
        CommonMethods.showLog(TAG, "USER_TYPE " + sharedPreferences.getString("user_type", ""));

        // Clearing first keeps repeated calls, such as after sync or a returning activity, from
        // duplicating rows.
        data.clear();
        data.addAll(database.getListOfBuildings());
        CommonMethods.showLog(TAG, "DATA " + data.size());

        for (int i = 0; i < data.size(); i++) {
            String inspectorName = "";
            for (int j = 0; j < data.get(i).getMembersList().size(); j++) {
                inspectorName = inspectorName.concat(String.valueOf(j + 1)).concat(". ")
                        .concat(data.get(i).getMembersList().get(j).getName());
                // A newline goes only between entries, so the text has no trailing newline.
                if (j != data.get(i).getMembersList().size() - 1) {
                    inspectorName = inspectorName.concat("\n");
                }
            }
            data.get(i).setInspectorNameText(inspectorName);
            boolean canHandle = CommonMethods.canLocalyHandleData(data.get(i), sharedPreferences);
            data.get(i).setCanHandleLocally(canHandle);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the drawer as wide as the screen minus one action-bar height. For example, a 1080 px
     * screen with a 168 px action bar gives a 912 px drawer. If the theme has no actionBarSize,
     * 100 px is subtracted instead.
     */
    public void setNavigationWidth() {
        double tbSize = 100.0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            tbSize = (TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()));
        }

        int dwidth = getResources().getDisplayMetrics().widthPixels - (int) tbSize;
        // The cast needs navigationFragment to be a direct child of the DrawerLayout.
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) navigationFragment.getLayoutParams();
        lp.width = dwidth;
        navigationFragment.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        CommonMethods.showLog(TAG, "onDestroy");
        MyConstants.APP_RUNNING = 0;
        super.onDestroy();
    }

    public void closeDrawer() {
        if (mainDrawerlayout.isDrawerOpen(Gravity.START)) {
            mainDrawerlayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    /**
     * Only the sync item is handled here; it records the action and asks for confirmation, and the
     * sync itself starts from onClick.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.syncData) {
            currentButtonType = "sync_building_inspection";
            confirmDialog.showDialog(getString(R.string.sync_building_list_message), getString(R.string.sync_now), getString(R.string.cancel));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open drawer first; only a press with the drawer closed leaves the
        // screen.
        if (mainDrawerlayout.isDrawerOpen(Gravity.START)) {
            mainDrawerlayout.closeDrawer(Gravity.START);
        } else {
            MyConstants.APP_RUNNING = 0;
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onProcessCompleteStatus(String status) {
        // Calls onResume, which in this class does nothing beyond the superclass.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles both buttons of the shared confirm dialog. Yes dispatches on the action stored by
     * the menu, the adapter or onUserSelected; a value that matches no case only hides the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                switch (currentButtonType) {
                    case "sync_building_inspection":
                        CommonWebServices.syncBuildingData(this, loadingDialog, sharedPreferences, database, this);
                        break;
                    case "called_for_delete":
                        CommonWebServices.deleteInspection(this, loadingDialog, sharedPreferences,
                                database, data.get(currentPosition).getBuildingId(), this);
                        break;
                    case "called_for_import":
                        // Only the building's marker ids are sent, as a JSON array such as
                        // [{"marker_id":…}]. The server's answer arrives in
                        // onCompareLocalDataWithServerResponseReceived.
                        List<MarkerDetail> listOfMarkers = database.getListOfAllMarkers(data.get(currentPosition).getBuildingId());
                        CommonMethods.showLog(TAG, "SIZE " + listOfMarkers.size());
                        JSONArray markersList = new JSONArray();
                        for (MarkerDetail markerDetail : listOfMarkers) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("marker_id", markerDetail.getMarkerId());
                            } catch (JSONException e) {
                                CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
                            }
                            markersList.put(jsonObject);
                        }
                        CommonWebServices.compareLocalMarkers(this, sharedPreferences, loadingDialog, markersList.toString(), this);
                        break;
                    case "called_for_export":
                        // The third argument is the canHandleLocally flag computed in
                        // refreshBuildingList.
                        onlineExportInspection.exportInspection(data.get(currentPosition).getBuildingId(), downloadingLoadingDialog,
                                data.get(currentPosition).isCanHandleLocally());
                        break;
                    case "called_for_building_maps_import":
                        onlineImportBuildingMaps.importBuildingMaps(data.get(currentPosition).getBuildingId(), downloadingLoadingDialog);
                        break;
                }
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }

    @Override
    public void onBuildingSyncComplete() {
        refreshBuildingList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 13 and 14 that return RESULT_OK reload the list; any other result is
        // ignored.
        if (requestCode == 13 || requestCode == 14) {
            if (resultCode == RESULT_OK) {
                refreshBuildingList();
            }
        }
    }

    /**
     * Ignores positions at or past the end of data. It stores the position and the action so later
     * callbacks act on the same row. Copy-local starts at once with no confirmation, on a new
     * thread because it does file I/O.
     */
    @Override
    public void onAdapterItemPressed(String calledFor, final int position) {
        if (data.size() > position) {
            currentPosition = position;
            currentButtonType = calledFor;
            switch (currentButtonType) {
                case "called_for_delete":
                    confirmDialog.showDialog(getString(R.string.delete_building_message), getString(R.string.delete),
                            getString(R.string.cancel));
                    break;
                case "called_for_import":
                    // Import first asks which members to include; onUserSelected then shows the
                    // confirm dialog, and currentButtonType stays "called_for_import".
                    userSelectionDialog.showDialog(data.get(position).getMembersList());
                    break;
                case "called_for_export":
                    confirmDialog.showDialog(getString(R.string.export_confirm_message), getString(R.string.export_inspection),
                            getString(R.string.cancel));
                    break;
                case "called_for_building_maps_import":
                    confirmDialog.showDialog(getString(R.string.import_building_map_confirm_message),
                            getString(R.string.import_building_maps), getString(R.string.cancel));
                    break;
                case "called_for_copy_local_data":
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            copyLocalData(position);
                        }
                    }.start();
                    break;
            }
        }
    }

    /**
     * Removes only the row at currentPosition and notifies that one item, without reloading from
     * the database.
     */
    @Override
    public void onBuildingInspectionDeleted() {
        data.remove(currentPosition);
        adapter.notifyItemRemoved(currentPosition);
        CommonMethods.showSmallCustomToast(MainActivity.this, getString(R.string.building_inspection_deleted));
    }

    @Override
    public void onCompareLocalDataWithServerResponseReceived(String response) {
        // "1" runs the import with the userIds stored by onUserSelected. "0" hides the loading
        // dialog and explains the mismatch. Any other reply does nothing here.
        switch (response) {
            case "1":
                onlineImportInspection.importInspection(data.get(currentPosition).getBuildingId(), downloadingLoadingDialog,
                        userIds);
                break;
            case "0":
                loadingDialog.hideDialog();
                appInformationDialog.showDialog(getString(R.string.compare_local_not_matched_message), getString(R.string.got_it));
                break;
        }
    }

    /**
     * State for the local copy: copyLocalData fills it on the worker thread, and copyFile and
     * goToNext advance through it.
     */
    List<CopyLocalFile> localFiles = new ArrayList<>();
    private int currentFileIndex = 0;
    private boolean copyFailed = false;
    private String projectPath = "", markerPath = "";

    /**
     * Builds the copy list for one building. Each building image adds two entries: the image, and
     * an "original" variant in the same folder whose file name has "original" in front. For
     * example, map name "M" and path ".../plan.png" give "M - plan.png" from ".../plan.png" and "M
     * - originalplan.png" from ".../originalplan.png". Marker photos and after-inspection images
     * are flagged as markers, so they go to the markers subfolder.
     */
    private void copyLocalData(int position) {
        localFiles = new ArrayList<>();
        List<BuildingImagesDetail> imagesDetailList = new ArrayList<>(database.getAllImagesOfBuilding(data.get(position).getBuildingId()));
        for (BuildingImagesDetail imagesDetail : imagesDetailList) {
            String filePath = imagesDetail.getBuildingPath();
            String fileName = imagesDetail.getMapName().concat(" - ").concat(filePath.substring(filePath.lastIndexOf("/") + 1));
            localFiles.add(new CopyLocalFile(fileName, filePath, false));

            String originalImageName = imagesDetail.getBuildingPath().substring(imagesDetail.getBuildingPath().lastIndexOf("/") + 1);
            String originalPath = imagesDetail.getBuildingPath().replace(originalImageName, ("original").concat(originalImageName));
            String originalFileName = imagesDetail.getMapName().concat(" - ").concat(originalPath.substring(originalPath.lastIndexOf("/") + 1));
            localFiles.add(new CopyLocalFile(originalFileName, originalPath, false));
        }

        List<MarkerDetail> markersList = new ArrayList<>(database.getListOfAllMarkers(data.get(position).getBuildingId()));
        String parentFolderPath = CommonMethods.getLocalFilePath(MainActivity.this);
        for (MarkerDetail markerDetail : markersList) {
            // A marker without a photo path skips only its own photo; its after-inspection images
            // below are still copied.
            if (markerDetail.getPath() != null && !markerDetail.getPath().equals("")) {
                // The name is photo series plus photo number plus the path's extension; for
                // example, series "A", number 3 and ".../x.jpg" give "A3.jpg".
                String fileName = markerDetail.getPhotoSeries().concat(String.valueOf(markerDetail.getPhotoNumber()))
                        .concat(markerDetail.getPath().substring(markerDetail.getPath().lastIndexOf(".")));
                localFiles.add(new CopyLocalFile(fileName, markerDetail.getPath(), true));
            }

            List<AfterInspectionMarkerDetail> afterList = database.getAfterInspectionMarkersList(markerDetail.getMarkerId());
            for (AfterInspectionMarkerDetail afterInspectionMarkerDetail : afterList) {
                // After-inspection images insert their short code before the extension, for
                // example "A3B.jpg". The extension is taken from the image's own name, since a
                // marker without a photo has no path.
                String fileName = markerDetail.getPhotoSeries().concat(String.valueOf(markerDetail.getPhotoNumber()))
                        .concat(afterInspectionMarkerDetail.getShortCode())
                        .concat(afterInspectionMarkerDetail.getImageName().substring(afterInspectionMarkerDetail.getImageName().lastIndexOf(".")));
                // After-inspection images are stored by file name only, so the source path is
                // built from the app's local file folder.
                localFiles.add(new CopyLocalFile(fileName, parentFolderPath.concat(afterInspectionMarkerDetail.getImageName()), true));
            }
        }

        CommonMethods.showLog(TAG, "localFiles SIZE " + localFiles.size());
        for (int i = 0; i < localFiles.size(); i++) {
            CommonMethods.showLog(TAG, "getFileName " + localFiles.get(i).getFileName());
            CommonMethods.showLog(TAG, "getFilePath " + localFiles.get(i).getFilePath());
            CommonMethods.showLog(TAG, "isMarker " + localFiles.get(i).isMarker());
        }

        if (localFiles.size() > 0) {
            // The index and failure flag are reset, so a new copy does not inherit an earlier
            // run's state.
            currentFileIndex = 0;
            copyFailed = false;
            // This method runs on the worker thread, so the dialog must be shown through the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.showDialog(getString(R.string.loading));
                }
            });
            createFolders(data.get(position).getBuildingName());
        } else {
            // With nothing to copy, no folders are created and only a toast is shown.
            showMessage("There is no local data available for this inspection.");
        }
    }

    /**
     * Posts to the UI thread so it can be called from the copy worker thread.
     */
    private void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMethods.showSmallCustomToast(MainActivity.this, message);
            }
        });
    }

    /**
     * Target layout is external storage / app name / local data folder / building name, with a
     * markers subfolder inside. The mkdirs results are only logged; if a folder is missing, the
     * copies into it fail and set copyFailed.
     */
    private void createFolders(String buildingName) {
        projectPath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name)
                + File.separator + getString(R.string.local_data) + File.separator + buildingName;
        markerPath = projectPath + File.separator + getString(R.string.markers);

        File file = new File(projectPath);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            CommonMethods.showLog(TAG, "createFolders projectPath result : " + result);
        }

        file = new File(markerPath);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            CommonMethods.showLog(TAG, "createFolders markerPath result : " + result);
        }
        // Starts the copy chain at currentFileIndex, which copyLocalData has just set to 0.
        copyFile();
    }

    /**
     * Copies one file in 1 KB chunks. A missing or unreadable source is logged and skipped, so one
     * bad file does not stop the rest; the closing message then reports the error.
     */
    private void copyFile() {
        CopyLocalFile copyLocalFile = localFiles.get(currentFileIndex);
        File destination;
        if (copyLocalFile.isMarker()) {
            // The marker flag picks the subfolder; the name comes from copyLocalFile and the
            // source file's own name is not used.
            destination = new File(markerPath + File.separator + copyLocalFile.getFileName());
        } else {
            destination = new File(projectPath + File.separator + copyLocalFile.getFileName());
        }

        // The source is opened first, so a missing one leaves no empty copy behind.
        try (InputStream is = new FileInputStream(copyLocalFile.getFilePath());
             FileOutputStream fileOutputStream = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            int length; // Used to store the length of the content read
            while ((length = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                // Each 1 KB chunk is flushed as soon as it is written.
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            is.close();
            // copyFile and goToNext call each other, so the call stack grows one level per file
            // until the last one is done.
            goToNext();
        } catch (FileNotFoundException e) {
            CommonMethods.showLog(TAG, "FileNotFoundException " + e.getMessage());
            // The failure is only recorded; the loop continues, and goToNext reports the error
            // once at the end.
            copyFailed = true;
            goToNext();
        } catch (IOException e) {
            CommonMethods.showLog(TAG, "IOException " + e.getMessage());
            copyFailed = true;
            goToNext();
        }

    }

    /**
     * Moves to the next file. When the index reaches the list size, it hides the dialog and shows
     * the error string if any file failed, or the success text otherwise. Before that, it copies
     * the next file on the same worker thread.
     */
    private void goToNext() {
        currentFileIndex++;
        if (currentFileIndex == localFiles.size()) {
            CommonMethods.showLog(TAG, "DONE");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.hideDialog();
                    // showMessage posts to the UI thread again; that also works when called from
                    // the UI thread.
                    showMessage(copyFailed ? getString(R.string.error) : "Local Data copied to external storage.");
                }
            });
        } else {
            copyFile();
        }
    }

    /**
     * Set by onUserSelected and read when the server comparison replies "1".
     */
    private ArrayList<String> userIds = new ArrayList<>();

    @Override
    public void onUserSelected(ArrayList<String> userIds) {
        CommonMethods.showLog(TAG, "onUserSelected userIds : " + userIds);
        this.userIds = userIds;
        confirmDialog.showDialog(getString(R.string.import_confirm_message), getString(R.string.import_inspection),
                getString(R.string.cancel));
    }
}
