/*
 * Connects the marker-grid holder of MarkersRecyclerViewAdapter to its layout: a text view for the
 * label, an image view for the photo, a FrameLayout cell and the clickable LinearLayout around it.
 * Each is looked up by id as a required view of the stated type and throws if it is missing or of
 * another type. unbind sets all four and the target to null, and it throws if it is called again
 * after that.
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

public class MarkersRecyclerViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private MarkersRecyclerViewAdapter.CustomViewHolder target;

  @UiThread
  public MarkersRecyclerViewAdapter$CustomViewHolder_ViewBinding(
      MarkersRecyclerViewAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
    target.outerLayout = Utils.findRequiredViewAsType(source, R.id.outerLayout, "field 'outerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkersRecyclerViewAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.markerImage = null;
    target.mainLayout = null;
    target.outerLayout = null;
  }
}
