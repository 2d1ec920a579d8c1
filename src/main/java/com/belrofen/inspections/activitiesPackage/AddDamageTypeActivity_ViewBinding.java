/*
 * ButterKnife binding for the damage type screen. The constructor looks up eight views by id in
 * the source view and assigns them to the activity's fields; a missing view or a wrong type raises
 * an error. unbind clears those fields and drops the target, so a second unbind throws.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AddDamageTypeActivity_ViewBinding implements Unbinder {
  private AddDamageTypeActivity target;

  @UiThread
  public AddDamageTypeActivity_ViewBinding(AddDamageTypeActivity target) {
    // With no explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDamageTypeActivity_ViewBinding(AddDamageTypeActivity target, View source) {
    this.target = target;

    target.damageNameEditText = Utils.findRequiredViewAsType(source, R.id.damageNameEditText, "field 'damageNameEditText'", EditText.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.descEditText, "field 'descEditText'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.chooseImage = Utils.findRequiredViewAsType(source, R.id.chooseImage, "field 'chooseImage'", TextView.class);
    target.optionalLayout = Utils.findRequiredViewAsType(source, R.id.optionalLayout, "field 'optionalLayout'", LinearLayout.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.forAllUsers = Utils.findRequiredViewAsType(source, R.id.forAllUsers, "field 'forAllUsers'", TextView.class);
    target.forMyCompany = Utils.findRequiredViewAsType(source, R.id.forMyCompany, "field 'forMyCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDamageTypeActivity target = this.target;
    // The target is nulled right after this check, which is what makes a repeated unbind
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.damageNameEditText = null;
    target.descEditText = null;
    target.imageView = null;
    target.chooseImage = null;
    target.optionalLayout = null;
    target.addButton = null;
    target.forAllUsers = null;
    target.forMyCompany = null;
  }
}
