/*
 * Binds the six view fields of a marker row holder from its inflated row view, and clears them
 * again. The constructor looks up each id under the given source view and casts it to the field's
 * declared type. unbind() nulls every field and drops the holder reference, so the binding can be
 * cleared only once.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AfterInspectionMarkersListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind(); null marks a binding that is already cleared.
   */
  private AfterInspectionMarkersListAdapter.CustomViewHolder target;

  @UiThread
  public AfterInspectionMarkersListAdapter$CustomViewHolder_ViewBinding(AfterInspectionMarkersListAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup throws, naming the field in its message, when the id is absent from
    // source or the view has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
    target.optionIcon = Utils.findRequiredViewAsType(source, R.id.optionIcon, "field 'optionIcon'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
    target.outerLayout = Utils.findRequiredViewAsType(source, R.id.outerLayout, "field 'outerLayout'", LinearLayout.class);
    target.noImageDesign = Utils.findRequiredViewAsType(source, R.id.noImageDesign, "field 'noImageDesign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterInspectionMarkersListAdapter.CustomViewHolder target = this.target;
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is never kept past
    // this call.
    this.target = null;

    target.name = null;
    target.markerImage = null;
    target.optionIcon = null;
    target.mainLayout = null;
    target.outerLayout = null;
    target.noImageDesign = null;
  }
}
