/*
 * Edits an existing building's name and team members. onCreate loads the building named by the
 * "building_id" extra from the local database; if it is found, the name field is filled, its
 * members are turned into selectedUsers and drawn by SelectedUsersInflatorClass, and otherwise a
 * toast is shown and the screen closes. Adding a member opens ChooseUserActivity with request code
 * 12, and onActivityResult appends the returned user unless that id is already selected. Saving
 * validates the form and sends the name and member ids through
 * CommonWebServices.updateBuildingInfo. The map button is shown only to admins and opens
 * EditBuildingMapActivity.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.SelectedUserModel;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;
import com.belrofen.inspections.utilsPackage.SelectedUsersInflatorClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBuildingInfoActivity extends ParentActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.addBuilding)
    TextView addBuilding;
    @BindView(R.id.buildingName)
    EditText buildingName;
    @BindView(R.id.editBuildingMaps)
    TextView editBuildingMaps;
    @BindView(R.id.addTeamMember)
    TextView addTeamMember;
    @BindView(R.id.selectedUsersContainer)
    LinearLayout selectedUsersContainer;
    private SharedPreferences sharedPreferences;
    /**
     * A single list serves the on-screen display, the duplicate check in onActivityResult and the
     * ids sent on save.
     */
    private List<SelectedUserModel> selectedUsers;
    private String TAG = getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private SelectedUsersInflatorClass selectedUsersInflatorClass;
    /**
     * Overwritten in onCreate from the intent extra, so it is null if the extra is absent.
     */
    private String buildingId = "";
    private BuildingDetail buildingDetail;
    private DatabaseMethods databaseMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_building_info);
        ButterKnife.bind(this);
        // The toolbar title is cleared so that the separate title TextView carries the heading
        // text.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        buildingId = getIntent().getStringExtra("building_id");
        databaseMethods = new DatabaseMethods(this);
        buildingDetail = databaseMethods.getBuildingDetail(buildingId);
        // All remaining setup sits inside this branch, so fields such as selectedUsers stay null
        // when the building is not found.
        if (buildingDetail != null) {
            sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            selectedUsersInflatorClass = new SelectedUsersInflatorClass(this, selectedUsersContainer);
            title.setText(getString(R.string.edit_building_info));
            title.setSelected(true);
            addBuilding.setOnClickListener(this);
            addTeamMember.setOnClickListener(this);
            editBuildingMaps.setOnClickListener(this);
            selectedUsers = new ArrayList<>();
            loadingDialog = new LoadingDialog(this);
            buildingName.setText(buildingDetail.getBuildingName());
            for (BuildingMemberDetail member : buildingDetail.getMembersList()) {
                // Existing members enter with "" as the third value, the same as users added
                // later.
                selectedUsers.add(new SelectedUserModel(member.getUserId(), member.getName(), ""));
            }
            // showData is given the whole list each time it is called.
            selectedUsersInflatorClass.showData(selectedUsers);
            String userType = sharedPreferences.getString("user_type", "");
            if (userType != null) {
                // Any letter case of "Admin" shows the map button; other values hide it, unlike
                // the exact-case check in DamageTypesActivity.
                if (userType.equalsIgnoreCase("Admin")) {
                    editBuildingMaps.setVisibility(View.VISIBLE);
                } else {
                    editBuildingMaps.setVisibility(View.GONE);
                }
            } else {
                editBuildingMaps.setVisibility(View.GONE);
            }
        } else {
            CommonMethods.showSmallCustomToast(this, getString(R.string.building_info_not_available));
            onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBuilding:
                // A name that is empty after trimming sets an error on the field and moves focus
                // to it, and no request is sent.
                if (buildingName.getText().toString().trim().equals("")) {
                    buildingName.setError(getString(R.string.enter) + " " + getString(R.string.building_name));
                    buildingName.requestFocus();
                } else if (selectedUsers.size() == 0) {
                    CommonMethods.showSmallCustomToast(this, getString(R.string.choose_team_members));
                } else {
                    CommonMethods.showLog(TAG, "DONE");
                    JSONArray jsonArray = new JSONArray();
                    // Each user becomes an object with one "id" key. For example, ids "5" and "9"
                    // give [{"id":"5"},{"id":"9"}]. An entry whose put throws is logged and left
                    // out.
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", selectedUsers.get(i).getUserId());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            CommonMethods.showLog(TAG, "JSONException " + e.getMessage());
                        }
                    }
                    // Sends the trimmed name, the ids array as a string and a literal "{}"
                    // argument, together with the shared dialog, preferences and database helper.
                    CommonWebServices.updateBuildingInfo(this, loadingDialog, sharedPreferences, buildingId, buildingName.getText().toString().trim(),
                            jsonArray.toString(), "{}", databaseMethods);
                }
                break;
            case R.id.editBuildingMaps:
                // Passes the id and the name loaded from the database, not the possibly edited
                // text in the name field.
                Intent intent = new Intent(EditBuildingInfoActivity.this, EditBuildingMapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("building_id", buildingId);
                intent.putExtra("building_name", buildingDetail.getBuildingName());
                startActivity(intent);
                break;
            case R.id.addTeamMember:
                Intent intentChooseUser = new Intent(this, ChooseUserActivity.class);
                intentChooseUser.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The current selection is passed as a Serializable list under "data".
                intentChooseUser.putExtra("data", (Serializable) selectedUsers);
                // Request code 12 is the value onActivityResult checks.
                startActivityForResult(intentChooseUser, 12);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on code 12 with RESULT_OK when the result carries a "data" extra, which is
        // read as a single UserData.
        if (requestCode == 12 && resultCode == RESULT_OK && data.getSerializableExtra("data") != null) {
            UserData userDetail = (UserData) data.getSerializableExtra("data");
            if (userDetail != null) {
                boolean alreadySelected = false;
                for (int i = 0; i < selectedUsers.size(); i++) {
                    // Ids are compared ignoring case, and the scan stops at the first match.
                    if (selectedUsers.get(i).getUserId().equalsIgnoreCase(userDetail.getUserId())) {
                        alreadySelected = true;
                        break;
                    }
                }
                if (alreadySelected) {
                    CommonMethods.showSmallCustomToast(EditBuildingInfoActivity.this, getString(R.string.user_already_selected));
                } else {
                    // The new user is appended and the whole list is redrawn.
                    selectedUsers.add(new SelectedUserModel(userDetail.getUserId(), userDetail.getName(), ""));
                    selectedUsersInflatorClass.showData(selectedUsers);
                }
            }
        }
    }
}
