/*
 * Fills AppInformationDialog's message and ok fields from the dialog's view when ButterKnife.bind
 * runs, and sets them back to null on unbind.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

/**
 * Binds the message and the single button; both are required in the layout.
 */
public class AppInformationDialog_ViewBinding implements Unbinder {
  private AppInformationDialog target;

  @UiThread
  public AppInformationDialog_ViewBinding(AppInformationDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInformationDialog target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.ok = null;
  }
}
