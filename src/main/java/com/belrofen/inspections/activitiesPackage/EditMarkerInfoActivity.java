/*
 * Lets the user edit the damage details of one marker passed in through the intent, then hands the
 * edited marker on or back. onCreate builds a fresh MarkerDetail from the incoming one and fills
 * the form from the incoming one with setMarkerDetail. The form has three linked spinners,
 * category then material then damage type, each loaded from DatabaseMethods. Picking a category or
 * material reloads the list below it, and restoring saved choices waits 300 ms between levels so
 * those reloads finish first. On submit, checkAndContinue validates the form and copies it into
 * the fresh detail. It then returns the detail at once, opens EditMarkerImageActivity, or first
 * asks the web service and continues in onCheckMarkerInfoResponseReceived. A successful result
 * from the image editor (request 15) is passed back as this activity's own result.
 */
package com.belrofen.inspections.activitiesPackage;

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
import com.belrofen.inspections.dialogsPackage.DamageInfoDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.CheckMakerInfoAvailableInterface;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.modelsPackage.SpinnerModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to its own views: clicks for submit, item selection for the category and material
 * spinners, checked changes for the five range buttons, and the web service response through
 * CheckMakerInfoAvailableInterface.
 */
public class EditMarkerInfoActivity extends ParentActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, CheckMakerInfoAvailableInterface {
    /**
     * Log tag only, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.photoSeries)
    EditText photoSeries;
    @BindView(R.id.photoNumber)
    EditText photoNumber;
    @BindView(R.id.categoryTypeSpinner)
    AppCompatSpinner categoryTypeSpinner;
    @BindView(R.id.materialTypeSpinner)
    AppCompatSpinner materialTypeSpinner;
    @BindView(R.id.damageTypeSpinner)
    AppCompatSpinner damageTypeSpinner;
    @BindView(R.id.length)
    EditText length;
    @BindView(R.id.lengthUnit)
    AppCompatSpinner lengthUnit;
    @BindView(R.id.width)
    EditText width;
    @BindView(R.id.widthUnit)
    AppCompatSpinner widthUnit;
    @BindView(R.id.numberOfUnits)
    EditText numberOfUnits;
    @BindView(R.id.yes)
    RadioButton yes;
    @BindView(R.id.no)
    RadioButton no;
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

    /**
     * Each of the three spinner lists starts with a prompt row that has an empty id and no info
     * icon, so position 0 always means nothing chosen yet. Items pair an id with a display value,
     * and the display value is what gets stored on the marker.
     */
    private List<SpinnerModel> categoriesList;
    private List<SpinnerModel> materialsList;
    private List<SpinnerModel> damageTypeList;
    /**
     * Unit names from measuring_units_array; position 0 is treated as "no unit chosen" by both
     * validation and saving.
     */
    private List<String> measuringUnits;

    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private DamageInfoDialog damageInfoDialog;
    private DatabaseMethods databaseMethods;

    /**
     * lastMarkerDetail is the marker as received and is passed unchanged to the image editor;
     * currentMarkerDetail is the one the form writes into.
     */
    private MarkerDetail lastMarkerDetail, currentMarkerDetail;

