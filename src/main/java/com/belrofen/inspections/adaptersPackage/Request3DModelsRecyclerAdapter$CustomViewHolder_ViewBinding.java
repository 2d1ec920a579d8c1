/*
 * Fills the five TextView fields of the content row holder from its inflated view, then nulls them
 * on unbind so the holder drops its view references; unbind can run only once.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class Request3DModelsRecyclerAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private Request3DModelsRecyclerAdapter.CustomViewHolder target;

  @UiThread
  public Request3DModelsRecyclerAdapter$CustomViewHolder_ViewBinding(
      Request3DModelsRecyclerAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout or is not a TextView, so a layout
    // edit that drops one of these ids fails as soon as the holder is built.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.buildingAddress = Utils.findRequiredViewAsType(source, R.id.buildingAddress, "field 'buildingAddress'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", TextView.class);
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.viewDetail, "field 'viewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Request3DModelsRecyclerAdapter.CustomViewHolder target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.buildingAddress = null;
    target.name = null;
    target.buildingName = null;
    target.viewDetail = null;
  }
}
