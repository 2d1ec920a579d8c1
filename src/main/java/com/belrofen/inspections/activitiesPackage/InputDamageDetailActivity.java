/*
 * Collects damage details for one marker on a building and passes them on to the next marker
 * screen. onCreate reads the building id, marker and image details from the launching intent,
 * loads the building's settings, fills the spinners and note suggestions, and can prefill the form
 * from an earlier marker. Choosing a category reloads the material spinner, and choosing a
 * material reloads the damage-type spinner. Save or submit runs the validators that the building's
 * flags switch on, may ask through a popup whether to keep extra input, then copies the form into
 * the marker and starts the next screen. A success result from that screen closes this one with
 * success too.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.AdditionalMarkerInfoMessageDialog;
import com.belrofen.inspections.dialogsPackage.DamageInfoDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.modelsPackage.SpinnerModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for button clicks, spinner selections, the five severity radio
 * buttons and the popup's answer, so each callback below switches on the view id or the type
 * string to find its source.
 */
public class InputDamageDetailActivity extends ParentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, OnProcessCompleteInterface {

    /**
     * Log tag taken from the runtime class name and used by every CommonMethods.showLog call here.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.categoryTypeSpinner)
    AppCompatSpinner categoryTypeSpinner;
    @BindView(R.id.materialTypeSpinner)
    AppCompatSpinner materialTypeSpinner;
    @BindView(R.id.damageTypeSpinner)
    AppCompatSpinner damageTypeSpinner;
    @BindView(R.id.length)
    EditText length;
    @BindView(R.id.width)
    EditText width;
    @BindView(R.id.lengthUnit)
    AppCompatSpinner lengthUnit;
    @BindView(R.id.widthUnit)
    AppCompatSpinner widthUnit;
    @BindView(R.id.numberOfUnits)
    EditText numberOfUnits;
    @BindView(R.id.damageNote)
    AutoCompleteTextView damageNote;
    @BindView(R.id.marker1)
    RadioButton marker1;
    @BindView(R.id.marker2)
    RadioButton marker2;
    @BindView(R.id.marker3)
    RadioButton marker3;
    @BindView(R.id.marker4)
    RadioButton marker4;
    @BindView(R.id.marker5)
    RadioButton marker5;
    @BindView(R.id.yes)
    RadioButton yes;
    @BindView(R.id.no)
    RadioButton no;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Each list backs one spinner and always starts with a prompt row at index 0 that has an empty
     * id and no info icon. setMaterialSpinner and setDamageSpinner replace the material and damage
     * lists with new objects, and each adapter keeps the list it was built with.
     */
    private List<SpinnerModel> categoriesList, materialsList, damageTypeList;

