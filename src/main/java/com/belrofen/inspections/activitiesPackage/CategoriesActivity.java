/*
 * Shows the damage-type categories held in the local database as a list and lets the user refresh
 * them from the server, add, edit, toggle status or delete them, and download category images
 * missing from local storage. onCreate builds the dialogs and calls getAndShowData, which reloads
 * the list from the database, rebuilds the adapter and checks for missing images. Row buttons
 * arrive in onButtonPressed, confirm-dialog answers in onClick and finished web calls in
 * onProcessComplete, each keyed by a type string. currentPosition and confirmationType carry which
 * row and which action a pending confirmation or call refers to.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllDamageTypeCategoryAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.AddCategoryMaterialDialog;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.ButtonPressedAtPositionInterface;
import com.belrofen.inspections.interfacePackage.DownloadCompleteInterface;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.sftpUploadPackage.DownloadImages;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends ParentActivity implements OnProcessCompleteInterface,
        View.OnClickListener, DownloadCompleteInterface,
        ButtonPressedAtPositionInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;

    private String TAG = getClass().getSimpleName();
    private DatabaseMethods databaseMethods;
    private SharedPreferences sharedPreferences;
    private List<CategoryDetail> data;
    private AllDamageTypeCategoryAdapter adapter;
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    private AddCategoryMaterialDialog addCategoryMaterialDialog;
    private DownloadingLoadingDialog downloadingLoadingDialog;
    /**
     * Set only by a successful "refresh_info" result; onBackPressed turns it into RESULT_OK so the
     * caller knows the data changed.
     */
    private boolean isDataRefreshed = false;
    /**
     * Built together with serverImagesPath in checkImagesAndShowPopup, so index i of both lists
     * refers to the same image.
     */
    private ArrayList<String> imagesNameList;
    private ArrayList<String> serverImagesPath;
    /**
     * Row index remembered between a button press and the later confirmation or web result that
     * acts on that row.
     */
    private int currentPosition;
    /**
     * Decides what the confirm dialog's yes button does: "download" starts the image download,
     * "delete_damage_type" deletes the row at currentPosition.
     */
    private String confirmationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        ButterKnife.bind(CategoriesActivity.this);
        CommonMethods.setupToolbar(CategoriesActivity.this, getString(R.string.damage_type_categories));
        // The activity is passed as the click listener, so the dialog's yes and no buttons land in
        // onClick.
        confirmDialog = new ConfirmDialog(CategoriesActivity.this,
                CategoriesActivity.this);
        data = new ArrayList<>();
        databaseMethods = new DatabaseMethods(CategoriesActivity.this);
        sharedPreferences = getSharedPreferences("shared_pref",
                MODE_PRIVATE);
        loadingDialog = new LoadingDialog(CategoriesActivity.this);
        addCategoryMaterialDialog = new AddCategoryMaterialDialog(CategoriesActivity.this,
                sharedPreferences,
                loadingDialog,
                databaseMethods,
                CategoriesActivity.this);
        downloadingLoadingDialog = new DownloadingLoadingDialog(CategoriesActivity.this);
        noDataLayout.setVisibility(View.GONE);
        // Builds the empty-list text by joining the "no" string, the screen title and the
        // "available" string with single spaces.
        message.setText(getString(R.string.no).concat(" ").concat(getString(R.string.damage_type_categories).concat(" ").concat(getString(R.string.available))));
        getAndShowData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.categories_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Falls back to an empty string when no user type is stored, which counts as non-admin
        // below.
        String userType = sharedPreferences.getString("user_type", "");
        CommonMethods.showLog(TAG, "userType : " + userType);
        if (userType != null) {
            // The match is exact and case-sensitive, so any value other than "Admin" hides the add
            // item.
            if (!userType.equals("Admin")) {
                menu.findItem(R.id.addCategory).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.refreshData) {
            // Results are handled in onProcessComplete, where a successful "refresh_info" reloads
            // the list and marks the data as refreshed.
            CommonWebServicesSecond.getAllDamageDetailData(CategoriesActivity.this,
                    loadingDialog,
                    sharedPreferences,
                    databaseMethods,
                    CategoriesActivity.this);
        } else if (item.getItemId() == R.id.addCategory) {
            // Passes false and empty values here, whereas the edit path in onButtonPressed passes
            // true with the row's name, id and type.
            addCategoryMaterialDialog.showDialog("add_new_category",
                    "",
                    false,
                    "",
                    "",
                    "");
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAndShowData() {
        // Replaces data with a fresh list and builds a new adapter on it, so any earlier row index
        // now refers to the reloaded list.
        data = databaseMethods.getCategories(false);
        CommonMethods.showLog(TAG, "SIZE : " + data.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(CategoriesActivity.this));
        // The adapter gets the super-account flag, the user type and this activity as the listener
        // for its row buttons.
        adapter = new AllDamageTypeCategoryAdapter(CategoriesActivity.this,
                data,
                sharedPreferences.getBoolean("is_super_account", false),
                sharedPreferences.getString("user_type", ""),
                CategoriesActivity.this);
        recyclerView.setAdapter(adapter);
        checkAndShowEmptyMessage();
        // Runs on every reload, so the download prompt can appear again after a refresh, add or
        // edit while images are still missing.
        checkImagesAndShowPopup();
    }

    private void checkImagesAndShowPopup() {
        ArrayList<String> allDamageTypeImages = databaseMethods.getAllDamageTypeImages();
        imagesNameList = new ArrayList<>();
        serverImagesPath = new ArrayList<>();
        String localFilePath = CommonMethods.getLocalFilePath(CategoriesActivity.this);
        String baseUrl = sharedPreferences.getString("damage_type_images_base_url", "");
        // An image counts as missing when no file exists at the local folder path plus its name;
        // for "a.png" the queued URL is the stored base URL plus "a.png".
        for (String imageName : allDamageTypeImages) {
            String localImagePath = localFilePath.concat(imageName);
            if (!new File(localImagePath).exists()) {
                if (baseUrl != null) {
                    imagesNameList.add(imageName);
                    serverImagesPath.add(baseUrl.concat(imageName));
                }
            }
        }
        CommonMethods.showLog(TAG, "imagesNameList : " + imagesNameList.size());
        CommonMethods.showLog(TAG, "serverImagesPath : " + serverImagesPath.size());
        // The prompt appears only when at least one image is missing and states the count, for
        // example 3 missing images give a message with "3" in it.
        if (serverImagesPath.size() > 0) {
            // Set before the dialog opens so that a yes answer starts the download rather than a
            // delete.
            confirmationType = "download";
            String message = getString(R.string.you_dont_have).concat(" ").concat(String.valueOf(serverImagesPath.size()))
                    .concat(" ")
                    .concat(getString(R.string.damage_type_download_message));
            confirmDialog.showDialog(message,
                    getString(R.string.download_now),
                    getString(R.string.cancel));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                confirmDialog.hideDialog();
                // Both the download and the delete prompt share one dialog, so confirmationType
                // tells them apart.
                if (confirmationType.equals("download")) {
                    // The two parallel lists of URLs and file names are handed over together, and
                    // this activity is passed in as the download-complete listener.
                    new DownloadImages(CategoriesActivity.this,
                            serverImagesPath,
                            imagesNameList,
                            loadingDialog,
                            downloadingLoadingDialog,
                            CategoriesActivity.this).execute();
                } else if (confirmationType.equals("delete_damage_type")) {
                    // Deletes the category of the row chosen in onButtonPressed; the list is
                    // updated only when onProcessComplete reports success for
                    // "delete_damage_type".
                    CommonWebServicesSecond.deleteDamageType(CategoriesActivity.this,
                            loadingDialog,
                            sharedPreferences,
                            "damage_category",
                            data.get(currentPosition).getCategoryId(),
                            databaseMethods,
                            CategoriesActivity.this);
                }
                break;
            case R.id.no:
                confirmDialog.hideDialog();
                break;
        }
    }

    @Override
    public void onDownlaodComplete() {
        CommonMethods.showLog(TAG, "onDownlaodComplete");
        CommonMethods.showSmallCustomToast(CategoriesActivity.this,
                getString(R.string.images_downloaded_successfully));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        if (isDataRefreshed) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Called after every reload and after a delete, since removing the last row must reveal the
     * empty message.
     */
    public void checkAndShowEmptyMessage() {
        if (data.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);
        // A status of "1" means success; any other status shows the returned message as a toast
        // and leaves the list unchanged.
        switch (type) {
            case "refresh_info":
                if (status.equals("1")) {
                    isDataRefreshed = true;
                    getAndShowData();
                } else {
                    CommonMethods.showSmallCustomToast(CategoriesActivity.this, message);
                }
                break;
            case "add_new_category":
            case "update_category":
                if (status.equals("1")) {
                    // The dialog closes only on success, so a failed add or edit leaves it open
                    // with the entered values.
                    addCategoryMaterialDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(CategoriesActivity.this, message);
                    getAndShowData();
                } else {
                    CommonMethods.showSmallCustomToast(CategoriesActivity.this, message);
                }
                break;
            case "change_damage_status":
                if (status.equals("1")) {
                    // On success the returned message is stored as the row's new status instead of
                    // being shown.
                    data.get(currentPosition).setStatus(message);
                    adapter.notifyItemChanged(currentPosition);
                } else {
                    CommonMethods.showSmallCustomToast(CategoriesActivity.this, message);
                }
                break;
            case "delete_damage_type":
                if (status.equals("1")) {
                    // Removing by index and calling notifyItemRemoved updates only that row rather
                    // than rebuilding the list.
                    data.remove(currentPosition);
                    adapter.notifyItemRemoved(currentPosition);
                    checkAndShowEmptyMessage();
                } else {
                    CommonMethods.showSmallCustomToast(CategoriesActivity.this, message);
                }
                break;
        }
    }

    @Override
    public void onButtonPressed(String buttonType, int position) {
        CommonMethods.showLog(TAG, "buttonType : " + buttonType);
        CommonMethods.showLog(TAG, "position : " + position);
        switch (buttonType) {
            case "change_damage_status":
                currentPosition = position;
                CategoryDetail categoryDetail = data.get(position);
                String categoryId = categoryDetail.getCategoryId();
                // Toggles between the lowercase values: "active" sends "inactive", and any other
                // value, including "inactive", sends "active".
                String status = "Active".toLowerCase();
                if (categoryDetail.getStatus().equals("Active".toLowerCase())) {
                    status = "InActive".toLowerCase();
                }
                CommonWebServicesSecond.changeDamageTypeStatus(CategoriesActivity.this,
                        loadingDialog,
                        sharedPreferences,
                        "damage_category",
                        categoryId,
                        status,
                        databaseMethods,
                        CategoriesActivity.this);
                break;
            // Does not set currentPosition, because a successful update reloads the whole list
            // instead of changing a single row.
            case "update_category":
                addCategoryMaterialDialog.showDialog("update_category",
                        "",
                        true,
                        data.get(position).getCategoryName(),
                        data.get(position).getCategoryId(),
                        data.get(position).getType());
                break;
            case "delete_damage_type":
                // Only asks for confirmation here; the delete call itself is made in onClick when
                // yes is pressed.
                currentPosition = position;
                confirmationType = "delete_damage_type";
                confirmDialog.showDialog(getString(R.string.delete_category_message),
                        getString(R.string.delete),
                        getString(R.string.cancel));
                break;
        }
    }
}
