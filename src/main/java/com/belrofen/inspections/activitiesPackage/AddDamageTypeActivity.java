/*
 * Screen that creates a new damage type or edits an existing one, collecting a name, a
 * description, an optional image and, for super accounts, a scope toggle between "all" and "my".
 * On submit it validates the fields. With no new image it calls the add or update web service
 * directly; otherwise it first uploads the image over SFTP, and the upload callback passes its
 * returned message on as the image name. onProcessComplete is the single callback that routes both
 * steps by processType. After a successful save with an image, the file is copied into private
 * storage on a worker thread before the screen closes with RESULT_OK.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.dialogsPackage.ImageChooserDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.sftpUploadPackage.UploadFilesSFTP;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddDamageTypeActivity extends ParentActivity implements View.OnClickListener, OnProcessCompleteInterface {

    @BindView(R.id.damageNameEditText)
    EditText damageNameEditText;
    @BindView(R.id.descEditText)
    EditText descEditText;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.chooseImage)
    TextView chooseImage;
    @BindView(R.id.optionalLayout)
    LinearLayout optionalLayout;
    @BindView(R.id.addButton)
    TextView addButton;
    @BindView(R.id.forAllUsers)
    TextView forAllUsers;
    @BindView(R.id.forMyCompany)
    TextView forMyCompany;
    private DatabaseMethods databaseMethods;
    private SharedPreferences sharedPreferences;
    private LoadingDialog loadingDialog;
    private ImageChooserDialog imageChooserDialog;
    /**
     * Empty string means no new image was picked; onClick and onProcessComplete both use this to
     * choose between the plain save path and the upload-then-save path.
     */
    private String imagePath = "";
    /**
     * Generated once in onCreate, so every submit from this screen reuses the same name, both for
     * the upload and for the private-storage copy.
     */
    private String serverImageName = "";
    private String materialId;
    /**
     * Scope sent to the web service; defaults to "my" for new entries and is replaced by the
     * stored value when editing.
     */
    private String type = "my";
    private String TAG = getClass().getSimpleName();

    private boolean calledForUpdate = false;
    private DamageTypeDetail damageTypeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_damage_type);
        ButterKnife.bind(this);

        // Callers of update mode must pass a non-null "data" extra, because it is dereferenced
        // below whenever update_called is true.
        materialId = getIntent().getStringExtra("material_id");
        calledForUpdate = getIntent().getBooleanExtra("update_called", false);
        damageTypeDetail = (DamageTypeDetail) getIntent().getSerializableExtra("data");

        databaseMethods = new DatabaseMethods(this);
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
        imageChooserDialog = new ImageChooserDialog(this);

        chooseImage.setOnClickListener(this);
        addButton.setOnClickListener(this);

        forAllUsers.setOnClickListener(this);
        forMyCompany.setOnClickListener(this);

        serverImageName = CommonMethods.generateRandomNumber(sharedPreferences).concat(".jpg");

        // Only super accounts see the scope toggles; for others the type stays at its default or
        // stored value and cannot be changed here.
        if (sharedPreferences.getBoolean("is_super_account", false)) {
            optionalLayout.setVisibility(View.VISIBLE);
            checkAndUpdateUI();
        } else {
            optionalLayout.setVisibility(View.GONE);
        }

        if (calledForUpdate) {
            CommonMethods.setupToolbar(this, getString(R.string.update_damage_type));
            addButton.setText(getString(R.string.update_damage_type));
            damageNameEditText.setText(damageTypeDetail.getDamageName());
            descEditText.setText(damageTypeDetail.getDescription());
            type = damageTypeDetail.getType();

            // A stored image is previewed only if a file with that name already exists in the
            // local file directory; otherwise the choose-image prompt stays visible.
            if (!damageTypeDetail.getImageName().equals("")) {
                final String storedImagePath = CommonMethods.getLocalFilePath(this).concat(damageTypeDetail.getImageName());
                final File file = new File(storedImagePath);
                if (file.exists()) {
                    chooseImage.setVisibility(View.GONE);
                    Glide.with(this).load(storedImagePath).into(imageView);
                }
            }
            // Repaints the toggles after type is overwritten from the stored record, so a stored
            // "all" is highlighted correctly.
            checkAndUpdateUI();
        } else {
            CommonMethods.setupToolbar(this, getString(R.string.add_damage_type));
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.forAllUsers:
                type = "all";
                checkAndUpdateUI();
                break;
            case R.id.forMyCompany:
                type = "my";
                checkAndUpdateUI();
                break;
            case R.id.addButton:

                // Checks run in order, name then description, so only the first empty field gets
                // an error and focus per tap.
                if (CommonMethods.checkEmptyField(damageNameEditText)) {
                    damageNameEditText.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.damage_type)));
                    damageNameEditText.requestFocus();
                } else if (CommonMethods.checkEmptyField(descEditText)) {
                    descEditText.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.damage_description)));
                    descEditText.requestFocus();
                } else if (imagePath.equals("")) {
                    // Passing an empty name means "no new image": on update this keeps the
                    // record's existing image name, on add it sends an empty name.
                    addNewDamageType("");
                } else {
                    loadingDialog.showDialog(getString(R.string.uploading_damage_image));

                    // Result arrives asynchronously in onProcessComplete with processType
                    // "upload_any_file"; the base URL falls back to an empty string if the
                    // preference is missing.
                    UploadFilesSFTP.uploadAnyFile(this,
                            sharedPreferences.getString("damage_type_images_server_base_url", ""),
                            serverImageName,
                            imagePath,
                            sharedPreferences,
                            this);
                }

                break;
            case R.id.chooseImage:
                imageChooserDialog.showDialog();
                break;

        }

    }

    /**
     * Update mode sends the record's id and overwrites its image name only when a non-empty name
     * is given; add mode sends materialId and the image name as received. Both report back through
     * onProcessComplete.
     */
    private void addNewDamageType(final String imageName) {

        if (calledForUpdate) {

            if (!imageName.equals("")) {
                damageTypeDetail.setImageName(imageName);
            }

            CommonWebServicesSecond.updateDamageType(
                    this,
                    loadingDialog,
                    sharedPreferences,
                    damageTypeDetail.getDamageId(),
                    damageNameEditText.getText().toString().trim(),
                    descEditText.getText().toString().trim(),
                    damageTypeDetail.getImageName(),
                    type,
                    databaseMethods,
                    this);
        } else {
            CommonWebServicesSecond.addNewDamageType(
                    this,
                    loadingDialog,
                    sharedPreferences,
                    materialId,
                    damageNameEditText.getText().toString().trim(),
                    descEditText.getText().toString().trim(),
                    imageName,
                    type,
                    databaseMethods,
                    this);
        }
    }

    /**
     * Any type other than "all" highlights the my-company option, so an unexpected stored value
     * shows as "my".
     */
    private void checkAndUpdateUI() {
        if (type.equals("all")) {
            forAllUsers.setBackgroundResource(R.drawable.round_corner_filled_color_primary_dark);
            forMyCompany.setBackgroundResource(R.drawable.round_corner_filled_white);
            forAllUsers.setTextColor(ContextCompat.getColor(this, R.color.white));
            forMyCompany.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            forAllUsers.setBackgroundResource(R.drawable.round_corner_filled_white);
            forMyCompany.setBackgroundResource(R.drawable.round_corner_filled_color_primary_dark);
            forAllUsers.setTextColor(ContextCompat.getColor(this, R.color.black));
            forMyCompany.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 3 the returned Uri is resolved to a file path; a cancelled result or
        // missing Uri leaves the previous selection unchanged.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data.getData() != null) {
                imagePath = CommonMethods.getImagePath(data.getData(), this);
                showImage();
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // check for the chosen image file after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = imageChooserDialog.getPath();
                        File file = new File(path);
                        // If the file is still absent after the delay, imagePath is not touched,
                        // so any earlier selection remains in use.
                        if (file.exists()) {
                            imagePath = path;
                            showImage();
                        } else {
                            boolean result = file.delete();
                            CommonMethods.showLog(TAG, "result ".concat(String.valueOf(result)));
                        }
                    }
                }, 1000);
            } else {
                // On a cancelled or failed result for request code 4, any file already at the
                // dialog's path is deleted so it is not left behind.
                File file = new File(imageChooserDialog.getPath());
                if (file.exists()) {
                    boolean result = file.delete();
                    CommonMethods.showLog(TAG, "result ".concat(String.valueOf(result)));
                }
            }
        }
    }

    private void showImage() {
        // Clearing the prompt text rather than hiding it leaves the view in place, unlike update
        // mode, which hides it when a stored image exists.
        chooseImage.setText("");
        Glide.with(this).asBitmap().load(imagePath).into(new CircularTransformation(imageView, this, 5));
    }

    @Override
    public void onProcessComplete(String processType, String status, String message) {

        CommonMethods.showLog(TAG, "type : " + processType);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);

        // Status "1" means success. For the upload step the message is the server image name; for
        // add or update it is user-facing text that later goes into a toast.
        if (processType.equals("add_new_damage_type") || processType.equals("update_damage_type")) {

            if (status.equals("1")) {
                // With no new image there is nothing to copy locally, so the screen can close at
                // once.
                if (imagePath.equals("")) {
                    finishProcessing(message);
                } else {
                    copyImage(message);
                }
            } else {
                CommonMethods.showSmallCustomToast(this, message);
            }
        } else if (processType.equals("upload_any_file")) {
            if (status.equals("1")) {
                loadingDialog.changeMessage(getString(R.string.adding_new_damage_type));
                addNewDamageType(message);
            } else {
                // The upload failed, so no save call follows; the dialog is hidden here and the
                // user stays on the form to retry.
                loadingDialog.hideDialog();
                CommonMethods.showSmallCustomToast(this, message);
            }
        }

    }

    /**
     * Copies the chosen image byte by byte, in 1024-byte chunks, into a private file named
     * serverImageName, replacing any existing file of that name. Success and both exception paths
     * all end in finishProcessing, so the screen closes even if the local copy fails.
     */
    public void copyImage(final String message) {
        loadingDialog.showDialog(getString(R.string.saving_image));
        new Thread() {
            @Override
            public void run() {
                super.run();
                try (FileOutputStream fos = openFileOutput(serverImageName, Context.MODE_PRIVATE);
                     InputStream in = new FileInputStream(imagePath)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                        fos.flush();
                    }
                    fos.close();
                    finishProcessing(message);
                } catch (FileNotFoundException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                    finishProcessing(message);
                } catch (IOException e) {
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                    finishProcessing(message);
                }
            }
        }.start();
    }

    /**
     * Needed because copyImage calls this from a worker thread; the dialog, the toast, setResult
     * and onBackPressed are all posted to the UI thread. RESULT_OK lets the caller know the list
     * changed.
     */
    private void finishProcessing(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
                CommonMethods.showSmallCustomToast(AddDamageTypeActivity.this, message);
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }
}
