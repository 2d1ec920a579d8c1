/*
 * Binds each @BindView field of AddNewBuildingInfoActivity to its view by id and clears those
 * fields again in unbind. Utils.findRequiredViewAsType looks up each id under source and casts it
 * to the field's type. The quoted field name is used in its error if the view is missing.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AddNewBuildingInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It is set to null there, which is how a second unbind
     * is detected.
     */
    private AddNewBuildingInfoActivity target;

    @UiThread
    public AddNewBuildingInfoActivity_ViewBinding(AddNewBuildingInfoActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewBuildingInfoActivity_ViewBinding(AddNewBuildingInfoActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addTeamMember = Utils.findRequiredViewAsType(source, R.id.addTeamMember, "field 'addTeamMember'", TextView.class);
        target.addBuilding = Utils.findRequiredViewAsType(source, R.id.addBuilding, "field 'addBuilding'", TextView.class);
        target.variableCostTextView = Utils.findRequiredViewAsType(source, R.id.variableCostTextView, "field 'variableCostTextView'", TextView.class);
        target.editBuildingMaps = Utils.findRequiredViewAsType(source, R.id.editBuildingMaps, "field 'editBuildingMaps'", TextView.class);
        target.fixedCostTextView = Utils.findRequiredViewAsType(source, R.id.fixedCostTextView, "field 'fixedCostTextView'", TextView.class);
        target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", EditText.class);
        target.selectedUsersContainer = Utils.findRequiredViewAsType(source, R.id.selectedUsersContainer, "field 'selectedUsersContainer'", LinearLayout.class);
        target.pricingOptionsContainer = Utils.findRequiredViewAsType(source, R.id.pricingOptionsContainer, "field 'pricingOptionsContainer'", LinearLayout.class);
        target.variableCostLayout = Utils.findRequiredViewAsType(source, R.id.variableCostLayout, "field 'variableCostLayout'", LinearLayout.class);
        target.fixedCostLayout = Utils.findRequiredViewAsType(source, R.id.fixedCostLayout, "field 'fixedCostLayout'", LinearLayout.class);
        target.editBuildingMapsLayout = Utils.findRequiredViewAsType(source, R.id.editBuildingMapsLayout, "field 'editBuildingMapsLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewBuildingInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the activity holds no references to its views
        // after unbinding.
        target.toolbar = null;
        target.title = null;
        target.addTeamMember = null;
        target.addBuilding = null;
        target.variableCostTextView = null;
        target.editBuildingMaps = null;
        target.fixedCostTextView = null;
        target.buildingName = null;
        target.selectedUsersContainer = null;
        target.pricingOptionsContainer = null;
        target.variableCostLayout = null;
        target.fixedCostLayout = null;
        target.editBuildingMapsLayout = null;
    }
}