    private SharedPreferences sharedPreferences;
    /**
     * Used for the note suggestions and for inserting a saved marker, while databaseMethods serves
     * the building, category, material and damage-type lookups.
     */
    private DatabaseMethods database;
    /**
     * Filled from measuring_units_array and shared by both unit spinners. Position 0 of that array
     * counts as "no unit" in setValueAndMoveForward and in the validators.
     */
    private List<String> measuringUnits;
    private DamageInfoDialog damageInfoDialog;
    /**
     * Set by checkAndContinue and read in setValueAndMoveForward. That read can come later, from
     * onProcessComplete after the popup, so it must still hold the choice of the last button
     * pressed.
     */
    private boolean saveCalled;
    private String buildingId = "";
    private BuildingDetail buildingDetail;
    /**
     * Comes from the "marker_detail" extra. setValueAndMoveForward writes every form value into
     * this object and sends it on without a null check, so the launching screen has to supply it.
     */
    private MarkerDetail markerDetail;
    private DatabaseMethods databaseMethods;
    /**
     * Taken from the intent and handed unchanged to the next screen.
     */
    private BuildingImagesDetail buildingImagesDetail;
    private AdditionalMarkerInfoMessageDialog additionalMarkerInfoMessageDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_damage_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        databaseMethods = new DatabaseMethods(this);
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        buildingId = getIntent().getStringExtra("building_id");
        // The flags on this building (categories, quantity_dimens, notes_comments,
        // insurance_claim, damage_severity) decide which sections the validators require and which
        // filled sections isAdditionalAvailable counts as extra.
        buildingDetail = databaseMethods.getBuildingDetail(buildingId);
        CommonMethods.showLog(TAG, "buildingId : " + buildingId);
        // The dialog gets this activity as its OnProcessCompleteInterface, so the user's answer
        // returns through onProcessComplete.
        additionalMarkerInfoMessageDialog = new AdditionalMarkerInfoMessageDialog(this, sharedPreferences, this);
        markerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        buildingImagesDetail = (BuildingImagesDetail) getIntent().getSerializableExtra("building_images_detail");
        database = new DatabaseMethods(this);
        title.setText(getString(R.string.marker_info));
        title.setSelected(true);
        categoriesList = new ArrayList<>();
        materialsList = new ArrayList<>();
        damageTypeList = new ArrayList<>();
        measuringUnits = new ArrayList<>();
        // Replaces the empty list with a fixed-size list over the resource array. setMarkerDetail
        // later uses indexOf on it to turn a stored unit string back into a spinner position.
        measuringUnits = Arrays.asList(getResources().getStringArray(R.array.measuring_units_array));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, measuringUnits);
        lengthUnit.setAdapter(adapter);
        ArrayAdapter<String> widthAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, measuringUnits);
        widthUnit.setAdapter(widthAdapter);
        // Every stored note becomes a suggestion, and a threshold of 1 shows matches after the
        // first typed character.
        ArrayList<String> allNotes = database.getAllNotes();
        damageNote.setThreshold(1);
        ArrayAdapter<String> adapter_for_text = new ArrayAdapter<>(this, R.layout.simple_spinner_item, allNotes);
        damageNote.setAdapter(adapter_for_text);
        damageInfoDialog = new DamageInfoDialog(this, databaseMethods);
        // Must run before setMarkerDetail, because that method looks up the stored category in
        // categoriesList.
        initSpinnerData();
        // onCheckedChanged unchecks the other four markers when one is checked, which gives a
        // single choice across the five buttons.
        marker1.setOnCheckedChangeListener(this);
        marker2.setOnCheckedChangeListener(this);
        marker3.setOnCheckedChangeListener(this);
        marker4.setOnCheckedChangeListener(this);
        marker5.setOnCheckedChangeListener(this);
        // When editing, the form is prefilled from "dummy_marker_detail", but the values entered
        // are still written into markerDetail, which came from "marker_detail".
        if (getIntent().getBooleanExtra("update_called", false)) {
            MarkerDetail dummyMarker = (MarkerDetail) getIntent().getSerializableExtra("dummy_marker_detail");
            setMarkerDetail(dummyMarker);
        }

    }

    /**
     * Rebuilds the category list from databaseMethods.getCategories(true) behind its prompt row.
     * When called from onCreate the material and damage lists are still empty, so each holds only
     * its prompt until a category and then a material are chosen.
     */
    private void initSpinnerData() {
        categoriesList = new ArrayList<>();
        String categoryTypeMessage = getString(R.string.select_category_type);
        categoriesList.add(new SpinnerModel("", categoryTypeMessage, false));
        List<CategoryDetail> list = databaseMethods.getCategories(true);
        for (CategoryDetail categoryDetail : list) {
            // Every category row is built with showInfo true, so MySpinnerAdapter gives each one
            // the layout with the info icon.
            categoriesList.add(new SpinnerModel(categoryDetail.getCategoryId(), categoryDetail.getCategoryName(), true));
        }
        // The second argument is the spinner level (0 category, 1 material, 2 damage type), which
        // the adapter uses to pick the arguments for the info dialog.
        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(categoriesList, 0);
        categoryTypeSpinner.setAdapter(mySpinnerAdapter);
        String materialTypeMessage = getString(R.string.select_material_type);
        materialsList.add(new SpinnerModel("", materialTypeMessage, false));
        MySpinnerAdapter materialAdapter = new MySpinnerAdapter(materialsList, 1);
        materialTypeSpinner.setAdapter(materialAdapter);
        String damageTypeMessage = getString(R.string.select_damage_type);
        damageTypeList.add(new SpinnerModel("", damageTypeMessage, false));
        MySpinnerAdapter damageAdapter = new MySpinnerAdapter(damageTypeList, 2);
        damageTypeSpinner.setAdapter(damageAdapter);
        // Only these two spinners drive the cascade. The damage-type selection is read only when
        // the form is validated or saved.
        categoryTypeSpinner.setOnItemSelectedListener(this);
        materialTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveAndSubmit:
                checkAndContinue(true);
                break;
            case R.id.submit:
                checkAndContinue(false);
                break;
            case R.id.syncDamageType:
                MyNavigations.goToSyncDamageType(this);
                break;
        }
    }

    /**
     * The validators run in a fixed order, and the first failure shows its own message and stops
     * the chain. When all pass, the popup check either continues at once or hands the flow to
     * onProcessComplete.
     */
    private void checkAndContinue(boolean saveCalled) {
        this.saveCalled = saveCalled;
        if (categoriesValidCheck()) {
            if (quantityDimensValidCheck()) {
                if (notesCommentValidCheck()) {
                    if (insuranceClaimValidCheck()) {
                        if (damageSeverityValidCheck()) {
                            CommonMethods.showLog(TAG, "Hun sab theek hai");
                            // Returns false when the popup is shown, so the form is not copied
                            // twice; the user's answer then triggers setValueAndMoveForward.
                            if (checkAndShowAditionalInfoPopUp()) {
                                setValueAndMoveForward();
                            }
                        } else {
                            CommonMethods.showLog(TAG, "Damage Severity Not Valid");
                        }
                    } else {
                        CommonMethods.showLog(TAG, "Insurance Claim Not Valid");
                    }
                } else {
                    CommonMethods.showLog(TAG, "Notes & Comments Not Valid");
                }
            } else {
                CommonMethods.showLog(TAG, "Quantity Dimens Not Valid");
            }
        } else {
            CommonMethods.showLog(TAG, "Category Not Valid");
        }
    }

    /**
     * Copies the form into markerDetail. Position 0 of every spinner is the prompt row, so it is
     * stored as an empty string. Empty numeric fields, and a lone decimal point, are stored as 0.
     */
    private void setValueAndMoveForward() {
        markerDetail.setBuildingId(buildingId);
        if (categoryTypeSpinner.getSelectedItemPosition() == 0) //select_category
            markerDetail.setDamageCategory("");
        else {
            // The stored category is the row's display text (getValue), not its id.
            // setMarkerDetail later matches on that same text.
            SpinnerModel damageCategory = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
            markerDetail.setDamageCategory(damageCategory.getValue());
        }

        if (materialTypeSpinner.getSelectedItemPosition() == 0)
            markerDetail.setDamageMaterial("");
        else {
            SpinnerModel damageMaterial = (SpinnerModel) materialTypeSpinner.getSelectedItem();
            markerDetail.setDamageMaterial(damageMaterial.getValue());
        }

        if (damageTypeSpinner.getSelectedItemPosition() == 0)
            markerDetail.setDamageType("");
        else {
            SpinnerModel damageType = (SpinnerModel) damageTypeSpinner.getSelectedItem();
            markerDetail.setDamageType(damageType.getValue());
        }

        // A lone "." would make Double.parseDouble throw NumberFormatException, so it is stored as
        // 0 like an empty field. For example "2.5" is stored as 2.5 and "." as 0.0.
        if (CommonMethods.checkEmptyField(length) || length.getText().toString().trim().equals("."))
            markerDetail.setDamageLength(0.);
        else
            markerDetail.setDamageLength(Double.parseDouble(length.getText().toString().trim()));

        if (CommonMethods.checkEmptyField(width) || width.getText().toString().trim().equals("."))
            markerDetail.setDamageWidth(0.);
        else
            markerDetail.setDamageWidth(Double.parseDouble(width.getText().toString().trim()));

        // The item at position 0 of the unit array means no unit and is stored as an empty string,
        // which setMarkerDetail maps back to position 0.
        if (lengthUnit.getSelectedItemPosition() == 0)
            markerDetail.setDamageLengthUnit("");
        else
            markerDetail.setDamageLengthUnit(lengthUnit.getSelectedItem().toString());

        if (widthUnit.getSelectedItemPosition() == 0)
            markerDetail.setDamageWidthUnit("");

        else
            markerDetail.setDamageWidthUnit(widthUnit.getSelectedItem().toString());


        // An empty count is stored as 0. Any other text is parsed as an int without trimming.
        if (CommonMethods.checkEmptyField(numberOfUnits))
            markerDetail.setNumberOfUnits(0);
        else
            markerDetail.setNumberOfUnits(Integer.parseInt(numberOfUnits.getText().toString()));

        markerDetail.setDamageNote(damageNote.getText().toString().trim());

        if (yes.isChecked()) markerDetail.setDamageRisk(1);    //if yes checked risk level==1
        else if (no.isChecked()) markerDetail.setDamageRisk(0);
        else markerDetail.setDamageRisk(2);  //2 mean no selection

        // The checked marker gives a range from 1 to 5, and 0 means none is checked.
        if (marker1.isChecked())
            markerDetail.setDamageRange(1);
        else if (marker2.isChecked())
            markerDetail.setDamageRange(2);
        else if (marker3.isChecked())
            markerDetail.setDamageRange(3);
        else if (marker4.isChecked())
            markerDetail.setDamageRange(4);
        else if (marker5.isChecked())
            markerDetail.setDamageRange(5);
        else markerDetail.setDamageRange(0);

        if (saveCalled) {
            // The time is stored in whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
            long time_seconds = System.currentTimeMillis() / 1000;
            markerDetail.setMarkerTime(time_seconds);
            long inserted = database.insertSavedMarkerInfo(sharedPreferences, markerDetail);
            // A failed insert shows no message, and navigation below goes ahead either way.
            if (inserted > 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.maker_info_saved));
            }
        }
        // A marker with a photo first gets its damage label drawn on the photo, which then goes
        // on to AddMarkerActivity.
        Intent intent = new Intent(this, markerDetail.getPath().equals("") ? AddMarkerActivity.class : MarkerImageWithDamageDetail.class);
        // Together with overridePendingTransition(0, 0) on the way back, this makes both moves
        // happen without an animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("marker_detail", markerDetail);
        intent.putExtra("building_id", buildingId);
        intent.putExtra("building_images_detail", buildingImagesDetail);
        // Request code 30 is matched in onActivityResult, where a success closes this screen.
        startActivityForResult(intent, 30);
    }

    /**
     * Requires one of the five markers only when the building's damage_severity flag is set;
     * otherwise it always passes.
     */
    private boolean damageSeverityValidCheck() {
        if (buildingDetail.isDamage_severity()) {
            if (!marker1.isChecked() && !marker2.isChecked() && !marker3.isChecked() && !marker4.isChecked() && !marker5.isChecked()) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.choose_damage_range));
                return false;
            }
            return true;
        } else return true;
    }

    /**
     * With insurance_claim set, one of yes or no has to be chosen.
     */
    private boolean insuranceClaimValidCheck() {
        if (buildingDetail.isInsurance_claim()) {
            if (!yes.isChecked() && !no.isChecked()) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.choose_risk_level));
                return false;
            }
            return true;
        } else return true;
    }

    /**
     * With notes_comments set, an empty note gets an error on the field and takes focus.
     */
    private boolean notesCommentValidCheck() {
        if (buildingDetail.isNotes_comments()) {
            if (CommonMethods.checkEmptyField(damageNote)) {
                damageNote.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.note)));
                damageNote.requestFocus();
                return false;
            }
            return true;
        } else return true;
    }

    /**
     * With no number of units, the length, its unit, the width and its unit are all required. With
     * a number of units, length and width are optional, but a filled length or width still needs
     * its unit. Length is checked before width. For example units "3", width "2" and width unit at
     * 0 fails on the width unit; units "" with a length and unit but no width fails on the width
     * field.
     */
    private boolean quantityDimensValidCheck() {
        if (buildingDetail.isQuantity_dimens()) {
            if (CommonMethods.checkEmptyField(numberOfUnits) && CommonMethods.checkEmptyField(length)) {
                length.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.length)));
                length.requestFocus();
                return false;
            } else if (CommonMethods.checkEmptyField(numberOfUnits) && lengthUnit.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.length_unit)));
                return false;
            } else if (!CommonMethods.checkEmptyField(numberOfUnits) && !CommonMethods.checkEmptyField(length) && lengthUnit.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.length_unit)));
                return false;
            } else if (CommonMethods.checkEmptyField(numberOfUnits) && CommonMethods.checkEmptyField(width)) {
                width.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.width)));
                width.requestFocus();
                return false;
            } else if (CommonMethods.checkEmptyField(numberOfUnits) && widthUnit.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.width_unit)));
                return false;
            } else if (!CommonMethods.checkEmptyField(numberOfUnits) && !CommonMethods.checkEmptyField(width) && widthUnit.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.width_unit)));
                return false;
            }
            return true;
        } else return true;
    }

    /**
     * Checks category, material and damage type in that order. It scrolls to the top so that the
     * spinner named in the toast is in view.
     */
    private boolean categoriesValidCheck() {
        if (buildingDetail.isCategories()) {
            if (categoryTypeSpinner.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.category_type)));
                scrollView.fullScroll(View.FOCUS_UP);
                return false;
            }
            if (materialTypeSpinner.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.material_type)));
                scrollView.fullScroll(View.FOCUS_UP);
                return false;
            }
            if (damageTypeSpinner.getSelectedItemPosition() == 0) {
                CommonMethods.showSmallCustomToast(this, getString(R.string.select).concat(" ").concat(getString(R.string.damage_type)));
                scrollView.fullScroll(View.FOCUS_UP);
                return false;
            }
            return true;
        } else return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Turns off the closing animation to match the no-animation flag used when moving forward.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 30:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            case 27:
                if (resultCode == RESULT_OK) initSpinnerData();
                break;
        }
    }

    /**
     * Does nothing for a null marker. Each lookup keeps the last matching row, because the loop
     * does not break, and falls back to the prompt at 0 when nothing matches. The material list is
     * rebuilt here directly from the found category, so the delayed lookup below searches
     * materials for that category.
     */
    private void setMarkerDetail(MarkerDetail markerDetail) {
        if (markerDetail != null) {
            int categoryPosition = 0;
            for (int index = 0; index < categoriesList.size(); index++) {
                if (categoriesList.get(index).getValue().equals(markerDetail.getDamageCategory())) {
                    categoryPosition = index;
                }
            }
            CommonMethods.showLog(TAG, "categoryIndex : " + categoryPosition);
            categoryTypeSpinner.setSelection(categoryPosition);
            setMaterialSpinner(categoryPosition);
            // the material and damage spinners are filled after a short delay, once their adapters are set
            Handler handler = new Handler();
            // The delays are nested: the material is chosen about 300 ms after this call, and the
            // damage type about 300 ms after that.
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The stored material text is matched against the current
                                    // materialsList, which has been replaced by then.
                                    int materialPosition = 0;
                                    for (int index = 0; index < materialsList.size(); index++) {
                                        if (materialsList.get(index).getValue().equals(markerDetail.getDamageMaterial())) {
                                            materialPosition = index;
                                        }
                                    }
                                    CommonMethods.showLog(TAG, "materialIndex : " + materialPosition);
                                    materialTypeSpinner.setSelection(materialPosition);
                                    // Loads the damage types for the chosen material before the
                                    // second delayed lookup searches damageTypeList.
                                    setDamageSpinner(materialPosition);
                                    Handler handler = new Handler();
                                    handler.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int damagePosition = 0;
                                                            for (int index = 0; index < damageTypeList.size(); index++) {
                                                                if (damageTypeList.get(index).getValue().equals(markerDetail.getDamageType())) {
                                                                    damagePosition = index;
                                                                }
                                                            }
                                                            CommonMethods.showLog(TAG, "damageIndex : " + damagePosition);
                                                            damageTypeSpinner.setSelection(damagePosition);
                                                        }
                                                    });

                                                }
                                            }, 300);
                                }
                            });
                        }
                    }, 300);
            // Empty fields were saved as 0, so a 0 is shown as an empty field again.
            length.setText(markerDetail.getDamageLength() == 0 ? "" : String.valueOf(markerDetail.getDamageLength()));
            width.setText(markerDetail.getDamageWidth() == 0 ? "" : String.valueOf(markerDetail.getDamageWidth()));
            // indexOf returns -1 when the stored unit is empty or not in measuring_units_array;
            // that selects the prompt row at 0.
            lengthUnit.setSelection(Math.max(0, measuringUnits.indexOf(markerDetail.getDamageLengthUnit())));
            widthUnit.setSelection(Math.max(0, measuringUnits.indexOf(markerDetail.getDamageWidthUnit())));
            // A stored risk of 2, meaning no selection, leaves both yes and no unchecked.
            if (markerDetail.getDamageRisk() == 1)
                yes.setChecked(true);
            else if (markerDetail.getDamageRisk() == 0)
                no.setChecked(true);
            // A stored count of 0 is an empty field.
            numberOfUnits.setText(markerDetail.getNumberOfUnits() == 0 ? "" : String.valueOf(markerDetail.getNumberOfUnits()));
            damageNote.setText(markerDetail.getDamageNote());

            // Any range other than 1 to 5, including the 0 stored for no selection, clears all
            // five markers.
            if (markerDetail.getDamageRange() == 1)
                marker1.setChecked(true);
            else if (markerDetail.getDamageRange() == 2)
                marker2.setChecked(true);
            else if (markerDetail.getDamageRange() == 3)
                marker3.setChecked(true);
            else if (markerDetail.getDamageRange() == 4)
                marker4.setChecked(true);
            else if (markerDetail.getDamageRange() == 5)
                marker5.setChecked(true);
            else {
                marker1.setChecked(false);
                marker2.setChecked(false);
                marker3.setChecked(false);
                marker4.setChecked(false);
                marker5.setChecked(false);
            }
        }

    }

    /**
     * Uses the id of the category row at the given position to query materials and puts a prompt
     * row in front of the result. The new list and new adapter replace the old ones, so the
     * material choice starts over for each category. Every material row shows the info icon.
     */
    private void setMaterialSpinner(int categoryPosition) {
        List<MaterialDetail> list = databaseMethods.getMaterials(categoriesList.get(categoryPosition).getId(), true);
        materialsList = new ArrayList<>();
        String materialTypeMessage = getString(R.string.select_material_type);
        materialsList.add(new SpinnerModel("", materialTypeMessage, false));
        for (MaterialDetail materialDetail : list) {
            materialsList.add(new SpinnerModel(materialDetail.getMaterialId(), materialDetail.getMaterialName(), true));
        }
        MySpinnerAdapter materialAdapter = new MySpinnerAdapter(materialsList, 1);
        materialTypeSpinner.setAdapter(materialAdapter);
    }

    /**
     * Fills the damage types for the material at the given position. A type gets the info icon
     * only when it has a description or an image name; when both are empty strings the row is text
     * only. getDescription and getImageName must not return null here.
     */
    private void setDamageSpinner(int materialPosition) {
        List<DamageTypeDetail> list = databaseMethods.getDamageTypes(materialsList.get(materialPosition).getId(), true);
        damageTypeList = new ArrayList<>();
        String damageTypeMessage = getString(R.string.select_damage_type);
        damageTypeList.add(new SpinnerModel("", damageTypeMessage, false));
        for (DamageTypeDetail damageTypeDetail : list) {
            boolean isShowInfo = true;
            if (damageTypeDetail.getDescription().equals("") && damageTypeDetail.getImageName().equals("")) {
                isShowInfo = false;
            }
            damageTypeList.add(new SpinnerModel(damageTypeDetail.getDamageId(), damageTypeDetail.getDamageName(), isShowInfo));
        }
        MySpinnerAdapter damageAdapter = new MySpinnerAdapter(damageTypeList, 2);
        damageTypeSpinner.setAdapter(damageAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.categoryTypeSpinner:
                CommonMethods.showLog(TAG, "categoryType selecteed position : " + position);
                setMaterialSpinner(position);
                break;
            case R.id.materialTypeSpinner:
                CommonMethods.showLog(TAG, "materialTypeSpinner selecteed position : " + position);
                setDamageSpinner(position);
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds spinner rows from SpinnerModel items. value holds the spinner level that decides the
     * info dialog's arguments. BaseAdapter's getDropDownView calls getView, so the dropdown rows
     * use the same layouts and info icons.
     */
    class MySpinnerAdapter extends BaseAdapter {

        /**
         * The adapter reads the same list object it was given, not a copy.
         */
        private List<SpinnerModel> innerData;
        private int value;

        MySpinnerAdapter(List<SpinnerModel> data, int value) {
            this.innerData = data;
            this.value = value;
        }

        @Override
        public int getCount() {
            return innerData.size();
        }

        @Override
        public SpinnerModel getItem(int position) {
            return innerData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinnerModel spinnerModel = innerData.get(position);
            View view;
            // Rows with showInfo use the layout that has an info icon. Clicking it opens
            // DamageInfoDialog with the selected category for a material row, the selected
            // category and material plus this id for a damage row, and this row's own id and name
            // for a category row.
            if (spinnerModel.isShowInfo()) {
                view = LayoutInflater.from(InputDamageDetailActivity.this).inflate(R.layout.custom_spinner_with_image_item, parent, false);
                TextView infoIcon = view.findViewById(R.id.infoIcon);
                infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonMethods.showLog(TAG, "CLICKED " + innerData.get(position));
                        CommonMethods.showLog(TAG, "value " + value);
                        if (value == 1) {
                            SpinnerModel category = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
                            damageInfoDialog.showDialog(value, category.getId(), category.getValue(), spinnerModel.getId(), spinnerModel.getValue(), "");
                        } else if (value == 2) {
                            SpinnerModel category = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
                            SpinnerModel material = (SpinnerModel) materialTypeSpinner.getSelectedItem();
                            damageInfoDialog.showDialog(value, category.getId(), category.getValue(), material.getId(), material.getValue(), spinnerModel.getId());
                        } else {
                            damageInfoDialog.showDialog(value, spinnerModel.getId(), spinnerModel.getValue(), "", "", "");
                        }
                    }
                });
            } else {
                view = LayoutInflater.from(InputDamageDetailActivity.this).inflate(R.layout.custom_spinner_item_only_text, parent, false);
            }
            // Both row layouts must contain a view with id title, because it is looked up here for
            // either branch.
            TextView titleText = view.findViewById(R.id.title);
            titleText.setText(spinnerModel.getValue());
            return view;

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CommonMethods.showLog(TAG, "onCheckedChanged");
        switch (buttonView.getId()) {
            case R.id.marker1:
                if (isChecked) {
                    CommonMethods.showLog(TAG, "marker1");
                    marker1.setChecked(true);
                    marker2.setChecked(false);
                    marker3.setChecked(false);
                    marker4.setChecked(false);
                    marker5.setChecked(false);
                }
                break;
            case R.id.marker2:
                if (isChecked) {
                    CommonMethods.showLog(TAG, "marker2");
                    marker1.setChecked(false);
                    marker2.setChecked(true);
                    marker3.setChecked(false);
                    marker4.setChecked(false);
                    marker5.setChecked(false);
                }
                break;
            case R.id.marker3:
                if (isChecked) {
                    CommonMethods.showLog(TAG, "marker3");
                    marker1.setChecked(false);
                    marker2.setChecked(false);
                    marker3.setChecked(true);
                    marker4.setChecked(false);
                    marker5.setChecked(false);
                }
                break;
            case R.id.marker4:
                if (isChecked) {
                    CommonMethods.showLog(TAG, "marker4");
                    marker1.setChecked(false);
                    marker2.setChecked(false);
                    marker3.setChecked(false);
                    marker4.setChecked(true);
                    marker5.setChecked(false);
                }
                break;
            case R.id.marker5:
                if (isChecked) {
                    CommonMethods.showLog(TAG, "marker5");
                    marker1.setChecked(false);
                    marker2.setChecked(false);
                    marker3.setChecked(false);
                    marker4.setChecked(false);
                    marker5.setChecked(true);
                }
                break;
        }
    }

    /**
     * The popup reports status "1" when the user chooses to go on; any other answer keeps the user
     * on this screen.
     */
    @Override
    public void onProcessComplete(String type, String status, String message) {
        // Answers from other popups are ignored, and a status other than "1" leaves the user on
        // the form.
        if (type.equals("additional_marker_information_popup")) {
            if (status.equals("1")) {
                setValueAndMoveForward();
            }
        }
    }

    /**
     * Returns true as soon as it finds any field filled in a section whose building flag is off,
     * meaning input beyond what this building asks for. The sections are checked in order and the
     * first hit is logged. For example, with notes_comments off and the note "crack", the result
     * is true.
     */
    private boolean isAdditionalAvailable() {
        if (!buildingDetail.isCategories()) {
            if (categoryTypeSpinner.getSelectedItemPosition() != 0) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : categoryTypeSpinner");
                return true;
            } else if (materialTypeSpinner.getSelectedItemPosition() != 0) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : materialTypeSpinner");
                return true;
            } else if (damageTypeSpinner.getSelectedItemPosition() != 0) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : damageTypeSpinner");
                return true;
            }
        }

        if (!buildingDetail.isQuantity_dimens()) {
            if (!CommonMethods.checkEmptyField(length)) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : length");
                return true;
            } else if (!CommonMethods.checkEmptyField(width)) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : width");
                return true;
            } else if (lengthUnit.getSelectedItemPosition() != 0) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : lengthUnit");
                return true;
            } else if (widthUnit.getSelectedItemPosition() != 0) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : widthUnit");
                return true;
            } else if (!CommonMethods.checkEmptyField(numberOfUnits)) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : numberOfUnits");
                return true;
            }
        }
        if (!buildingDetail.isNotes_comments()) {
            if (!CommonMethods.checkEmptyField(damageNote)) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : damageNote");
                return true;
            }
        }
        if (!buildingDetail.isInsurance_claim()) {
            if (yes.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : yes");
                return true;
            } else if (no.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : no");
                return true;
            }
        }
        if (!buildingDetail.isDamage_severity()) {
            if (marker1.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : marker1");
                return true;
            } else if (marker2.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : marker2");
                return true;
            } else if (marker3.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : marker3");
                return true;
            } else if (marker4.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : marker4");
                return true;
            } else if (marker5.isChecked()) {
                CommonMethods.showLog(TAG, "ADDITIONAL CHECK : marker5");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the form can move on at once. When there is extra input and the
     * "additional_marker_do_not_remind_me" preference is not true, it shows the popup and returns
     * false; the decision then arrives in onProcessComplete. With that preference set to true,
     * extra input goes through without a popup.
     */
    private boolean checkAndShowAditionalInfoPopUp() {
        if (isAdditionalAvailable()) {
            if (!sharedPreferences.getBoolean("additional_marker_do_not_remind_me", false)) {
                additionalMarkerInfoMessageDialog.showDialog();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
