/*
 * Fills and clears the three view fields of RenameBuildingMapDialog. The constructor looks up each
 * id in the source view and casts it; Utils.findRequiredViewAsType throws if a view is missing or
 * of the wrong type, naming the field in its message. unbind sets the fields back to null and
 * works once: a second call finds target cleared and throws IllegalStateException.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class RenameBuildingMapDialog_ViewBinding implements Unbinder {
  private RenameBuildingMapDialog target;

  @UiThread
  public RenameBuildingMapDialog_ViewBinding(RenameBuildingMapDialog target, View source) {
    this.target = target;

    target.renameNow = Utils.findRequiredViewAsType(source, R.id.renameNow, "field 'renameNow'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.mapNameEditText = Utils.findRequiredViewAsType(source, R.id.mapNameEditText, "field 'mapNameEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameBuildingMapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renameNow = null;
    target.cancel = null;
    target.mapNameEditText = null;
  }
}
