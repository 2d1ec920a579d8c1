/*
 * Fills the six annotated view fields of AddBuildingImageActivity by finding each id in a root
 * view and casting it to the declared type, and clears them again on unbind.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AddBuildingImageActivity_ViewBinding implements Unbinder {
  private AddBuildingImageActivity target;

  @UiThread
  public AddBuildingImageActivity_ViewBinding(AddBuildingImageActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBuildingImageActivity_ViewBinding(AddBuildingImageActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chooseImage = Utils.findRequiredViewAsType(source, R.id.chooseImage, "field 'chooseImage'", TextView.class);
    target.addBuilding = Utils.findRequiredViewAsType(source, R.id.addBuilding, "field 'addBuilding'", TextView.class);
    target.addBuildingCard = Utils.findRequiredViewAsType(source, R.id.addBuildingCard, "field 'addBuildingCard'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBuildingImageActivity target = this.target;
    // A second unbind throws; the target reference is dropped first so this binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.chooseImage = null;
    target.addBuilding = null;
    target.addBuildingCard = null;
    target.viewPager = null;
  }
}
