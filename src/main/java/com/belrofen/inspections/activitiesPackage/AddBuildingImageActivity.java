/*
 * Lets the user pick building map images, name each one in a pager, and then either store them on
 * the device or upload them. Each picked image gets one random id shared by an entry in
 * dummyImageModels and an entry in buildingImages, and both lists are read by the same index
 * throughout. When local storage is allowed, copyImage and checkIfLast copy each image on a chain
 * of background threads, then saveAllImages writes database rows and offers an upload. An upload
 * goes through the SFTP helper, which reports back through onImageUploadingFinish; on success the
 * image list is sent to the server as JSON.
 */
package com.belrofen.inspections.activitiesPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AddNewBuildingViewPagerAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.dialogsPackage.ImageChooserDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.DummyImageModel;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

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
 * Serves as the click listener for its own buttons and for the confirm prompt, and as the callback
 * that receives the SFTP upload result.
 */
public class AddBuildingImageActivity extends ParentActivity implements View.OnClickListener, UploadImageInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.chooseImage)
    TextView chooseImage;
    @BindView(R.id.addBuilding)
    TextView addBuilding;
    @BindView(R.id.addBuildingCard)
    LinearLayout addBuildingCard;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Set to "server" before a prompt shown without any local save, and to "local" after images
     * were saved on the device; only "local" makes No leave the screen.
     */
    private String confirmDialogCalledFrom = "";
    private String TAG = getClass().getSimpleName();
    private SharedPreferences sharedPreferences;
    private String buildingId;
    private LoadingDialog loadingDialog;
    private ImageChooserDialog imageChooserDialog;
    private DatabaseMethods database;
    /**
     * Paired with buildingImages: entry i of each list carries the same id, and this list is what
     * the SFTP upload and the JSON payload read.
     */
    private List<DummyImageModel> dummyImageModels;
    private BuildingDetail buildingDetail;
    private List<BuildingImagesDetail> buildingImages;
    private ConfirmDialog confirmDialog;
    /**
     * False while the "original"-prefixed copy of the current image is being made and true during
     * its plain copy; the copy threads share it, but they run one at a time because each one
     * starts the next only after its own copy ends.
     */
    private boolean originalCopied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_building_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        buildingId = getIntent().getStringExtra("building_id");
        title.setText(getString(R.string.add_building_map));
        title.setSelected(true);
        buildingImages = new ArrayList<>();
        addBuildingCard.setVisibility(View.GONE);
        database = new DatabaseMethods(AddBuildingImageActivity.this);
        imageChooserDialog = new ImageChooserDialog(AddBuildingImageActivity.this);
        loadingDialog = new LoadingDialog(AddBuildingImageActivity.this);
        chooseImage.setOnClickListener(this);
        addBuilding.setOnClickListener(this);
        // Looked up once from the local database; null means the building is unknown on this
        // device.
        buildingDetail = database.getBuildingDetail(buildingId);
        confirmDialog = new ConfirmDialog(AddBuildingImageActivity.this, AddBuildingImageActivity.this);
        dummyImageModels = new ArrayList<>();
        // An unknown building shows a message and leaves through the back action; the setup above
        // has already run.
        if (buildingDetail == null) {
            CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.building_info_not_available));
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBuilding:
                // Nothing happens until at least one image has been picked.
                if (buildingImages.size() > 0) {
                    boolean validMap = true;
                    // Stops at the first image with an empty map name and turns the pager to it;
                    // e.g. with names "A", "", "B" it shows page 1 and nothing is saved.
                    for (int i = 0; i < buildingImages.size(); i++) {
                        if (buildingImages.get(i).getMapName().equalsIgnoreCase("")) {
                            validMap = false;
                            viewPager.setCurrentItem(i);
                            CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.enter_map_name));
                            break;
                        }
                    }
                    if (validMap) {
                        // When the building data may be kept on the device, images are copied and
                        // saved first and the upload is offered afterwards; otherwise uploading is
                        // the only path and it needs a network.
                        boolean canLocallyStore = CommonMethods.canLocalyHandleData(buildingDetail, sharedPreferences);
                        CommonMethods.showLog(TAG, "canLocallyStore " + canLocallyStore);
                        if (canLocallyStore) {
                            loadingDialog.showDialog(getString(R.string.loading));
                            // Reset so the chain begins with the "original" copy of image 0.
                            originalCopied = false;
                            copyImage(0);
                        } else if (CommonMethods.isNetworkConnected(AddBuildingImageActivity.this)) {
                            if (CommonMethods.isWifiConnected(AddBuildingImageActivity.this)) {
                                CommonMethods.showLog(TAG, "WIFI CONNECTED");
                                // Nothing is stored yet, so choosing No only closes the prompt and
                                // the user stays on this screen.
                                confirmDialogCalledFrom = "server";
                                confirmDialog.showDialog(getString(R.string.connected_with_wifi_confirm_to_upload_message), getString(R.string.upload), getString(R.string.cancel));
                            } else if (CommonMethods.isMobileDataConnected(AddBuildingImageActivity.this)) {
                                CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                                confirmDialogCalledFrom = "server";
                                confirmDialog.showDialog(getString(R.string.connected_with_mobile_data_confirm_to_upload_message), getString(R.string.upload), getString(R.string.cancel));
                            } else {
                                CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.check_internet_connection));
                            }
                        } else {
                            CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.check_internet_connection));
                        }
                    }
                }
                break;
            case R.id.chooseImage:
                imageChooserDialog.showDialog();
                break;
            // After a local save there is nothing left to do here, so No also goes back; after a
            // "server" prompt it just closes the prompt.
            case R.id.no:
                confirmDialog.hideDialog();
                if (confirmDialogCalledFrom.equalsIgnoreCase("local")) {
                    onBackPressed();
                }
                break;
            // Yes uploads in both cases; the loading dialog stays up until onImageUploadingFinish
            // or the server request hides it.
            case R.id.yes:
                confirmDialog.hideDialog();
                loadingDialog.showDialog(getString(R.string.loading));
                UploadFilesSFTP.uploadBuildingImages(sharedPreferences, dummyImageModels, AddBuildingImageActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 3 returns a content URI in the result intent, which is turned into a file
            // path.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        addNewImage(CommonMethods.getImagePath(data.getData(), AddBuildingImageActivity.this), false);
                    }
                }
                break;

            // Request 4 returns no data; the image is expected at the path held by the chooser
            // dialog, and that path is checked one second later on the main thread.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            String path = imageChooserDialog.getPath();
                            File camFile = new File(path);
                            if (camFile.exists()) {
                                addNewImage(path, true);
                            } else {
                                boolean result = camFile.delete();
                                CommonMethods.showLog(TAG, "result " + result);
                            }
                        }
                    }, 1000);
                } else {
                    // On cancel or failure, any file already present at the chooser's path is
                    // deleted so it is not kept.
                    File camFile = new File(imageChooserDialog.getPath());
                    if (camFile.exists()) {
                        boolean result = camFile.delete();
                        CommonMethods.showLog(TAG, "result " + result);
                    }
                }
                break;
        }
    }

    /**
     * Runs on a new thread for each step. Copies image pos into private app storage as
     * "original<id>.jpg" when originalCopied is false, or as "<id>.jpg" when it is true, then hands
     * off to checkIfLast. Image and model lists are matched by index.
     */
    public void copyImage(final int pos) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The id comes from dummyImageModels while the source path comes from
                // buildingImages, so both lists must keep the same order.
                String fileName = dummyImageModels.get(pos).getBuildingImageId() + ".jpg";
                if (!originalCopied) {
                    fileName = "original".concat(fileName);
                }
                try (FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
                     InputStream is = new FileInputStream(buildingImages.get(pos).getChoosedImagePath())) {
                    byte[] buff = new byte[1024];
                    int l = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while ((l = is.read(buff)) != -1) {
                        fos.write(buff, 0, l);
                        fos.flush();
                    }
                    fos.close();
                    // The picked source file is deleted only after the second copy and only when
                    // isFrom() is true; deleting it after the first copy would leave the second
                    // copy without a source.
                    if (originalCopied && buildingImages.get(pos).isFrom()) {
                        File file = new File(buildingImages.get(pos).getChoosedImagePath());
                        if (file.exists()) {
                            boolean result = file.delete();
                            CommonMethods.showLog(TAG, "copyImage file delete result " + result);
                        }
                    }
                    String filePath = CommonMethods.getLocalFilePath(AddBuildingImageActivity.this) + fileName;
                    CommonMethods.showLog(TAG, "filePath " + filePath);
                    // Both models are pointed at the plain copy built from getLocalFilePath plus
                    // the name, not at the "original"-prefixed one.
                    if (originalCopied) {
                        dummyImageModels.get(pos).setOriginalFilePath(filePath);
                        buildingImages.get(pos).setBuildingPath(filePath);
                    }
                    // Runs on this worker thread; the next step starts its own thread.
                    checkIfLast(pos);
                } catch (FileNotFoundException e) {
                    hideLoading();
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                } catch (IOException e) {
                    hideLoading();
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Posts to the UI thread so worker threads can close the dialog.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }

    // Each image is copied twice (first with the "original" prefix, then without) before moving on.
    private void checkIfLast(int pos) {
        // Trace with two images: copy 0 as original, then 0 plain, then 1 as original, then 1
        // plain; the fourth call finds pos 1 is last with the flag true and saves.
        if (buildingImages.size() - 1 > pos) {
            if (originalCopied) {
                originalCopied = false;
                copyImage(pos + 1);
            } else {
                originalCopied = true;
                copyImage(pos);
            }
        } else {
            if (originalCopied) {
                originalCopied = false;
                saveAllImages();
            } else {
                originalCopied = true;
                copyImage(pos);
            }
        }
    }

    /**
     * Runs on the UI thread because it shows dialogs; each image gets both a normal row and a
     * backup row.
     */
    private void saveAllImages() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < buildingImages.size(); i++) {
                    database.insertBuildingImageDetail(buildingImages.get(i));
                    database.insertBackupBuildingImageDetail(buildingImages.get(i));
                }
                // Already on the UI thread, so this only queues the hide to run after this block.
                hideLoading();
                CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.building_map_added_successfully));
                // With a network the prompt offers Upload or Finish; without one the screen closes
                // at once.
                if (CommonMethods.isNetworkConnected(AddBuildingImageActivity.this)) {
                    if (CommonMethods.isWifiConnected(AddBuildingImageActivity.this)) {
                        CommonMethods.showLog(TAG, "WIFI CONNECTED");
                        confirmDialogCalledFrom = "local";
                        confirmDialog.showDialog(getString(R.string.connected_with_wifi_confirm_to_upload_message), getString(R.string.upload), getString(R.string.finish));
                    } else if (CommonMethods.isMobileDataConnected(AddBuildingImageActivity.this)) {
                        CommonMethods.showLog(TAG, "MOBILE DATA CONNECTED");
                        confirmDialogCalledFrom = "local";
                        confirmDialog.showDialog(getString(R.string.connected_with_mobile_data_confirm_to_upload_message), getString(R.string.upload), getString(R.string.finish));
                    } else {
                        done();
                    }
                } else {
                    done();
                }
            }
        });
    }

    /**
     * Shows the success message and leaves the screen.
     */
    private void done() {
        CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.building_map_added_successfully));
        onBackPressed();
    }

    /**
     * Adds one picked image to both lists under a single id from generateRandomNumber, so entry i
     * of each list stays paired.
     */
    public void addNewImage(String path, boolean fromCamera) {
        String uniqueId = CommonMethods.generateRandomNumber(sharedPreferences);
        dummyImageModels.add(new DummyImageModel(uniqueId, path, uniqueId + ".jpg"));
        buildingImages.add(new BuildingImagesDetail(
                uniqueId, buildingId,
                path, fromCamera, System.currentTimeMillis() / 1000, path,
                path, "", ""
        ));
        // A fresh adapter over the whole list is set each time, rebuilding all pages, then the
        // pager jumps to the newest; e.g. the third pick lands on page 2.
        viewPager.setAdapter(new AddNewBuildingViewPagerAdapter(getSupportFragmentManager(), buildingImages));
        viewPager.setCurrentItem(buildingImages.size() - 1);
        if (buildingImages.size() > 0) {
            addBuildingCard.setVisibility(View.VISIBLE);
            // The save card appears and the chooser text changes once the first image is added.
            chooseImage.setText(getString(R.string.choose_more_building_maps));
        }
    }

    @Override
    public void onImageUploadingFinish(String status) {
        // The upload helper may call back off the UI thread, so all work is posted there; status
        // "1" is the success value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status.equals("1")) {
                    JSONArray jsonArray = new JSONArray();
                    // One JSON object per image, read from both lists by index; the backup row is
                    // deleted even when filling that object failed.
                    for (int i = 0; i < dummyImageModels.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("building_images_id", dummyImageModels.get(i).getBuildingImageId());
                            jsonObject.put("original", dummyImageModels.get(i).getOriginalFileName());
                            jsonObject.put("map_name", buildingImages.get(i).getMapName());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
                        }
                        database.deleteBackupImage(dummyImageModels.get(i).getBuildingImageId());
                    }
                    // The server request receives the loading dialog and hides it when the reply
                    // or a failure arrives.
                    CommonWebServices.addNewBuildingImages(AddBuildingImageActivity.this, loadingDialog, sharedPreferences, buildingId, jsonArray.toString());
                } else {
                    // On failure the backup rows are kept and only an error message is shown.
                    loadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(AddBuildingImageActivity.this, getString(R.string.error));
                }
            }
        });
    }
}
