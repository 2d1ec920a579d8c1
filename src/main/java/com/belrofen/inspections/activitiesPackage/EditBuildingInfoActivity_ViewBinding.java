/*
 * Connects seven view fields of EditBuildingInfoActivity, namely the toolbar, the title, the save
 * and map buttons, the name field, the add-member button and the member container, to views found
 * by id. unbind sets those fields back to null, and it can succeed only once.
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

public class EditBuildingInfoActivity_ViewBinding implements Unbinder {
  private EditBuildingInfoActivity target;

  @UiThread
  public EditBuildingInfoActivity_ViewBinding(EditBuildingInfoActivity target) {
    // The single-argument form looks up views in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBuildingInfoActivity_ViewBinding(EditBuildingInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addBuilding = Utils.findRequiredViewAsType(source, R.id.addBuilding, "field 'addBuilding'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", EditText.class);
    target.editBuildingMaps = Utils.findRequiredViewAsType(source, R.id.editBuildingMaps, "field 'editBuildingMaps'", TextView.class);
    target.addTeamMember = Utils.findRequiredViewAsType(source, R.id.addTeamMember, "field 'addTeamMember'", TextView.class);
    target.selectedUsersContainer = Utils.findRequiredViewAsType(source, R.id.selectedUsersContainer, "field 'selectedUsersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBuildingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind throws IllegalStateException
    // instead of clearing them twice.
    this.target = null;

    // Nulling the fields drops this object's references to the views.
    target.toolbar = null;
    target.title = null;
    target.addBuilding = null;
    target.buildingName = null;
    target.editBuildingMaps = null;
    target.addTeamMember = null;
    target.selectedUsersContainer = null;
  }
}
