/*
 * Shows one 3D model request, fetched by its id, and lets supervisor accounts download its images
 * and PDFs to external storage. onCreate reads request_id from the launching intent and calls
 * retryData, which asks CommonWebServicesSecond for the detail. The answer arrives in
 * onRequest3DRequestDetailResponseReceived, which stores it in data and fills the views, and any
 * error shows a snackbar whose retry sends the same request again. The download button builds
 * matching lists of remote URL and local path, drops any path that falls outside the 3D Models
 * folder, and hands both lists to DownloadBuildingRecords, which reports back through
 * onDownlaodComplete.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.Request3DModelImagesRecyclerViewAdapter;
import com.belrofen.inspections.adaptersPackage.Request3DModelPdfRecyclerViewAdapter;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.DownloadCompleteInterface;
import com.belrofen.inspections.interfacePackage.Request3DModelDetailResponseInterface;
import com.belrofen.inspections.interfacePackage.RetryInterface;
import com.belrofen.inspections.modelsPackage.Request3DModelDetail;
import com.belrofen.inspections.sftpUploadPackage.DownloadBuildingRecords;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;
import com.belrofen.inspections.utilsPackage.RequiredPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Request3DModelDetailActivity extends ParentActivity implements
        Request3DModelDetailResponseInterface, RetryInterface,
        View.OnClickListener, DownloadCompleteInterface {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.buildingName)
    TextView buildingName;
    @BindView(R.id.buildingAddress)
    TextView buildingAddress;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.downloadData)
    TextView downloadData;
    @BindView(R.id.optionalLayout)
    LinearLayout optionalLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;
    @BindView(R.id.imagesLayout)
    LinearLayout imagesLayout;
    @BindView(R.id.pdfsRecyclerView)
    RecyclerView pdfsRecyclerView;
    @BindView(R.id.pdfsLayout)
    LinearLayout pdfsLayout;

    /**
     * Taken from the launching intent. It is null if the extra is absent, and it is passed
     * unchanged to every detail request.
     */
    private String requestId;
    /**
     * The last successful detail response. It stays null until one arrives, and onClick checks it
     * before downloading.
     */
    private Request3DModelDetail data;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private RequiredPermission requiredPermission;
    private DownloadingLoadingDialog downloadingLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_3d_model_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        this.requestId = getIntent().getStringExtra("request_id");
        title.setText(getString(R.string.three_d_model));
        title.setSelected(true);
        loadingDialog = new LoadingDialog(this);
        mainLayout.setVisibility(View.GONE);
        downloadData.setOnClickListener(this);
        downloadingLoadingDialog = new DownloadingLoadingDialog(this);
        requiredPermission = new RequiredPermission(this);
        // The first load goes through retryData, the same path that the snackbar retry uses.
        retryData();
    }

    /**
     * Only code "1" with a non-null detail fills the screen. Any other code, or a null detail,
     * leaves the earlier views and data unchanged and offers a retry.
     */
    @Override
    public void onRequest3DRequestDetailResponseReceived(String code, Request3DModelDetail data) {
        if (code.equals("1")) {
            if (data != null) {
                this.data = data;
                mainLayout.setVisibility(View.VISIBLE);
                // The optional section and the download button are shown only when the stored
                // is_super_account flag is true; a missing key counts as false.
                boolean isSuperVisor = sharedPreferences.getBoolean("is_super_account", false);
                if (isSuperVisor) {
                    optionalLayout.setVisibility(View.VISIBLE);
                    downloadData.setVisibility(View.VISIBLE);
                } else {
                    optionalLayout.setVisibility(View.GONE);
                    downloadData.setVisibility(View.GONE);
                }

                // The timestamp is multiplied by a long 1000 before formatting, so 1600000000
                // becomes 1600000000000 without int overflow.
                time.setText(getString(R.string.request_submitted).concat(" ").concat(getString(R.string.at)).concat(" : ").concat(CommonMethods.getCompleteDate(this, (data.getRequestCreatedTime() * 1000l))));
                name.setText(data.getName());
                username.setText(data.getUsername());
                phoneNumber.setText(data.getPhoneNumber());
                email.setText(data.getEmail());
                buildingName.setText(data.getBuildingName());
                buildingAddress.setText(data.getBuildingAddress());
                message.setText(data.getMessage());

                // Each file list gets an adapter only when it is non-empty; otherwise its whole
                // section is hidden.
                if (data.getImageFiles().size() > 0) {
                    imagesLayout.setVisibility(View.VISIBLE);
                    // The third argument sets reverseLayout, so the first image is placed at the
                    // far end, on the right in a left-to-right layout.
                    imagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
                    imagesRecyclerView.setAdapter(new Request3DModelImagesRecyclerViewAdapter(this,
                            data.getImageFiles(), data.getImagesBaseUrl(), false));
                } else imagesLayout.setVisibility(View.GONE);

                if (data.getPdfFiles().size() > 0) {
                    pdfsLayout.setVisibility(View.VISIBLE);
                    pdfsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    pdfsRecyclerView.setAdapter(new Request3DModelPdfRecyclerViewAdapter(this,
                            data.getPdfFiles(), data.getPdfBaseUrl(), false));
                } else pdfsLayout.setVisibility(View.GONE);
            } else {
                CommonMethods.showSnackMessage(this, getString(R.string.error), this);
            }
        } else {
            CommonMethods.showSnackMessage(this, getString(R.string.error), this);
        }
    }

    @Override
    public void retryData() {
        // Each call sends a fresh request for requestId, and the result comes back through
        // onRequest3DRequestDetailResponseReceived.
        CommonWebServicesSecond.get3DModelRequestDetail(this, loadingDialog, sharedPreferences, requestId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadData:
                // Without read and write permission nothing is downloaded; the user is asked for
                // it and must tap again.
                if (requiredPermission.checkReadWritePermission()) {
                    if (data != null) {
                        if (data.getPdfFiles().size() > 0 || data.getImageFiles().size() > 0) {
                            ArrayList<String> downloadUrls = new ArrayList<>(), filePaths = new ArrayList<>();
                            // The folders are made before the paths are built, so the download
                            // task has somewhere to write. createFolder skips any folder whose
                            // path resolves outside 3D Models.
                            createFolder("Images");
                            createFolder("PDFs");
                            // modelsFolder is the root that every target must stay under, while
                            // the two subfolders depend on the building name sent by the server.
                            File modelsFolder = new File(Environment.getExternalStorageDirectory()
                                    + File.separator + getString(R.string.app_name)
                                    + File.separator + "3D Models");
                            File imagesFolder = new File(Environment.getExternalStorageDirectory()
                                    + File.separator + getString(R.string.app_name)
                                    + File.separator + "3D Models" + File.separator +
                                    data.getBuildingName() + File.separator + "Images" + File.separator);
                            File pdfsFolder = new File(Environment.getExternalStorageDirectory()
                                    + File.separator + getString(R.string.app_name)
                                    + File.separator + "3D Models" + File.separator +
                                    data.getBuildingName() + File.separator + "PDFs" + File.separator);
                            // A file is kept only if its folder lies under modelsFolder and the
                            // file lies under its folder, so a name whose .. segments resolve
                            // elsewhere is skipped. The URL and the path are added together, which
                            // keeps both lists aligned by index.
                            for (String imageFile : data.getImageFiles()) {
                                File file = new File(imagesFolder, imageFile);
                                if (!isInsideFolder(modelsFolder, imagesFolder) || !isInsideFolder(imagesFolder, file)) continue;
                                filePaths.add(file.getPath());
                                downloadUrls.add(data.getImagesBaseUrl() + imageFile);
                            }

                            for (String pdfFile : data.getPdfFiles()) {
                                File file = new File(pdfsFolder, pdfFile);
                                if (!isInsideFolder(modelsFolder, pdfsFolder) || !isInsideFolder(pdfsFolder, file)) continue;
                                filePaths.add(file.getPath());
                                downloadUrls.add(data.getPdfBaseUrl() + pdfFile);
                            }
                            // If every file was skipped, no task is started and the no-data toast
                            // is shown.
                            if (filePaths.size() == 0) CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
                            else new DownloadBuildingRecords(this, downloadUrls, filePaths, loadingDialog, downloadingLoadingDialog, this).execute();
                        } else {
                            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
                        }
                    } else {
                        CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
                    }
                } else {
                    requiredPermission.showMessageAndCallPermission();
                }
                break;
        }
    }

    /**
     * Compares canonical paths, which resolve . and .. segments and links. The separator added to
     * the base stops sibling prefixes from matching: with base /s/App/3D Models, the path
     * /s/App/3D Models2/a.jpg fails, while /s/App/3D Models/B/a.jpg passes. The base itself also
     * fails, because its own path lacks the trailing separator. An IOException during resolution
     * counts as outside.
     */
    private boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates 3D Models/<building>/<folderName> under external storage unless the folder already
     * exists or resolves outside 3D Models; mkdirs also makes any missing parents. It needs data
     * to be non-null, which onClick checks first.
     */
    private void createFolder(String folderName) {
        File modelsFolder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name)
                + File.separator + "3D Models");
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name)
                + File.separator + "3D Models" + File.separator + data.getBuildingName() + File.separator + folderName);
        if (!isInsideFolder(modelsFolder, folder)) return;
        if (!folder.exists()) {
            boolean result = new File(Environment.getExternalStorageDirectory()
                    + File.separator + getString(R.string.app_name)
                    + File.separator + "3D Models" + File.separator +
                    data.getBuildingName() + File.separator + folderName + File.separator).mkdirs();
            // mkdirs returns false when it fails. The result is only logged, so onClick goes on
            // building paths either way.
            CommonMethods.showLog(TAG, "result " + result);
        }
    }

    /**
     * Callback passed to DownloadBuildingRecords; it only logs and shows a success toast.
     */
    @Override
    public void onDownlaodComplete() {
        CommonMethods.showLog(TAG, "Records Downloaded");
        CommonMethods.showSmallCustomToast(this, getString(R.string.records_downloaded_successfully));
    }
}
