/*
 * Binds DamageInfoDialog's container, both title views and the scroll view from its layout, and
 * nulls them on unbind. Binding throws if any of the four ids is missing or has a different type.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class DamageInfoDialog_ViewBinding implements Unbinder {
  private DamageInfoDialog target;

  @UiThread
  public DamageInfoDialog_ViewBinding(DamageInfoDialog target, View source) {
    this.target = target;

    // The container must be a LinearLayout, because showDialog clears it and adds rows to it.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", LinearLayout.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", TextView.class);
    target.subCategoryTitle = Utils.findRequiredViewAsType(source, R.id.subCategoryTitle, "field 'subCategoryTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DamageInfoDialog target = this.target;
    // unbind works once; a repeated call throws IllegalStateException instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.categoryTitle = null;
    target.subCategoryTitle = null;
    target.scrollView = null;
  }
}
