/*
 * Connects the user-row holder of ChooseUserRecyclerAdapter to its layout by looking up four
 * required text views by id and storing them in the holder's fields, and unbind drops those
 * references again. The target field also marks whether the binding is still live: it is set to
 * null before the fields are cleared, so calling unbind twice throws IllegalStateException.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class ChooseUserRecyclerAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private ChooseUserRecyclerAdapter.CustomViewHolder target;

  @UiThread
  public ChooseUserRecyclerAdapter$CustomViewHolder_ViewBinding(
      ChooseUserRecyclerAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view found is not a TextView; the
    // quoted text names the field in that error.
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.viewDetail, "field 'viewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserRecyclerAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.name = null;
    target.userName = null;
    target.viewDetail = null;
  }
}
