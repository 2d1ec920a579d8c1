/*
 * Lets the user rename a building map. showDialog stores the map's id and fills in its current
 * name, and the rename button sends the trimmed new name through
 * CommonWebServices.renameBuildingMap with this object as the callback. onProcessComplete handles
 * the "rename_building_map" result. On status "1" it hides the loading dialog and this dialog,
 * shows the server message as a toast, and passes the new name to the caller's listener in place
 * of the message. Any other status shows the message and keeps the dialog open.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

public class RenameBuildingMapDialog implements View.OnClickListener, OnProcessCompleteInterface {

    private final Dialog dialog;

    private Activity activity;

    private SharedPreferences sharedPreferences;

    private String TAG = this.getClass().getSimpleName();

    /**
     * Set by showDialog and sent with the next rename request, so it belongs to the most recently
     * opened map.
     */
    private String buildingImageId;

    private OnProcessCompleteInterface onProcessCompleteInterface;

    private LoadingDialog loadingDialog;

    @BindView(R.id.renameNow)
    TextView renameNow;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.mapNameEditText)
    EditText mapNameEditText;

    public RenameBuildingMapDialog(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences, OnProcessCompleteInterface onProcessCompleteInterface) {
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        this.loadingDialog = loadingDialog;
        this.onProcessCompleteInterface = onProcessCompleteInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_building_map_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);

            // Must run before the listener wiring below, because it is what assigns the @BindView
            // fields.
            ButterKnife.bind(this, dialog);

            renameNow.setOnClickListener(this);
            cancel.setOnClickListener(this);

            renameNow.setSelected(true);
            cancel.setSelected(true);

        }
    }

    /**
     * Id and text change only when the dialog is not already showing, so a call while it is
     * visible keeps the earlier map. name must be non-null because its length is read; for "Floor
     * 2" the cursor is placed at index 7, after the last character.
     */
    public void showDialog(String buildingImageId, String name) {
        if (!dialog.isShowing()) {
            this.buildingImageId = buildingImageId;
            mapNameEditText.setText(name);
            mapNameEditText.setSelection(name.length());
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.renameNow:
                // An empty name shows an inline error made from the "enter" and "map name"
                // strings, and nothing is sent.
                if (CommonMethods.checkEmptyField(mapNameEditText)) {
                    mapNameEditText.setError(activity.getString(R.string.enter).concat(" ").concat(activity.getString(R.string.map_name)));
                    mapNameEditText.requestFocus();
                } else {
                    CommonMethods.hideKeyBoard(activity, mapNameEditText);
                    // Uses the id stored by the last showDialog, together with the trimmed text.
                    CommonWebServices.renameBuildingMap(activity, loadingDialog, sharedPreferences, buildingImageId, mapNameEditText.getText().toString().trim(), this);
                }
                break;
            case R.id.cancel:
                hideDialog();
                break;
        }
    }

    @Override
    public void onProcessComplete(String type, String status, String message) {
        CommonMethods.showLog(TAG, "type : " + type);
        CommonMethods.showLog(TAG, "status : " + status);
        CommonMethods.showLog(TAG, "message : " + message);

        if (type.equals("rename_building_map")) {
            if (status.equalsIgnoreCase("1")) {
                // The loading dialog is closed here on success, before this dialog is dismissed.
                loadingDialog.hideDialog();
                hideDialog();
                CommonMethods.showSmallCustomToast(activity, message);
                // The new name is read back from the field, which dismissing does not clear, and
                // sent in the message slot so the listener receives the name rather than the
                // server text.
                onProcessCompleteInterface.onProcessComplete(type, status, mapNameEditText.getText().toString().trim());
            } else {
                CommonMethods.showSmallCustomToast(activity, message);
            }
        }
    }
}
