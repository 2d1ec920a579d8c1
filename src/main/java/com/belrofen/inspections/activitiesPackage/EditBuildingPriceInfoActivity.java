/*
 * Lets the user edit a building pricing entry's title, description and image, starting from a
 * BuildingPricingDetailModel passed in the launching Intent under "data", along with an image base
 * URL and an image server URL. Picking or capturing an image sets imageSelected and
 * selectedImagePath. The toolbar submit item checks both text fields, then either uploads the
 * image first or goes straight to the update web call. Both async steps report back through
 * onProcessComplete, which passes the upload result into updateInfo. On a successful update it
 * returns the edited model to the caller with RESULT_OK and finishes, and one LoadingDialog stays
 * shown across both steps.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ImageChooserDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.BuildingPricingDetailModel;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

import java.io.File;

public class EditBuildingPriceInfoActivity extends ParentActivity implements View.OnClickListener , OnProcessCompleteInterface {

    /**
     * Log tag, taken at runtime from the simple class name.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.titleEditText)
    EditText titleEditText;
    @BindView(R.id.descEditText)
    EditText descEditText;
    @BindView(R.id.chooseImageTextView)
    TextView chooseImageTextView;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * The model being edited; it is read from the Intent in onCreate and changed in place before
     * being handed back as the result.
     */
    private BuildingPricingDetailModel pricingDetail;
    private ImageChooserDialog imageChooserDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Set only when a gallery or camera image has been loaded; onOptionsItemSelected uses it to
     * decide whether an upload comes before the update.
     */
    private boolean imageSelected = false;
    private String selectedImagePath = "";
    private LoadingDialog loadingDialog;
    /**
     * Prefix joined with the model's image name to build the URL of the current image, while
     * imageServerUrl is the upload destination passed to UploadFilesSFTP.
     */
    private String imageBaseUrl = "";
    private String imageServerUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_building_price_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        title.setText(getString(R.string.pricing_detail));
        title.setSelected(true);
        imageChooserDialog = new ImageChooserDialog(this);
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);

        // "data" must hold a serialized BuildingPricingDetailModel; if it is missing, the else
        // branch shows a toast and leaves the screen.
        pricingDetail = (BuildingPricingDetailModel) getIntent().getSerializableExtra("data");
        imageBaseUrl = getIntent().getStringExtra("image_base_url");
        imageServerUrl = getIntent().getStringExtra("image_server_url");
        if (pricingDetail != null) {
            titleEditText.setText(pricingDetail.getTitle());
            descEditText.setText(pricingDetail.getDesc());

            // The image chooser is wired up only when a model exists.
            chooseImageTextView.setOnClickListener(this);
            // An empty image name means there is no existing image, so the placeholder text stays;
            // otherwise the text is cleared and the remote image is shown.
            if (!pricingDetail.getImageName().equals("")) {
                String imageUrl = imageBaseUrl.concat(pricingDetail.getImageName());
                chooseImageTextView.setText("");
                Glide.with(this).load(imageUrl).into(imageView);
            }
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
            onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_building_price_info_menu, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only chooseImageTextView registers this listener, so that is the only id handled.
        switch (view.getId()) {
            case R.id.chooseImageTextView:
                imageChooserDialog.showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 3 and 4 are the only ones handled here; any other code is ignored.
        switch (requestCode) {
            // image picked from the gallery
            case 3:
                if (resultCode == RESULT_OK && data.getData() != null) {
                    imageSelected = true;
                    selectedImagePath = CommonMethods.getImagePath(data.getData(), EditBuildingPriceInfoActivity.this);
                    showImage();
                }
                break;
            // image taken with the camera
            case 4:
                if (resultCode == RESULT_OK) {
                    // The camera file is checked one second later rather than right away; if it
                    // exists it becomes the selected image, otherwise nothing is selected.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String path = imageChooserDialog.getPath();
                            File file = new File(path);
                            if (file.exists()) {
                                imageSelected = true;
                                selectedImagePath = path;
                                showImage();
                            } else {
                                boolean result = file.delete();
                                CommonMethods.showLog(TAG, "result " + result);
                            }
                        }
                    }, 1000);

                } else {
                    // On a cancelled or failed capture, any leftover file at the chooser's path is
                    // deleted.
                    File file = new File(imageChooserDialog.getPath());
                    if (file.exists()) {
                        boolean result = file.delete();
                        CommonMethods.showLog(TAG, "result " + result);
                    }
                }
                break;
        }
    }

    /**
     * Clears the placeholder text and loads the local file as a bitmap into imageView through
     * CircularTransformation, with argument 5.
     */
    private void showImage() {
        chooseImageTextView.setText("");
        Glide.with(EditBuildingPriceInfoActivity.this)
                .asBitmap()
                .load(selectedImagePath)
                .into(new CircularTransformation(imageView, EditBuildingPriceInfoActivity.this, 5));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.submitInfo) {
            // Validation stops at the first empty field, title before description, and puts the
            // error and focus on it; the submit path runs only when both fields have text.
            if (CommonMethods.checkEmptyField(titleEditText)) {
                titleEditText.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.title)));
                titleEditText.requestFocus();
            } else if (CommonMethods.checkEmptyField(descEditText)) {
                descEditText.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.description)));
                descEditText.requestFocus();
            } else {
                if (imageSelected) {
                    loadingDialog.showDialog(getString(R.string.uploading_image));
                    // The upload name is a generated number plus ".jpg", so "48213" becomes
                    // "48213.jpg"; the outcome is handled in onProcessComplete under type
                    // "upload_any_file".
                    String fileName = CommonMethods.generateRandomNumber(sharedPreferences).concat(".jpg");
                    UploadFilesSFTP.uploadAnyFile
                            (this, imageServerUrl, fileName, selectedImagePath, sharedPreferences, this);
                } else {
                    loadingDialog.showDialog(getString(R.string.updating_info));
                    // With no new image, the model's existing image name is sent unchanged.
                    updateInfo(pricingDetail.getImageName());
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);
        // Two callback types are handled; any other type is only logged.
        switch (type) {
            case "upload_any_file":
                // Status "1" means success; the message is then passed to updateInfo as the new
                // image name, and the dialog stays up with a new message.
                if (status.equals("1")) {
                    loadingDialog.changeMessage(getString(R.string.updating_info));
                    updateInfo(message);
                } else {
                    loadingDialog.hideDialog();
                    CommonMethods.showSmallCustomToast(this, message);
                }
                break;
            case "update_building_price_info":
                // The dialog is hidden on both outcomes of the update.
                loadingDialog.hideDialog();
                if (status.equals("1")) {
                    // The model takes the trimmed texts only after status "1"; its image name was
                    // already set in updateInfo.
                    pricingDetail.setTitle(titleEditText.getText().toString().trim());
                    pricingDetail.setDesc(descEditText.getText().toString().trim());
                    CommonMethods.showSmallCustomToast(this, message);
                    Intent intent = new Intent();
                    intent.putExtra("data", pricingDetail);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Zero animation resources make the finish happen with no exit transition.
                    overridePendingTransition(0, 0);
                } else {
                    CommonMethods.showSmallCustomToast(this, message);
                }
                break;
        }
    }

    /**
     * Stores the image name on the model before the call so the returned model carries it, then
     * sends the trimmed title, description, image name and the model's type; the reply is handled
     * in onProcessComplete under type "update_building_price_info".
     */
    private void  updateInfo(String imageName) {
        pricingDetail.setImageName(imageName);
        CommonWebServices.updateBuildingPricingInfo
                (this, loadingDialog, sharedPreferences, titleEditText.getText().toString().trim(),
                        descEditText.getText().toString().trim(), imageName, pricingDetail.getType(), this);
    }
}
