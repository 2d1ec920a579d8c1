/*
 * Shows, read-only, the damage types stored in the local database, with their descriptions and
 * images. showDialog chooses one of three scopes: every material of a category, one material, or
 * one damage type. It rebuilds the list inside the scroll view from DatabaseMethods queries.
 * addHeader and addDamageInfoDetail inflate one row each into that container. Image files are
 * looked up under a local directory path computed once in the constructor.
 */
package com.belrofen.inspections.dialogsPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.io.File;
import java.util.List;

public class DamageInfoDialog {

    private final Dialog dialog;

    @BindView(R.id.mainContainer)
    public LinearLayout mainContainer;

    @BindView(R.id.categoryTitle)
    public TextView categoryTitle;

    @BindView(R.id.subCategoryTitle)
    public TextView subCategoryTitle;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    /**
     * localBaseUrl is the prefix that image file names are appended to. TAG labels this class's
     * log lines.
     */
    private String localBaseUrl, TAG = getClass().getSimpleName();
    private Activity activity;

    private final DatabaseMethods databaseMethods;

    public DamageInfoDialog(Activity activity, DatabaseMethods databaseMethods) {
        this.activity = activity;
        this.databaseMethods = databaseMethods;
        // Computed once, so the image directory is fixed for the life of this dialog.
        localBaseUrl = CommonMethods.getLocalFilePath(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.damage_info_dialog);
        Window window = dialog.getWindow();
        // The size is set and the views are bound only when a window exists. Every method that
        // uses the bound fields depends on this branch having run.
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            ButterKnife.bind(this, dialog);
        }
    }

    /**
     * value 0 lists every material of categoryId under its own header, each followed by its damage
     * types. value 1 lists the damage types of materialId. Any other value shows the single damage
     * type damageId. Modes other than 0 name the material in the subtitle instead of in headers.
     */
    public void showDialog(int value, String categoryId, String categoryName, String materialId,
                           String materialName, String damageId) {
        CommonMethods.showLog(TAG, "showDialog called");
        CommonMethods.showLog(TAG, "value " + value + " categoryId " + categoryId + " materialId " + materialId + " damageId " + damageId);
        // Unlike the other dialogs, the content below is rebuilt even when the dialog is already
        // showing, so a repeated call replaces what is displayed.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        categoryTitle.setText(activity.getString(R.string.category_type).concat(" : ").concat(categoryName));
        // Clears the rows from the previous call; without this, new rows would stack under the old
        // ones.
        mainContainer.removeAllViews();
        if (value == 0) {
            List<MaterialDetail> materials = databaseMethods.getMaterials(categoryId, true);
            subCategoryTitle.setVisibility(View.GONE);
            for (MaterialDetail materialDetail : materials) {
                addHeader(mainContainer, activity.getString(R.string.material_type)
                        + " : " + materialDetail.getMaterialName());
                List<DamageTypeDetail> damageTypeDetails = databaseMethods.getDamageTypes(materialDetail.getMaterialId(), true);
                for (DamageTypeDetail damageTypeDetail : damageTypeDetails) {
                    addDamageInfoDetail(mainContainer, damageTypeDetail);
                }
            }
        } else if (value == 1) {
            subCategoryTitle.setVisibility(View.GONE);
            List<DamageTypeDetail> damageTypeDetails = databaseMethods.getDamageTypes(materialId, true);
            for (DamageTypeDetail damageTypeDetail : damageTypeDetails) {
                addDamageInfoDetail(mainContainer, damageTypeDetail);
            }
            subCategoryTitle.setVisibility(View.VISIBLE);
            subCategoryTitle.setText(activity.getString(R.string.material_type).concat(" : ")
                    .concat(materialName));
        } else {
            subCategoryTitle.setVisibility(View.GONE);
            DamageTypeDetail damageTypeDetail = databaseMethods.getDamageTypeDetail(damageId);
            // An unknown damageId leaves the list empty, with only the titles shown.
            if (damageTypeDetail != null) {
                addDamageInfoDetail(mainContainer, damageTypeDetail);
            }
            subCategoryTitle.setVisibility(View.VISIBLE);
            subCategoryTitle.setText(activity.getString(R.string.material_type).concat(" : ")
                    .concat(materialName));
        }
        // The dialog is reused, so it is scrolled back to the top in case an earlier list was left
        // scrolled down.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void addHeader(LinearLayout linearLayout, String catTitle) {
        CommonMethods.showLog(TAG, "addHeader catTitle : " + catTitle);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated with attachToRoot false so the row gets the container's layout params, then
            // added explicitly.
            View v = inflater.inflate(R.layout.expandable_header_layout, linearLayout, false);
            TextView title = v.findViewById(R.id.title);

            title.setText(catTitle);

            linearLayout.addView(v);
        }
    }


    /**
     * The detail title is always hidden. The description shows only when it is non-empty. The
     * image shows only when the file name is non-empty and the file exists on disk. Description
     * and image name must not be null, because equals is called on them.
     */
    private void addDamageInfoDetail(LinearLayout linearLayout, DamageTypeDetail damageTypeDetail) {
        CommonMethods.showLog(TAG, "addDamageInfoDetail DamageName : " + damageTypeDetail.getDamageName());
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View v = inflater.inflate(R.layout.expandable_damage_info_layout, linearLayout, false);
            TextView title = v.findViewById(R.id.title);
            TextView detailTitle = v.findViewById(R.id.detailTitle);
            TextView detailText = v.findViewById(R.id.detailText);
            ImageView damageImage = v.findViewById(R.id.damageImage);

            detailTitle.setVisibility(View.GONE);

            title.setText(damageTypeDetail.getDamageName());

            if (damageTypeDetail.getDescription().equals("") && damageTypeDetail.getImageName().equals("")) {
                detailText.setVisibility(View.GONE);
                damageImage.setVisibility(View.GONE);
            } else {
                if (damageTypeDetail.getDescription().equals("")) {
                    detailText.setVisibility(View.GONE);
                } else {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText(damageTypeDetail.getDescription());
                }
                if (damageTypeDetail.getImageName().equals("")) {
                    damageImage.setVisibility(View.GONE);
                } else {
                    // The file name is appended with no separator, so the prefix must already end
                    // with one. For example, prefix "/data/img/" and name "crack.jpg" give
                    // "/data/img/crack.jpg".
                    String imagePath = localBaseUrl.concat(damageTypeDetail.getImageName());
                    if (new File(imagePath).exists()) {
                        damageImage.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(imagePath).into(damageImage);
                    } else {
                        damageImage.setVisibility(View.GONE);
                    }
                }
            }

            linearLayout.addView(v);
        }
    }
}
