/*
 * Links the marker row holder of AfterInspectionMarkerDetailListAdapter to its layout by looking
 * up the name text, marker image, main frame and option icon by ID within the row view and writing
 * them into the holder's fields; unbind reverses this by nulling each field.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AfterInspectionMarkerDetailListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AfterInspectionMarkerDetailListAdapter.CustomViewHolder target;

  @UiThread
  public AfterInspectionMarkerDetailListAdapter$CustomViewHolder_ViewBinding(
      AfterInspectionMarkerDetailListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that ID or the view is of another type, so
    // the row layout must contain all four.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
    target.optionIcon = Utils.findRequiredViewAsType(source, R.id.optionIcon, "field 'optionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterInspectionMarkerDetailListAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.markerImage = null;
    target.mainLayout = null;
    target.optionIcon = null;
  }
}
