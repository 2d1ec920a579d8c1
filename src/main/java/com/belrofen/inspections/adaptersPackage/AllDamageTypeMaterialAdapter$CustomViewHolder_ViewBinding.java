/*
 * Binds the five views of a damage-type material row (title, the action and delete labels, the
 * outer layout and the edit label) into an AllDamageTypeMaterialAdapter.CustomViewHolder, and
 * nulls them on unbind. Each view is found by id in the source view with
 * Utils.findRequiredViewAsType. That call throws when the view is missing or not of the requested
 * class, naming the quoted field in the error.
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

public class AllDamageTypeMaterialAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AllDamageTypeMaterialAdapter.CustomViewHolder target;

  @UiThread
  public AllDamageTypeMaterialAdapter$CustomViewHolder_ViewBinding(
      AllDamageTypeMaterialAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.actionTextView, "field 'actionTextView'", TextView.class);
    target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.deleteTextView, "field 'deleteTextView'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.editTextView, "field 'editTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDamageTypeMaterialAdapter.CustomViewHolder target = this.target;
    // A repeated unbind throws because target was cleared by the first call, so the holder's views
    // are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.actionTextView = null;
    target.deleteTextView = null;
    target.mainLayout = null;
    target.editTextView = null;
  }
}
