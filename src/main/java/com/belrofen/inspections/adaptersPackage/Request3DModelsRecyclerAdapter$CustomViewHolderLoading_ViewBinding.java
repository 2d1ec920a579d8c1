/*
 * Binds the loading row holder's progress indicator from its inflated view and clears it on
 * unbind. The constructor must run first, and unbind may run only once.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Request3DModelsRecyclerAdapter$CustomViewHolderLoading_ViewBinding implements Unbinder {
  private Request3DModelsRecyclerAdapter.CustomViewHolderLoading target;

  @UiThread
  public Request3DModelsRecyclerAdapter$CustomViewHolderLoading_ViewBinding(
      Request3DModelsRecyclerAdapter.CustomViewHolderLoading target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'progress', when the layout has no view with
    // this id or that view is not an AVLoadingIndicatorView.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Request3DModelsRecyclerAdapter.CustomViewHolderLoading target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
