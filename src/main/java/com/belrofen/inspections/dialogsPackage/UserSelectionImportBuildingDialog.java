/*
 * Shows a checklist of building members and reports the ids of the members the user ticked.
 * showDialog takes the caller's list, and showUsers rebuilds the container with one inflated
 * checkbox row per member; each row reads and writes the isChecked flag of its
 * BuildingMemberDetail. Import collects the ids of checked members in list order. With at least
 * one id it closes the dialog and passes them to onUserSelected; with none it shows a toast and
 * stays open. The list is held by reference, so ticks stay on the caller's items between openings.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.UserSelectionImportInterface;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class UserSelectionImportBuildingDialog implements View.OnClickListener {

    private final Dialog dialog;

    private Activity activity;

    private String TAG = this.getClass().getSimpleName();

    private UserSelectionImportInterface userSelectionImportInterface;

    /**
     * Starts empty, so an import before any showDialog collects no ids.
     */
    private List<BuildingMemberDetail> membersList = new ArrayList<>();

    @BindView(R.id.importNow)
    TextView importNow;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.userContainer)
    LinearLayout userContainer;

    public UserSelectionImportBuildingDialog(Activity activity, UserSelectionImportInterface userSelectionImportInterface) {
        this.activity = activity;
        this.userSelectionImportInterface = userSelectionImportInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_selection_import_building_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.copyFrom(window.getAttributes());
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);

            ButterKnife.bind(this, dialog);

            importNow.setOnClickListener(this);
            cancel.setOnClickListener(this);

            importNow.setSelected(true);
            cancel.setSelected(true);

        }
    }

    /**
     * The list is replaced and the rows rebuilt only when the dialog is not already showing.
     */
    public void showDialog(List<BuildingMemberDetail> membersList) {
        if (!dialog.isShowing()) {
            this.membersList = membersList;
            showUsers();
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
            case R.id.importNow:
                // Ids keep the list's order; with three members where the first and third are
                // ticked, this yields their two ids in that order.
                ArrayList<String> userIds = new ArrayList<>();
                for (BuildingMemberDetail item : membersList) {
                    if (item.isChecked()) {
                        userIds.add(item.getUserId());
                    }
                }

                CommonMethods.showLog(TAG, "userIds : " + userIds);

                // An empty selection leaves the dialog open and shows the "please select users"
                // toast.
                if (userIds.size() > 0) {
                    hideDialog();
                    userSelectionImportInterface.onUserSelected(userIds);
                } else {
                    CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.please_select_users));
                }
                break;
            case R.id.cancel:
                hideDialog();
                break;
        }
    }

    private void showUsers() {
        // Clears the old rows first, so reopening with a new list does not stack duplicate rows.
        userContainer.removeAllViews();
        for (int i = 0; i < membersList.size(); i++) {
            addDataInSubContainer(i);
        }
    }

    /**
     * Builds the row for one list index and attaches a listener that writes tick changes back to
     * that member.
     */
    private void addDataInSubContainer(final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated against the container for its layout params but not attached yet; addView
            // below attaches it.
            View view = inflater.inflate(R.layout.user_selection_item, userContainer, false);

            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);

            checkbox.setText(membersList.get(position).getName());
            // The initial state comes from the model and is set before the listener is attached,
            // so it causes no write-back.
            checkbox.setChecked(membersList.get(position).isChecked());

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonMethods.showLog(TAG, "isChecked : " + isChecked);
                    // The captured position ties this checkbox to its member, so a tick updates
                    // the shared list directly.
                    membersList.get(position).setChecked(isChecked);
                }
            });

            // Rows are added in index order 0 to n-1, so inserting at position matches appending.
            userContainer.addView(view, position);
        }
    }

}
