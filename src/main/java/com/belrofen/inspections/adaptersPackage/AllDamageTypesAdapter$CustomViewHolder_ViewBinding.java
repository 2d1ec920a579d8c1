/*
 * Connects each field of an AllDamageTypesAdapter row holder to the matching view in the inflated
 * row, and detaches them later. The constructor looks up every view by id and casts it to the
 * field's type. A layout that lacks any of the nine ids, or has a view of another type under one
 * of them, fails at binding time rather than leaving a field null. unbind clears the stored holder
 * first and then nulls every field, so the views can be released.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AllDamageTypesAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AllDamageTypesAdapter.CustomViewHolder target;

  @UiThread
  public AllDamageTypesAdapter$CustomViewHolder_ViewBinding(
      AllDamageTypesAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.arrowLayout = Utils.findRequiredViewAsType(source, R.id.arrowLayout, "field 'arrowLayout'", LinearLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detailLayout, "field 'detailLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.damageImage = Utils.findRequiredViewAsType(source, R.id.damageImage, "field 'damageImage'", ImageView.class);
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.actionTextView, "field 'actionTextView'", TextView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.editTextView, "field 'editTextView'", TextView.class);
    target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.deleteTextView, "field 'deleteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDamageTypesAdapter.CustomViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.descTextView = null;
    target.arrowLayout = null;
    target.detailLayout = null;
    target.topLayout = null;
    target.damageImage = null;
    target.actionTextView = null;
    target.editTextView = null;
    target.deleteTextView = null;
  }
}
