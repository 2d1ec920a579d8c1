/*
 * Fills and clears the three view fields of UserSelectionImportBuildingDialog, including the
 * container that holds the member rows. The constructor looks up each id in the source view and
 * casts it; Utils.findRequiredViewAsType throws if a view is missing or of the wrong type, naming
 * the field in its message. unbind sets the fields back to null and works once: a second call
 * throws IllegalStateException.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class UserSelectionImportBuildingDialog_ViewBinding implements Unbinder {
  private UserSelectionImportBuildingDialog target;

  @UiThread
  public UserSelectionImportBuildingDialog_ViewBinding(UserSelectionImportBuildingDialog target,
      View source) {
    this.target = target;

    target.importNow = Utils.findRequiredViewAsType(source, R.id.importNow, "field 'importNow'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.userContainer, "field 'userContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectionImportBuildingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.importNow = null;
    target.cancel = null;
    target.userContainer = null;
  }
}
