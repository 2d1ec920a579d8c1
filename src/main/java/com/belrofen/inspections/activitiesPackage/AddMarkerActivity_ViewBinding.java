/*
 * Connects the four @BindView fields of AddMarkerActivity to their views and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup requires a view
 * that exists and matches the field type. unbind nulls the fields so the activity no longer holds
 * the views.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.AddMarkerImageView;

public class AddMarkerActivity_ViewBinding implements Unbinder {
  private AddMarkerActivity target;

  @UiThread
  public AddMarkerActivity_ViewBinding(AddMarkerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMarkerActivity_ViewBinding(AddMarkerActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buildingImage = Utils.findRequiredViewAsType(source, R.id.buildingImage, "field 'buildingImage'", AddMarkerImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMarkerActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.buildingImage = null;
    target.imageContainer = null;
  }
}
