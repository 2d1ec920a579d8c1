/*
 * Connects the five text fields of a user-list row holder to their views by id, casting each to
 * TextView, so a layout missing any of these ids fails when the holder is built. unbind drops the
 * holder reference first and then nulls every field; calling it twice throws instead of clearing
 * again.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AllUsersRecyclerAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AllUsersRecyclerAdapter.CustomViewHolder target;

  @UiThread
  public AllUsersRecyclerAdapter$CustomViewHolder_ViewBinding(
      AllUsersRecyclerAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.deleteUser = Utils.findRequiredViewAsType(source, R.id.deleteUser, "field 'deleteUser'", TextView.class);
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.viewDetail, "field 'viewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersRecyclerAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.name = null;
    target.userName = null;
    target.deleteUser = null;
    target.viewDetail = null;
  }
}
