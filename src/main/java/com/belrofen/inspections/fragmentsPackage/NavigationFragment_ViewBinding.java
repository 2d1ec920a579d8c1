/*
 * Sets a NavigationFragment's recyclerView from the given source view on construction and nulls it
 * again in unbind. It keeps the fragment as target until then.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

/**
 * Binds the navigation list; the lookup is required and type-checked.
 */
public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  @UiThread
  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the field is cleared, so a second unbind sees null at the check
    // above and throws.
    this.target = null;

    target.recyclerView = null;
  }
}
