/*
 * Binds the annotated fields of AddCategoryMaterialDialog to views in the dialog's layout, and
 * later clears them. ButterKnife.bind(this, dialog) locates this class by its name and runs the
 * constructor. Each Utils.findRequiredViewAsType call throws if the id is missing from the layout
 * or the view has a different type, so the layout must contain all eight ids.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.inspections.R;

public class AddCategoryMaterialDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog whose fields were filled. It is set to null on unbind, which marks the
   * bindings as cleared.
   */
  private AddCategoryMaterialDialog target;

  @UiThread
  public AddCategoryMaterialDialog_ViewBinding(AddCategoryMaterialDialog target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.forAllUsers = Utils.findRequiredViewAsType(source, R.id.forAllUsers, "field 'forAllUsers'", TextView.class);
    target.forMyCompany = Utils.findRequiredViewAsType(source, R.id.forMyCompany, "field 'forMyCompany'", TextView.class);
    target.optionalLayout = Utils.findRequiredViewAsType(source, R.id.optionalLayout, "field 'optionalLayout'", LinearLayout.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCategoryMaterialDialog target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding holds no dialog
    // afterwards.
    this.target = null;

    target.editText = null;
    target.title = null;
    target.addButton = null;
    target.cancel = null;
    target.forAllUsers = null;
    target.forMyCompany = null;
    target.optionalLayout = null;
    target.textInputLayout = null;
  }
}
