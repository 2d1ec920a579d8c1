package com.belrofen.inspections.activitiesPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllDamageTypeMaterialAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.interfacePackage.ButtonPressedAtPositionInterface;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;

/**
 * Lists the materials stored locally for one category, passed in the "data" extra; a row opens
 * the material's damage types.
 */
public class MaterialsActivity extends ParentActivity implements ButtonPressedAtPositionInterface {

    private String TAG = getClass().getSimpleName();
    private List<MaterialDetail> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        CategoryDetail categoryDetail = (CategoryDetail) getIntent().getSerializableExtra("data");
        if (categoryDetail != null) {
            CommonMethods.setupToolbar(this, categoryDetail.getCategoryName());
            SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            TextView message = findViewById(R.id.message);
            message.setText(getString(R.string.no) + " " + getString(R.string.material_type) + " " + getString(R.string.available));

            data = new DatabaseMethods(this).getMaterials(categoryDetail.getCategoryId(), false);
            CommonMethods.showLog(TAG, "SIZE : " + data.size());
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new AllDamageTypeMaterialAdapter(this,
                    data,
                    sharedPreferences.getBoolean("is_super_account", false),
                    sharedPreferences.getString("user_type", ""),
                    this));
            message.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            onBackPressed();
            CommonMethods.showSmallCustomToast(this, getString(R.string.no_data_available));
        }
    }

    /**
     * Row actions (edit, delete, status change) are only logged for now.
     */
    @Override
    public void onButtonPressed(String buttonType, int position) {
        CommonMethods.showLog(TAG, "buttonType : " + buttonType);
        CommonMethods.showLog(TAG, "position : " + position);
    }
}
