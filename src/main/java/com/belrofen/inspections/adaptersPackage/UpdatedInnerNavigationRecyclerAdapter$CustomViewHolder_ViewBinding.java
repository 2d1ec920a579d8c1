/*
 * Connects a CustomViewHolder to its row view. The constructor looks up the name, icon and
 * mainLayout views by id in the given view and stores them in the holder's fields, and unbind
 * later clears those fields; ButterKnife.bind in the holder reaches this class by its name.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class UpdatedInnerNavigationRecyclerAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private UpdatedInnerNavigationRecyclerAdapter.CustomViewHolder target;

  @UiThread
  public UpdatedInnerNavigationRecyclerAdapter$CustomViewHolder_ViewBinding(UpdatedInnerNavigationRecyclerAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    // A view that is absent, or is not of the named class, makes the lookup throw, and the message
    // names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatedInnerNavigationRecyclerAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
    target.mainLayout = null;
  }
}
