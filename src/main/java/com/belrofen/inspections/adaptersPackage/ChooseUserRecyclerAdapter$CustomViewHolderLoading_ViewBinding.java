/*
 * Connects the loading-row holder of ChooseUserRecyclerAdapter to its layout. The constructor
 * finds the required AVLoadingIndicatorView with id progress in the source view and stores it in
 * the holder's progress field, and unbind clears that field. The target reference is set to null
 * before the field is cleared, so a second unbind throws IllegalStateException.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseUserRecyclerAdapter$CustomViewHolderLoading_ViewBinding implements Unbinder {
  private ChooseUserRecyclerAdapter.CustomViewHolderLoading target;

  @UiThread
  public ChooseUserRecyclerAdapter$CustomViewHolderLoading_ViewBinding(
      ChooseUserRecyclerAdapter.CustomViewHolderLoading target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserRecyclerAdapter.CustomViewHolderLoading target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
