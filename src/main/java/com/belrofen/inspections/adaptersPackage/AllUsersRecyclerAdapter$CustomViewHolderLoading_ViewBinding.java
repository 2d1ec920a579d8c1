/*
 * Connects the progress indicator field of the user list's loading-row holder to its view by id
 * and type, and detaches it on unbind; a second unbind throws because the holder reference is
 * already cleared.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AllUsersRecyclerAdapter$CustomViewHolderLoading_ViewBinding implements Unbinder {
  private AllUsersRecyclerAdapter.CustomViewHolderLoading target;

  @UiThread
  public AllUsersRecyclerAdapter$CustomViewHolderLoading_ViewBinding(
      AllUsersRecyclerAdapter.CustomViewHolderLoading target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersRecyclerAdapter.CustomViewHolderLoading target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
