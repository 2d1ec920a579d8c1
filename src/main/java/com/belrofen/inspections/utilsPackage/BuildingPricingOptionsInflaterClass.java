/*
 * Fills a vertical container with one row per pricing option: a checkbox with the title, a dollar
 * price and an info button. The list passed to showData is kept and changed in place as boxes are
 * ticked. Every change calls updatePricing on the callback so the caller can recompute totals. The
 * info button opens the detail screen for its row and passes on the two image URLs.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.UpdatePricingInterface;
import com.belrofen.inspections.modelsPackage.BuildingPricingDetailModel;

import java.util.List;

public class BuildingPricingOptionsInflaterClass {

    private List<BuildingPricingDetailModel> data;
    private final Activity activity;
    private final LinearLayout mainContainer;
    private final UpdatePricingInterface updatePricingInterface;
    private String imageBaseUrl = "";
    private String imageServerUrl = "";

    public BuildingPricingOptionsInflaterClass(Activity activity, LinearLayout mainContainer, UpdatePricingInterface updatePricingInterface) {
        this.activity = activity;
        this.mainContainer = mainContainer;
        this.updatePricingInterface = updatePricingInterface;
    }

    public void showData(List<BuildingPricingDetailModel> data, String imageBaseUrl, String imageServerUrl) {

        this.data = data;
        this.imageBaseUrl = imageBaseUrl;
        this.imageServerUrl = imageServerUrl;
        // Clearing first lets showData be called again, as the checkbox listener does, without
        // doubling the rows.
        mainContainer.removeAllViews();

        for (int counter = 0; counter < data.size(); counter += 1) {
            addInContainer(data.get(counter), counter);
        }
    }

    private void addInContainer(BuildingPricingDetailModel modelData, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {

            View view = layoutInflater.inflate(R.layout.layout_building_pricing, mainContainer, false);
            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
            TextView priceTextView = view.findViewById(R.id.priceTextView);
            TextView infoIcon = view.findViewById(R.id.infoIcon);

            checkbox.setText(modelData.getTitle());
            // The state is set before the listener is attached, so building a row never triggers
            // updatePricing.
            checkbox.setChecked(modelData.isChecked());
            priceTextView.setText("$".concat(CommonMethods.roundOffDouble(modelData.getPrice())));

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyNavigations.goToBuildingPriceInfo(activity, data.get(position), imageBaseUrl, imageServerUrl);
                }
            });

            checkbox.setOnCheckedChangeListener((compoundButton, b) -> {

                // The row's index into data, fixed when the row was built, picks the model to
                // update.
                data.get(position).setChecked(b);

                // Checking an option marked "check other" also checks every other option
                if(b && data.get(position).isCheckOther()){

                    for(int counter = 0; counter < data.size(); counter += 1){
                        if(!data.get(counter).isCheckOther()){
                            data.get(counter).setChecked(true);
                        }
                    }

                    // Rows are rebuilt because setting models as checked does not tick the boxes
                    // already shown. For example, with A, B (marked check other) and C, ticking B
                    // sets A and C, and the redraw shows all three ticked. Unticking never clears
                    // the others.
                    showData(data, imageBaseUrl, imageServerUrl);
                }

                updatePricingInterface.updatePricing();
            });

            mainContainer.addView(view);
        }
    }
}
