/*
 * Connects the continue button, cancel button and remind-me checkbox fields of
 * AdditionalMarkerInfoMessageDialog to views in its layout, and clears them on unbind. Binding
 * throws if any of the three ids is missing or has a different view type. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AdditionalMarkerInfoMessageDialog_ViewBinding implements Unbinder {
  private AdditionalMarkerInfoMessageDialog target;

  @UiThread
  public AdditionalMarkerInfoMessageDialog_ViewBinding(AdditionalMarkerInfoMessageDialog target,
      View source) {
    this.target = target;

    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", TextView.class);
    // The checkbox must be an AppCompatCheckBox in the layout, or the type check fails.
    target.remindMeCheckbox = Utils.findRequiredViewAsType(source, R.id.remindMeCheckbox, "field 'remindMeCheckbox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalMarkerInfoMessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so this binding keeps no reference once unbind returns.
    this.target = null;

    target.continueButton = null;
    target.cancelButton = null;
    target.remindMeCheckbox = null;
  }
}
