/*
 * Connects EditBuildingMapActivity's toolbar, title, message, empty-layout and list fields to
 * views found by id, and unbind clears them again.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class EditBuildingMapActivity_ViewBinding implements Unbinder {
  private EditBuildingMapActivity target;

  @UiThread
  public EditBuildingMapActivity_ViewBinding(EditBuildingMapActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBuildingMapActivity_ViewBinding(EditBuildingMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and the quoted field
    // name is used in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBuildingMapActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's references to the views.
    target.toolbar = null;
    target.title = null;
    target.message = null;
    target.noDataLayout = null;
    target.recyclerView = null;
  }
}
