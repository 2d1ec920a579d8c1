/*
 * Connects an AfterInspectionActivity to its layout through ButterKnife's Unbinder. The
 * constructor looks up the toolbar, title, spinner, message and list views by id and stores them
 * in the activity's fields, and unbind clears those fields again. The one-argument constructor
 * searches the window's decor view, so it only works once the activity's content view is set.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AfterInspectionActivity_ViewBinding implements Unbinder {
  private AfterInspectionActivity target;

  @UiThread
  public AfterInspectionActivity_ViewBinding(AfterInspectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterInspectionActivity_ViewBinding(AfterInspectionActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here rather than
    // later on use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterInspectionActivity target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.spinner = null;
    target.message = null;
    target.recyclerView = null;
  }
}
