/*
 * Lets the user create a building or, when the "update_called" extra is true, edit one read from
 * the local database by its "building_id" extra. In edit mode onCreate fills in the name and the
 * member list, and in both modes it asks CommonWebServices for the pricing options. The reply
 * arrives in onBuildingPricingReceived, which fills pricingList, draws the options and shows the
 * fixed and variable totals. Members return from ChooseUserActivity under request code 12, and
 * edited options return under request code 29. The submit click checks its inputs and then sends
 * the members and pricing as JSON strings to either the add call or the update call.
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
import com.belrofen.inspections.interfacePackage.BuildingPricingReceivedInterface;
import com.belrofen.inspections.interfacePackage.UpdatePricingInterface;
import com.belrofen.inspections.modelsPackage.AllBuildingPricingResponse;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.BuildingPricingDetailModel;
import com.belrofen.inspections.modelsPackage.SelectedUserModel;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.BuildingPricingOptionsInflaterClass;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;
import com.belrofen.inspections.utilsPackage.SelectedUsersInflatorClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewBuildingInfoActivity extends ParentActivity implements View.OnClickListener, UpdatePricingInterface, BuildingPricingReceivedInterface {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.addTeamMember)
    TextView addTeamMember;
    @BindView(R.id.addBuilding)
    TextView addBuilding;
    @BindView(R.id.variableCostTextView)
    TextView variableCostTextView;
    @BindView(R.id.editBuildingMaps)
    TextView editBuildingMaps;
    @BindView(R.id.fixedCostTextView)
    TextView fixedCostTextView;
    @BindView(R.id.buildingName)
    EditText buildingName;
    @BindView(R.id.selectedUsersContainer)
    LinearLayout selectedUsersContainer;
    @BindView(R.id.pricingOptionsContainer)
    LinearLayout pricingOptionsContainer;
    @BindView(R.id.variableCostLayout)
    LinearLayout variableCostLayout;
    @BindView(R.id.fixedCostLayout)
    LinearLayout fixedCostLayout;
    @BindView(R.id.editBuildingMapsLayout)
    LinearLayout editBuildingMapsLayout;
    /**
     * True when editing an existing building. It sets the screen texts, turns on preloading from
     * the database and picks updateBuildingInfo over addNewBuilding on submit.
     */
    private boolean updateCalled = false;
    private String buildingId = "";
    /**
     * Members shown in selectedUsersContainer and sent as the users JSON. In edit mode it starts
     * with the stored members, and request code 12 results append to it, skipping ids already
     * present (compared ignoring case).
     */
    private List<SelectedUserModel> selectedUsers;
    private SelectedUsersInflatorClass selectedUsersInflatorClass;
    private BuildingPricingOptionsInflaterClass buildingPricingOptionsInflaterClass;
    private LoadingDialog loadingDialog;
    private BuildingDetail buildingDetail;
    private SharedPreferences sharedPreferences;
    private DatabaseMethods databaseMethods;
    /**
     * Pricing options from the server reply. Each entry's checked flag drives the totals, the
     * validation and the pricing JSON, and isCheckOther sorts entries into fixed (true) or
     * variable (false) cost.
     */
    private List<BuildingPricingDetailModel> pricingList;
    /**
     * Filled from the pricing reply and passed only to addNewBuilding. It stays empty if submit
     * happens before the reply arrives.
     */
    private String pricingId = "";
    /**
     * Both URLs come from the pricing reply and are passed to the inflater each time the option
     * list is redrawn.
     */
    private String imageBaseUrl = "";
    private String imageServerUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_building_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The cost rows stay hidden until onBuildingPricingReceived has data to show in them.
        fixedCostLayout.setVisibility(View.GONE);
        variableCostLayout.setVisibility(View.GONE);

        databaseMethods = new DatabaseMethods(this);
        pricingList = new ArrayList<>();
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        title.setText(getString(R.string.add_new_building));
        title.setSelected(true);
        updateCalled = getIntent().getBooleanExtra("update_called", false);
        buildingId = getIntent().getStringExtra("building_id");
        addTeamMember.setOnClickListener(this);
        addBuilding.setOnClickListener(this);
        selectedUsers = new ArrayList<>();
        selectedUsersInflatorClass = new SelectedUsersInflatorClass(this, selectedUsersContainer);
        buildingPricingOptionsInflaterClass = new BuildingPricingOptionsInflaterClass(this, pricingOptionsContainer, this);
        loadingDialog = new LoadingDialog(this);
        editBuildingMapsLayout.setVisibility(View.GONE);
        // Edit mode: if no stored detail exists for buildingId, a toast is shown and the screen
        // closes. The return stops later code from reading the null buildingDetail.
        if (updateCalled) {
            buildingDetail = databaseMethods.getBuildingDetail(buildingId);
            if (buildingDetail == null) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.building_info_not_available));
                onBackPressed();
                return;
            }
            title.setText(getString(R.string.edit_building_info));
            title.setSelected(true);
            addBuilding.setText(getString(R.string.update_building_info));
            editBuildingMaps.setOnClickListener(this);
            buildingName.setText(buildingDetail.getBuildingName());
            SelectedUserModel selectedUserModel;
            for (BuildingMemberDetail buildingMemberDetail : buildingDetail.getMembersList()) {
                // Each stored member becomes a SelectedUserModel with an empty third field, the
                // same shape used for members added through request code 12.
                selectedUserModel = new SelectedUserModel(buildingMemberDetail.getUserId(), buildingMemberDetail.getName(), "");
                selectedUsers.add(selectedUserModel);
            }
            selectedUsersInflatorClass.showData(selectedUsers);
            // The map editing row is shown only when the stored "user_type" equals "Admin",
            // ignoring case. Its click listener is attached only in edit mode, so buildingDetail
            // is loaded whenever that click can fire.
            if (sharedPreferences.getString("user_type", "").equalsIgnoreCase("Admin")) {
                editBuildingMapsLayout.setVisibility(View.VISIBLE);
            } else {
                editBuildingMapsLayout.setVisibility(View.GONE);
            }
        }
        // Runs in both modes, with the activity itself passed as the last argument;
        // onBuildingPricingReceived is the handler here that consumes the reply.
        CommonWebServices.getBuildingPricing(this, loadingDialog, sharedPreferences, updateCalled, buildingId, this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.addTeamMember:
                intent = new Intent(this, ChooseUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Sends the current selection to the chooser. The List is cast to Serializable for
                // putExtra, and the runtime ArrayList is Serializable.
                intent.putExtra("data", (Serializable) selectedUsers);
                // The request code 12 is matched in onActivityResult to add the returned user.
                startActivityForResult(intent, 12);
                break;
            case R.id.editBuildingMaps:
                intent = new Intent(this, EditBuildingMapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("building_id", buildingId);
                intent.putExtra("building_name", buildingDetail.getBuildingName());
                startActivity(intent);
                break;
            case R.id.addBuilding:
                // Checks run in a fixed order: the name, then the variable pricing options, then
                // the members. The first failure shows its message and nothing is sent.
                String buildingNameString = buildingName.getText().toString().trim();
                if (buildingNameString.equals("")) {
                    buildingName.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.building_name)));
                    buildingName.requestFocus();
                } else if (!isAnyPricingSelected()) {
                    // Lists the titles of every option not marked checkOther. For options "A" and
                    // "B" the loop gives "...from A, B, ", the trailing ", " is cut at
                    // lastIndexOf, and "." is added, giving "...from A, B.".
                    String message = "Select atleast one of the pricing option from ";
                    for (int i = 0; i < pricingList.size(); i++) {
                        if (!pricingList.get(i).isCheckOther()) {
                            message = message.concat(pricingList.get(i).getTitle()).concat(", ");
                        }
                    }
                    if (message.endsWith(", ")) {
                        message = message.substring(0, message.lastIndexOf(", "));
                    }
                    message = message.concat(".");
                    CommonMethods.showLongCustomToast(this, message);
                } else if (selectedUsers.size() == 0) {
                    CommonMethods.showSmallCustomToast(this, getString(R.string.choose_team_members));
                } else {
                    CommonMethods.showLog(TAG, "DONE");
                    String usersJson = prepareUsersJson();
                    String pricingsJson = preparePricingJson();
                    CommonMethods.showLog(TAG, "usersJson : " + usersJson);
                    CommonMethods.showLog(TAG, "pricingJson : " + pricingsJson);
                    // Update sends the building id with the JSON. Add instead passes 0 and
                    // pricingId and rebuilds both JSON strings from the same unchanged state.
                    if (updateCalled) {
                        CommonWebServices.updateBuildingInfo(this, loadingDialog, sharedPreferences, buildingId, buildingName.getText().toString().trim(), usersJson, pricingsJson, databaseMethods);
                    } else {
                        CommonWebServices.addNewBuilding(this, loadingDialog, sharedPreferences, buildingName.getText().toString().trim(), 0, pricingId, prepareUsersJson(), preparePricingJson(), databaseMethods);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("data") != null) {
                    UserData user = (UserData) data.getSerializableExtra("data");
                    if (user != null) {
                        boolean alreadySelected = false;
                        // A linear scan compares user ids ignoring case, so a user already on the
                        // list is refused with a toast instead of being added twice.
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            if (selectedUsers.get(i).getUserId().equalsIgnoreCase(user.getUserId())) {
                                alreadySelected = true;
                                break;
                            }
                        }
                        if (!alreadySelected) {
                            selectedUsers.add(new SelectedUserModel(user.getUserId(), user.getName(), ""));
                            selectedUsersInflatorClass.showData(selectedUsers);
                        } else {
                            CommonMethods.showSmallCustomToast(this, getString(R.string.user_already_selected));
                        }
                    }
                }
            }
        } else if (requestCode == 29) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("data") != null) {
                    BuildingPricingDetailModel model = (BuildingPricingDetailModel) data.getSerializableExtra("data");
                    if (model != null) {
                        for (int i = 0; i < pricingList.size(); i++) {
                            if (pricingList.get(i).getType().equalsIgnoreCase(model.getType())) {
                                pricingList.get(i).setTitle(model.getTitle());
                                pricingList.get(i).setDesc(model.getDesc());
                                pricingList.get(i).setImageName(model.getImageName());
                                break;
                            }
                        }
                        buildingPricingOptionsInflaterClass.showData(pricingList, imageBaseUrl, imageServerUrl);
                    }
                }
            }
        }
    }

    /**
     * Adds up the prices of checked options only: checkOther options go to fixed and the rest to
     * variable. For example, checked A (checkOther, 10) and checked B (not checkOther, 25.5) show
     * "$" plus roundOffDouble(10) and "$" plus roundOffDouble(25.5). With an empty list both
     * totals are computed from 0.
     */
    private void calculateAndShowPrice() {
        float fixedPrice = 0;
        float variablePrice = 0;
        for (BuildingPricingDetailModel model : pricingList) {
            if (model.isChecked()) {
                if (model.isCheckOther()) {
                    fixedPrice += model.getPrice();
                } else {
                    variablePrice += model.getPrice();
                }
            }
        }
        fixedCostTextView.setText("$".concat(CommonMethods.roundOffDouble(fixedPrice)));
        variableCostTextView.setText("$".concat(CommonMethods.roundOffDouble(variablePrice)));
    }

    @Override
    public void updatePricing() {
        calculateAndShowPrice();
    }

    @Override
    public void onBuildingPricingReceived(AllBuildingPricingResponse response) {
        fixedCostLayout.setVisibility(View.VISIBLE);
        variableCostLayout.setVisibility(View.VISIBLE);

        pricingList.addAll(response.getBuildingPricings());
        pricingId = response.getPricingId();
        imageBaseUrl = response.getBuildingPriceBaseUrl();
        imageServerUrl = response.getBuildingPriceServerUrl();
        buildingPricingOptionsInflaterClass.showData(pricingList, imageBaseUrl, imageServerUrl);
        calculateAndShowPrice();
    }

    /**
     * Builds an array in selection order, for example [{"id":"u1"},{"id":"u2"}]. If put throws a
     * JSONException for one user, it is logged and that user is left out.
     */
    private String prepareUsersJson() {
        JSONObject dataJson;
        JSONArray allDataJsonArray = new JSONArray();
        for (int i = 0; i < selectedUsers.size(); i++) {
            dataJson = new JSONObject();
            try {
                dataJson.put("id", selectedUsers.get(i).getUserId());
                allDataJsonArray.put(dataJson);
            } catch (JSONException exception) {
                CommonMethods.showLog(TAG, "JSONException " + exception.getMessage());
            }
        }
        String finalJson = allDataJsonArray.toString();
        CommonMethods.showLog(TAG, "finalJson " + finalJson);
        return finalJson;
    }

    /**
     * Builds one object keyed by option type, with 1 for checked and 0 otherwise, for example
     * {"roof":1,"wall":0}. If two entries share a type, JSONObject.put keeps the later value.
     */
    private String preparePricingJson() {
        JSONObject dataJson = new JSONObject();
        for (int i = 0; i < pricingList.size(); i++) {
            try {
                dataJson.put(pricingList.get(i).getType(), pricingList.get(i).isChecked() ? 1 : 0);
            } catch (JSONException exception) {
                CommonMethods.showLog(TAG, "JSONException " + exception.getMessage());
            }
        }
        String finalJson = dataJson.toString();
        CommonMethods.showLog(TAG, "finalJson " + finalJson);
        return finalJson;
    }

    /**
     * Only options not marked checkOther count, so checking fixed-cost options alone does not pass
     * the submit check.
     */
    private boolean isAnyPricingSelected() {
        boolean selected = false;
        for (BuildingPricingDetailModel model : pricingList) {
            if (!model.isCheckOther()) {
                if (model.isChecked()) {
                    selected = true;
                }
            }
        }
        return selected;
    }
}
