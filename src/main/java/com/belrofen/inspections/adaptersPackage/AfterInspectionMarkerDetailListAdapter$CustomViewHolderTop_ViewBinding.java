/*
 * Links the header row holder of AfterInspectionMarkerDetailListAdapter to its layout: the
 * constructor looks up the info text and marker image views by ID inside the row view and stores
 * them in the holder's fields, and unbind nulls those fields again.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AfterInspectionMarkerDetailListAdapter$CustomViewHolderTop_ViewBinding implements Unbinder {
  private AfterInspectionMarkerDetailListAdapter.CustomViewHolderTop target;

  @UiThread
  public AfterInspectionMarkerDetailListAdapter$CustomViewHolderTop_ViewBinding(
      AfterInspectionMarkerDetailListAdapter.CustomViewHolderTop target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterInspectionMarkerDetailListAdapter.CustomViewHolderTop target = this.target;
    // A second unbind call fails here, because the first one has already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.markerImage = null;
  }
}