    /**
     * True when the caller marked the image as local; such edits never call the web service.
     */
    private boolean isLocalImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_marker_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Shared by the spinner loaders and DamageInfoDialog.
        databaseMethods = new DatabaseMethods(this);
        loadingDialog = new LoadingDialog(this);
        // Only read here to be passed to the web service call.
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);

        lastMarkerDetail = (MarkerDetail) getIntent().getSerializableExtra("marker_detail");
        isLocalImage = getIntent().getBooleanExtra("is_local_image", false);

        // A fresh detail that keeps the identity, photo path, position, series, number, time and
        // user of the incoming marker; every damage field starts empty or zero and is filled from
        // the form in checkAndContinue. A local edit is stored as it is, so the photo and position
        // are kept. lastMarkerDetail must be present in the intent or this line fails.
        currentMarkerDetail = new MarkerDetail(lastMarkerDetail.getMarkerId(), lastMarkerDetail.getBuildingId(),
                lastMarkerDetail.getBuildingImageId(), lastMarkerDetail.getPath(), lastMarkerDetail.getDrop(), lastMarkerDetail.getPhotoSeries(),
                lastMarkerDetail.getPhotoNumber(), "", 0.0, 0.0, 0, "", "",
                "", "", "", 0, lastMarkerDetail.getCoordinateX(), lastMarkerDetail.getCoordinateY(), lastMarkerDetail.getTextDirection(),
                0, lastMarkerDetail.getMarkerTime(), lastMarkerDetail.getUserId(), CommonMethods.getScreenWidth(this),
                CommonMethods.getScreenHeight(this));

        // Carried over separately because the constructor call above takes no image name.
        currentMarkerDetail.setMarkerImageName(lastMarkerDetail.getMarkerImageName());

        // A second DatabaseMethods instance, used only to load saved notes for autocomplete.
        DatabaseMethods methods = new DatabaseMethods(this);

        title.setText(getString(R.string.marker_info));
        title.setSelected(true);

        categoriesList = new ArrayList<>();
        materialsList = new ArrayList<>();
        damageTypeList = new ArrayList<>();

        measuringUnits = new ArrayList<>();
        // The unit list comes from the string array resource, so its order sets the spinner
        // positions that setMarkerDetail restores with indexOf.
        measuringUnits = Arrays.asList(getResources().getStringArray(R.array.measuring_units_array));
        lengthUnit.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, measuringUnits));
        widthUnit.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, measuringUnits));

        ArrayList<String> notes = methods.getAllNotes();
        // Suggestions from earlier notes show after one typed character.
        damageNote.setThreshold(1);
        damageNote.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_item, notes));

        damageInfoDialog = new DamageInfoDialog(this, databaseMethods);
        // Must run before setMarkerDetail, which looks up the saved category's index in
        // categoriesList.
        initSpinnerData();

        // All five range buttons share onCheckedChanged, which keeps at most one of them checked.
        marker1.setOnCheckedChangeListener(this);
        marker2.setOnCheckedChangeListener(this);
        marker3.setOnCheckedChangeListener(this);
        marker4.setOnCheckedChangeListener(this);
        marker5.setOnCheckedChangeListener(this);

        // Called even if the intent carried no detail; setMarkerDetail then does nothing and the
        // form stays blank.
        setMarkerDetail(lastMarkerDetail);
    }

    /**
     * Only the category list is filled from the database here. Material and damage type hold just
     * their prompt rows until a category, then a material, is selected. Every real category row
     * gets an info icon.
     */
    private void initSpinnerData() {
        categoriesList = new ArrayList<>();
        categoriesList.add(new SpinnerModel("", getString(R.string.select_category_type), false));
        List<CategoryDetail> categoryDetails = databaseMethods.getCategories(true);
        for (CategoryDetail data : categoryDetails) {
            this.categoriesList.add(new SpinnerModel(data.getCategoryId(), data.getCategoryName(),
                    true));
        }
        categoryTypeSpinner.setAdapter(new MySpinnerAdapter(this.categoriesList, 0));

        materialsList.add(new SpinnerModel("", getString(R.string.select_material_type), false));
        materialTypeSpinner.setAdapter(new MySpinnerAdapter(materialsList, 1));

        damageTypeList.add(new SpinnerModel("", getString(R.string.select_damage_type), false));
        damageTypeSpinner.setAdapter(new MySpinnerAdapter(damageTypeList, 2));

        // The damage type spinner has no listener; its selection is only read at submit time.
        categoryTypeSpinner.setOnItemSelectedListener(this);
        materialTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            checkAndContinue();

        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing an error or toast and
     * leaving every field unchanged. Length and width depend on the unit count. With no count, a
     * length, a length unit, a width and a width unit are all required. With a count, each
     * measurement is optional, but one that is entered still needs its unit. For example, count
     * "3" with empty length and unit position 0 passes the length checks. Count "3" with length
     * "2" and unit position 0 stops with the length unit toast.
     */
    private void checkAndContinue() {
        if (photoSeries.getText().toString().equals("")) {
            photoSeries.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.photo_series)));
            photoSeries.requestFocus();
        } else if (photoNumber.getText().toString().equals("")) {
            photoNumber.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.photo_number)));
            photoNumber.requestFocus();
        } else if (!CommonMethods.checkAlphabeticorNot(photoSeries.getText().toString().trim())) {
            photoSeries.setError(getString(R.string.photo_series_should_be_alphabetic));
            photoSeries.requestFocus();
        } else if ((categoryTypeSpinner.getSelectedItemPosition() == 0)) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.category_type)));
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if ((materialTypeSpinner.getSelectedItemPosition() == 0)) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.material_type)));
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if ((damageTypeSpinner.getSelectedItemPosition() == 0)) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.damage_type)));
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if (CommonMethods.checkEmptyField(numberOfUnits) && CommonMethods.checkEmptyField(length)) {
            length.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.length)));
            length.requestFocus();
        } else if (CommonMethods.checkEmptyField(numberOfUnits) && lengthUnit.getSelectedItemPosition() == 0) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.length_unit)));
        } else if (!CommonMethods.checkEmptyField(numberOfUnits) && !CommonMethods.checkEmptyField(length) &&
                lengthUnit.getSelectedItemPosition() == 0) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.length_unit)));
        } else if (CommonMethods.checkEmptyField(numberOfUnits) && CommonMethods.checkEmptyField(width)) {
            width.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.width)));
            width.requestFocus();
        } else if (CommonMethods.checkEmptyField(numberOfUnits) && widthUnit.getSelectedItemPosition() == 0) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.width_unit)));
        } else if (!CommonMethods.checkEmptyField(numberOfUnits) && !CommonMethods.checkEmptyField(width) &&
                widthUnit.getSelectedItemPosition() == 0) {
            CommonMethods.showSmallCustomToast(this,
                    getString(R.string.select).concat(" ").concat(getString(R.string.width_unit)));
        } else if (CommonMethods.checkEmptyField(damageNote)) {
            damageNote.setError(getString(R.string.enter).concat(" ").concat(getString(R.string.note)));
            damageNote.requestFocus();
        } else if (!yes.isChecked() && !no.isChecked()) {
            CommonMethods.showSmallCustomToast(this, getString(R.string.choose_risk_level));
        } else if (!marker1.isChecked() && !marker2.isChecked() && !marker3.isChecked() && !marker4.isChecked()
                && !marker5.isChecked()) {
            CommonMethods.showSmallCustomToast(this, getString(R.string.choose_damage_range));
        } else {
            CommonMethods.showLog(TAG, "Hun sab theek hai");

            // Reached only when every check passed, so every spinner sits on a real row and
            // exactly one range button is checked.
            currentMarkerDetail.setDrop(0);
            currentMarkerDetail.setPhotoSeries(photoSeries.getText().toString());
            currentMarkerDetail.setPhotoNumber(Integer.parseInt(photoNumber.getText().toString()));

            // The stored damage type, and the category and material below, are the display values
            // of the rows rather than their ids; setMarkerDetail matches them back by that same
            // value.
            SpinnerModel spinnerModel = (SpinnerModel) damageTypeSpinner.getSelectedItem();
            currentMarkerDetail.setDamageType(spinnerModel.getValue());

            // A lone decimal point is stored as 0, as an empty field is.
            if (CommonMethods.checkEmptyField(length) || length.getText().toString().trim().equals(".")) {
                currentMarkerDetail.setDamageLength(0);
            } else {
                currentMarkerDetail.setDamageLength(Double.parseDouble(length.getText().toString().trim()));
            }

            if (CommonMethods.checkEmptyField(width) || width.getText().toString().trim().equals(".")) {
                currentMarkerDetail.setDamageWidth(0);
            } else {
                currentMarkerDetail.setDamageWidth(Double.parseDouble(width.getText().toString().trim()));
            }

            currentMarkerDetail.setDamageNote(damageNote.getText().toString().trim());

            // Unit position 0 can only get this far when a unit count was entered and the width
            // was left empty. The unit is then saved as "m", and the width is saved as 0. Length
            // is handled the same way below.
            if (widthUnit.getSelectedItemPosition() == 0) {
                //default selected unit for width
                currentMarkerDetail.setDamageWidthUnit("m");
            } else {
                currentMarkerDetail.setDamageWidthUnit(widthUnit.getSelectedItem().toString());
            }

            if (lengthUnit.getSelectedItemPosition() == 0) {
                //default selected unit for length
                currentMarkerDetail.setDamageLengthUnit("m");
            } else {
                currentMarkerDetail.setDamageLengthUnit(lengthUnit.getSelectedItem().toString());
            }

            SpinnerModel categoryModel = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
            currentMarkerDetail.setDamageCategory(categoryModel.getValue());

            SpinnerModel materialModel = (SpinnerModel) materialTypeSpinner.getSelectedItem();
            currentMarkerDetail.setDamageMaterial(materialModel.getValue());
            // An empty count is stored as 0, which setMarkerDetail shows again as a blank field.
            if (!CommonMethods.checkEmptyField(numberOfUnits)) {
                currentMarkerDetail.setNumberOfUnits(Integer.parseInt(numberOfUnits.getText().toString()));
            } else {
                currentMarkerDetail.setNumberOfUnits(0);
            }

            // Risk is stored as 1 for yes and 0 for no; validation guaranteed one of them is
            // checked.
            if (yes.isChecked()) {
                currentMarkerDetail.setDamageRisk(1);
            } else {
                currentMarkerDetail.setDamageRisk(0);
            }

            if (marker1.isChecked()) {
                // Range buttons 1 to 5 map to stored values 1 to 5. The final else can only mean
                // marker5, because validation required one button to be checked.
                currentMarkerDetail.setDamageRange(1);
            } else if (marker2.isChecked()) {
                currentMarkerDetail.setDamageRange(2);
            } else if (marker3.isChecked()) {
                currentMarkerDetail.setDamageRange(3);
            } else if (marker4.isChecked()) {
                currentMarkerDetail.setDamageRange(4);
            } else {
                currentMarkerDetail.setDamageRange(5);
            }


            // A local image skips the server check and opens the image editor with no server
            // model; a local marker without a photo has no image to edit and is handed back as
            // it is.
            if (isLocalImage && currentMarkerDetail.getPath().equals("")) {
                Intent intent = new Intent();
                intent.putExtra("marker_detail", currentMarkerDetail);
                setResult(RESULT_OK, intent);
                finish();
            } else if (isLocalImage) {
                goToEditMarkerImage(null);
            } else {

                // Asynchronous; the outcome arrives in onCheckMarkerInfoResponseReceived because
                // this activity is passed as the callback.
                CommonWebServices.checkMarkerInfoAvailable(this, sharedPreferences, loadingDialog,
                        currentMarkerDetail, this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Turns off the closing transition animation, matching the no-animation flag used when
        // opening the image editor.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 15 is the one goToEditMarkerImage uses. Only a successful result from the
        // image editor is relayed; its marker_detail becomes this activity's result and the screen
        // closes. A cancelled editor leaves the user on this form.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("marker_detail", data.getSerializableExtra("marker_detail"));
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Restores every form field from a stored detail. The three linked spinners need staging:
     * category first, then material after 300 ms, then damage type after another 300 ms. Each
     * level's list only exists once the level above has been selected.
     */
    private void setMarkerDetail(MarkerDetail markerDetail) {
        if (markerDetail != null) {
            photoSeries.setText(markerDetail.getPhotoSeries());
            photoNumber.setText(String.valueOf(markerDetail.getPhotoNumber()));

            int categoryIndex = 0;
            // The loop keeps the last matching row. If nothing matches, the index stays 0 and the
            // prompt row is shown.
            for (int i = 0; i < categoriesList.size(); i++) {
                SpinnerModel categoryData = categoriesList.get(i);
                if (categoryData.getValue().equals(markerDetail.getDamageCategory())) {
                    categoryIndex = i;
                }
            }
            CommonMethods.showLog(TAG, "categoryIndex : " + categoryIndex);
            categoryTypeSpinner.setSelection(categoryIndex);
            // Called directly so materialsList already holds this category's materials. Selecting
            // the category also fires onItemSelected, which rebuilds the list again. The delay
            // below lets that rebuild happen before the saved material is selected, so the
            // selection is not replaced by a fresh adapter.
            setMaterialSpinner(categoryIndex);

            // The Handler is created in onCreate on the main thread, so these runnables already
            // run there; runOnUiThread then executes them at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int materialIndex = 0;
                            for (int i = 0; i < materialsList.size(); i++) {
                                SpinnerModel materialData = materialsList.get(i);
                                // Matched by display value, in the same way setMarkerDetail
                                // matched the category above.
                                if (materialData.getValue().equals(markerDetail.getDamageMaterial())) {
                                    materialIndex = i;
                                }
                            }

                            CommonMethods.showLog(TAG, "materialIndex : " + materialIndex);

                            materialTypeSpinner.setSelection(materialIndex);
                            // Loads the damage types for the restored material ahead of the second
                            // delay. That delay also lets the material spinner's own
                            // onItemSelected rebuild finish before the damage type is selected.
                            setDamageSpinner(materialIndex);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int damageIndex = 0;
                                            for (int i = 0; i < damageTypeList.size(); i++) {
                                                SpinnerModel damageData = damageTypeList.get(i);
                                                if (damageData.getValue().equals(markerDetail.getDamageType())) {
                                                    damageIndex = i;
                                                }
                                            }

                                            CommonMethods.showLog(TAG, "damageIndex : " + damageIndex);

                                            damageTypeSpinner.setSelection(damageIndex);

                                        }
                                    });
                                }
                            }, 300);

                        }
                    });


                }
            }, 300);

            // An empty length or width is stored as 0, so a 0 comes back as a blank field.
            length.setText(markerDetail.getDamageLength() == 0 ? "" : String.valueOf(markerDetail.getDamageLength()));
            width.setText(markerDetail.getDamageWidth() == 0 ? "" : String.valueOf(markerDetail.getDamageWidth()));
            // indexOf returns -1 when the saved unit string (such as an empty one) is not one of
            // measuring_units_array; that selects the prompt row at 0.
            lengthUnit.setSelection(Math.max(0, measuringUnits.indexOf(markerDetail.getDamageLengthUnit())));
            widthUnit.setSelection(Math.max(0, measuringUnits.indexOf(markerDetail.getDamageWidthUnit())));


            // Any risk other than 1, including a default 0, checks "no". A restored marker
            // therefore always passes the risk check.
            if (markerDetail.getDamageRisk() == 1) {
                yes.setChecked(true);
            } else {
                no.setChecked(true);
            }

            // A stored unit count of 0 is shown as a blank field, which the length and width rules
            // of checkAndContinue treat as no count.
            numberOfUnits.setText(markerDetail.getNumberOfUnits() == 0 ? "" : String.valueOf(markerDetail.getNumberOfUnits()));
            damageNote.setText(markerDetail.getDamageNote());

            // Any range outside 1 to 4, including 0, checks marker5.
            if (markerDetail.getDamageRange() == 1) {
                marker1.setChecked(true);
            } else if (markerDetail.getDamageRange() == 2) {
                marker2.setChecked(true);
            } else if (markerDetail.getDamageRange() == 3) {
                marker3.setChecked(true);
            } else if (markerDetail.getDamageRange() == 4) {
                marker4.setChecked(true);
            } else {
                marker5.setChecked(true);
            }

        }
    }

    /**
     * Replaces materialsList with the prompt row plus the materials of the category at
     * categoryIndex. The lookup uses that row's id, and the prompt row's id is empty. A new
     * adapter is set each time, so the material spinner goes back to a fresh selection, and
     * onItemSelected and setMarkerDetail read the new list.
     */
    private void setMaterialSpinner(int categoryIndex) {
        List<MaterialDetail> materialDetails = databaseMethods.getMaterials(this.categoriesList.get(categoryIndex).getId(), true);
        this.materialsList = new ArrayList<>();
        this.materialsList.add(new SpinnerModel("", getString(R.string.select_material_type), false));
        for (MaterialDetail data : materialDetails) {
            this.materialsList.add(new SpinnerModel(data.getMaterialId(), data.getMaterialName(),
                    true));
        }

        materialTypeSpinner.setAdapter(new MySpinnerAdapter(this.materialsList, 1));

    }

    /**
     * Same pattern as setMaterialSpinner, but for damage types of the material at materialIndex. A
     * damage type row shows the info icon only when it has a description or an image name. For
     * example, an empty description with image "a.png" still gets the icon.
     */
    private void setDamageSpinner(int materialIndex) {
        List<DamageTypeDetail> damageTypeDetails = databaseMethods.getDamageTypes(
                materialsList.get(materialIndex).getId(), true);
        damageTypeList = new ArrayList<>();
        damageTypeList.add(new SpinnerModel("", getString(R.string.select_damage_type), false));
        for (DamageTypeDetail data : damageTypeDetails) {
            boolean showInfo = false;
            if (!data.getDescription().equals("") || !data.getImageName().equals("")) {
                showInfo = true;
            }
            this.damageTypeList.add(new SpinnerModel(data.getDamageId(), data.getDamageName(),
                    showInfo));
        }
        damageTypeSpinner.setAdapter(new MySpinnerAdapter(damageTypeList, 2));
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
            default:
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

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

            default:
                break;
        }
    }

    @Override
    public void onCheckMarkerInfoResponseReceived(String status, CheckMarkerInfoAvailableModel model) {
        // Only a status of "1" continues to the image editor; any other response leaves the
        // user on this screen.
        if (status.equals("1")) {
            goToEditMarkerImage(model);
        }
    }

    /**
     * Opens the image editor with request code 15 and no transition animation. It sends both the
     * original and the edited detail plus the server model. The model is null on the local-image
     * path.
     */
    private void goToEditMarkerImage(CheckMarkerInfoAvailableModel model) {
        Intent intent = new Intent(this, EditMarkerImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("is_local_image", isLocalImage);
        intent.putExtra("last_marker_detail", lastMarkerDetail);
        intent.putExtra("current_marker_detail", currentMarkerDetail);
        intent.putExtra("data", model);
        startActivityForResult(intent, 15);
    }

    /**
     * Spinner adapter whose value argument says which spinner it serves: 0 for category, 1 for
     * material, 2 for damage type. That value only decides which arguments the info icon passes to
     * DamageInfoDialog.
     */
    private class MySpinnerAdapter extends BaseAdapter {
        private List<SpinnerModel> innerData;
        /**
         * Spinner kind: 0 category, 1 material, 2 damage type.
         */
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
        public SpinnerModel getItem(int i) {
            return innerData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions; selection code uses positions and the items, never
            // these ids.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final SpinnerModel spinnerModel = innerData.get(position);
            View v;
            // Rows flagged showInfo get the layout with the info icon; all others, including every
            // prompt row, get the text-only layout.
            if (spinnerModel.isShowInfo()) {
                //info icon will be shown
                v = LayoutInflater.from(EditMarkerInfoActivity.this).inflate(R.layout.custom_spinner_with_image_item, viewGroup, false);
                TextView infoIcon = v.findViewById(R.id.infoIcon);
                infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonMethods.showLog(TAG, "CLICKED " + innerData.get(position));

                        CommonMethods.showLog(TAG, "value " + value);
                        // A material icon passes the currently selected category with the tapped
                        // material. A damage type icon passes the selected category and material
                        // plus the tapped damage type's id. A category icon passes only itself,
                        // with empty strings for the rest.
                        if (value == 1) {
                            //material
                            SpinnerModel model = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
                            damageInfoDialog.showDialog(value, model.getId(), model.getValue(), spinnerModel.getId(), spinnerModel.getValue(),
                                    "");
                        } else if (value == 2) {
                            //damage type
                            SpinnerModel model = (SpinnerModel) categoryTypeSpinner.getSelectedItem();
                            SpinnerModel materialModel = (SpinnerModel) materialTypeSpinner.getSelectedItem();
                            damageInfoDialog.showDialog(value, model.getId(), model.getValue(), materialModel.getId(), materialModel.getValue(),
                                    spinnerModel.getId());
                        } else {
                            //category
                            damageInfoDialog.showDialog(value, spinnerModel.getId(), spinnerModel.getValue(), "", "", "");
                        }
                    }
                });
            } else {
                v = LayoutInflater.from(EditMarkerInfoActivity.this).inflate(R.layout.custom_spinner_item_only_text, viewGroup, false);
            }
            // Both row layouts have a view with id title, which shows the row's display value.
            TextView title = v.findViewById(R.id.title);
            title.setText(spinnerModel.getValue());
            return v;
        }
    }
}
