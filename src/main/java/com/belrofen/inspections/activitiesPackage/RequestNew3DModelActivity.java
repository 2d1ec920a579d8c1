/*
 * Collects a building name, address and message for a 3D model request, lets the user attach
 * images and PDFs, uploads any attachments over SFTP and then posts the request with a JSON list
 * of the uploaded files. onClick checks the three fields in order, builds fileUploadList with new
 * server paths and hands it to UploadFilesSFTP, which reports back through onImageUploadingFinish.
 * With no attachments, onClick goes straight to prepareFilesJson. Picked files arrive in
 * onActivityResult, are classified on a background thread by getDataFromUri and added on the UI
 * thread to imageFiles or pdfFiles, with the matching adapter notified. The checkAndShow methods
 * hide each list's section whenever that list is empty.
 */
package com.belrofen.inspections.activitiesPackage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.FileChoosedModel;
import com.belrofen.inspections.modelsPackage.FileUploadModel;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;
import com.belrofen.inspections.utilsPackage.MyNavigations;
import com.belrofen.inspections.utilsPackage.RequiredPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestNew3DModelActivity extends ParentActivity implements View.OnClickListener, UploadImageInterface {

    private String TAG = getClass().getSimpleName();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.accountName)
    TextView accountName;

    @BindView(R.id.buildingName)
    EditText buildingName;

    @BindView(R.id.buildingAddress)
    EditText buildingAddress;

    @BindView(R.id.message)
    EditText message;

    @BindView(R.id.submit)
    TextView submit;

    //FILE UPLOAD CONTENT
    @BindView(R.id.chooseFiles)
    TextView chooseFiles;

    @BindView(R.id.imagesLayout)
    LinearLayout imagesLayout;

    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;

    /**
     * Local paths of the chosen images, with no duplicates; whether this or pdfFiles is non-empty
     * decides if submit uploads before sending.
     */
    private ArrayList<String> imageFiles;
    private Request3DModelImagesRecyclerViewAdapter imagesAdapter;

    @BindView(R.id.pdfsLayout)
    LinearLayout pdfsLayout;

    @BindView(R.id.pdfsRecyclerView)
    RecyclerView pdfsRecyclerView;

    /**
     * Local paths of the chosen PDFs, kept free of duplicates the same way as imageFiles.
     */
    private ArrayList<String> pdfFiles;
    private Request3DModelPdfRecyclerViewAdapter pdfsAdapter;


    private RequiredPermission requiredPermission;

    private SharedPreferences sharedPreferences;

    private DownloadingLoadingDialog downloadingLoadingDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new_3d_model);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The same preferences object is passed to random name generation, the upload and the web
        // service call; the stored "name" fills accountName, or an empty string if it is absent.
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        title.setText(getString(R.string.request_3d_model));

        imageFiles = new ArrayList<>();
        pdfFiles = new ArrayList<>();

        accountName.setText(sharedPreferences.getString("name", ""));

        submit.setOnClickListener(this);
        chooseFiles.setOnClickListener(this);

        requiredPermission = new RequiredPermission(this);

        // Horizontal with reverseLayout set to true, so items are laid out starting from the end
        // edge instead of the start.
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        imagesAdapter = new Request3DModelImagesRecyclerViewAdapter(this, imageFiles, "", true);
        imagesRecyclerView.setAdapter(imagesAdapter);

        pdfsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pdfsAdapter = new Request3DModelPdfRecyclerViewAdapter(this, pdfFiles, "", true);
        pdfsRecyclerView.setAdapter(pdfsAdapter);

        downloadingLoadingDialog = new DownloadingLoadingDialog(this);
        loadingDialog = new LoadingDialog(this);

        // Both lists are still empty at this point, so these calls hide the two sections until a
        // file is added.
        checkAndShowImages();
        checkAndShowPDFs();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Fields are checked in screen order and only the first empty one gets an error
                // and focus, so one tap reports at most one missing field.
                if(CommonMethods.checkEmptyField(buildingName)){
                    buildingName.setError(getString(R.string.enter)+" "+getString(R.string.building_name));
                    buildingName.requestFocus();
                }else if(CommonMethods.checkEmptyField(buildingAddress)){
                    buildingAddress.setError(getString(R.string.enter)+" "+getString(R.string.building_address));
                    buildingAddress.requestFocus();
                }else if(CommonMethods.checkEmptyField(message)){
                    message.setError(getString(R.string.enter)+" "+getString(R.string.message));
                    message.requestFocus();
                }else{
                    //submit message after uploading files if any selected

                    CommonMethods.showLog(TAG, "DONE");

                    // Recreated on every valid submit so a retry after a failed upload does not
                    // repeat earlier entries; on the no-file path it stays empty, so
                    // prepareFilesJson sends an empty JSON array.
                    fileUploadList = new ArrayList<>();

                    if(imageFiles.size()>0 || pdfFiles.size()>0){
                        for (int i=0; i<imageFiles.size(); i++) {
                            // The server name is the generated number followed by the loop index,
                            // e.g. 4821 and index 0 give 48210.jpg; the index separates names
                            // within one loop, while images and PDFs differ by folder and
                            // extension.
                            String fileNewName = CommonMethods.generateRandomNumber(sharedPreferences)+String.valueOf(i);
                            fileUploadList.add(new FileUploadModel(imageFiles.get(i),"/var/www/html/virtualInspectionsApp/requestModels/images/"+fileNewName+".jpg", "image"));
                        }

                        for (int i=0; i<pdfFiles.size(); i++) {
                            String fileNewName = CommonMethods.generateRandomNumber(sharedPreferences)+String.valueOf(i);
                            fileUploadList.add(new FileUploadModel(pdfFiles.get(i),"/var/www/html/virtualInspectionsApp/requestModels/pdf/"+fileNewName+".pdf", "pdf"));
                        }

                        downloadingLoadingDialog.showDialog(getString(R.string.uploading));

                        // Progress starts at 0 out of the combined count of images and PDFs.
                        downloadingLoadingDialog.updateProgress(0, fileUploadList.size());

                        // The activity is passed as the UploadImageInterface listener, so
                        // completion lands in onImageUploadingFinish, and the request is sent from
                        // there.
                        UploadFilesSFTP.upload3DRequestModelFiles(this, sharedPreferences, fileUploadList, downloadingLoadingDialog, this);
                    }else{
                        //No File Choosed.
                        prepareFilesJson();
                    }
                }
                break;
            case R.id.chooseFiles:
                //choose images or pdfs
                if(requiredPermission.checkReadWritePermission()){
                    // KitKat and later use ACTION_GET_CONTENT with any MIME type and multi-select
                    // under request code 23; older versions go through MyNavigations with code 22,
                    // which onActivityResult handles as a single file.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        startActivityForResult(intent, 23);
                    } else {
                        MyNavigations.chooseFile(this, 22);
                    }
                }else{
                    // Without the permission no picker opens; the user is asked for it and must
                    // tap again.
                    requiredPermission.showMessageAndCallPermission();
                }
                break;
        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 22 returns one file, read from getData.
        if(requestCode== 22){
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                getDataFromUri(uri);
            }
        }else if(requestCode== 23){
            // one or more files selected
            if(resultCode== Activity.RESULT_OK){
                ClipData clipData = data.getClipData();

                // A multi-select returns its files in ClipData, while a single pick may come only
                // through getData, so both cases feed getDataFromUri.
                if(clipData!=null){
                    int itemCount = clipData.getItemCount();
                    CommonMethods.showLog(TAG, "CLIP DATA COUNT "+itemCount);
                    for (int i = 0; i < itemCount; i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        getDataFromUri(uri);
                    }
                }else{
                    CommonMethods.showLog(TAG, "CLIP NULL");

                    Uri uri = data.getData();
                    getDataFromUri(uri);
                }
            }
        }
    }

    /**
     * Each URI gets its own thread so checkFileValidOrNot runs off the UI thread; the result is
     * applied back on the UI thread because the lists, adapters and views are changed there. With
     * several picks the threads may finish in any order, so list order need not match pick order.
     */
    private void getDataFromUri(Uri uri) {
        new Thread(){
            @Override
            public void run() {
                super.run();

                final FileChoosedModel fileChoosedModel = CommonMethods.checkFileValidOrNot(RequestNew3DModelActivity.this, uri);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the types "pdf" and "image" are accepted; any other type shows a
                        // toast and adds nothing.
                        switch (fileChoosedModel.getType()){
                            case "pdf":
                                addPdfFile(fileChoosedModel.getPath());
                                break;
                            case "image":
                                addNewImage(fileChoosedModel.getPath());
                                break;
                            default:
                                //NEITHER PDF NOR IMAGE FILE
                                CommonMethods.showLog(TAG, "FILE KOI HOR TYPE Di hai");
                                CommonMethods.showSmallCustomToast(RequestNew3DModelActivity.this, getString(R.string.please_choose_another_file));
                                break;
                        }
                    }
                });
            }
        }.start();
    }

    private void addNewImage(String path) {
        CommonMethods.showLog(TAG, "path "+path);

        // A path already in the list is ignored, so picking the same file twice neither duplicates
        // it nor notifies the adapter.
        if(!imageFiles.contains(path)){
            imageFiles.add(path);
            // Only the appended position, the last index after the add, is reported to the
            // adapter.
            imagesAdapter.notifyItemInserted(imageFiles.size()-1);

            checkAndShowImages();
        }
    }

    private void addPdfFile(String path) {
        CommonMethods.showLog(TAG, "path "+path);

        if(!pdfFiles.contains(path)){
            pdfFiles.add(path);
            pdfsAdapter.notifyItemInserted(pdfFiles.size()-1);

            checkAndShowPDFs();
        }
    }

    /**
     * Shows the images section only while at least one image is listed.
     */
    public void checkAndShowImages() {
        if(imageFiles.size()>0){
            imagesLayout.setVisibility(View.VISIBLE);
        }else{
            imagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the PDF section only while at least one PDF is listed.
     */
    public void checkAndShowPDFs() {
        if(pdfFiles.size()>0){
            pdfsLayout.setVisibility(View.VISIBLE);
        }else{
            pdfsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in onClick's submit branch before either path reaches prepareFilesJson, which reads
     * it; null until the first valid submit.
     */
    private List<FileUploadModel> fileUploadList;
    @Override
    public void onImageUploadingFinish(String status) {
        // The callback may arrive from an upload thread, so dialog and toast work is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status "1" means success and sends the request; any other value hides the dialog
                // and shows an error toast without sending, and the chosen files stay listed for
                // another try.
                if(status.equals("1")){
                    downloadingLoadingDialog.hideDialog();

                    CommonMethods.showLog(TAG, "onImageUploadingFinish STATUS "+status);

                    //submit message after uploading files if any selected
                    prepareFilesJson();
                }else{
                    //FAILED
                    downloadingLoadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(RequestNew3DModelActivity.this, getString(R.string.error));
                }
            }
        });
    }

    private void prepareFilesJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for (FileUploadModel uploadModel : fileUploadList) {
            jsonObject = new JSONObject();
            try {
                // The file name is the text after the last slash, and the id drops the final
                // extension, e.g. a path ending in images/48210.jpg gives file_name 48210.jpg and
                // file_id 48210.
                String fileNameWithExt = uploadModel.getServerFilePath().substring(uploadModel.getServerFilePath().lastIndexOf("/")+1);
                String filenameWithoutExt = fileNameWithExt.substring(0, fileNameWithExt.lastIndexOf("."));

                jsonObject.put("type", uploadModel.getType());
                jsonObject.put("file_id", filenameWithoutExt);
                jsonObject.put("file_name", fileNameWithExt);

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // A failed put skips that file after logging, so the array can hold fewer entries
                // than fileUploadList.
                CommonMethods.showLog(TAG, "JSONException "+e.getMessage());
            }
        }

        final String files = jsonArray.toString();

        // The trimmed field values and the JSON string of uploaded files are handed to the web
        // service together with loadingDialog.
        CommonWebServicesSecond.addNew3DModelRequest(this, sharedPreferences, loadingDialog,
                buildingName.getText().toString().trim(),
                buildingAddress.getText().toString().trim(),
                message.getText().toString().trim(),
                files);
    }
}
