/*
 * Assigns BuildingWithMarkersActivity's toolbar, title, message and recyclerView fields from views
 * looked up by id, using the window's decor view unless a source view is given. A missing id or a
 * wrong view type throws during construction. unbind nulls the stored activity and its four
 * fields, and a second call throws IllegalStateException.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class BuildingWithMarkersActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BuildingWithMarkersActivity target;

  @UiThread
  public BuildingWithMarkersActivity_ViewBinding(BuildingWithMarkersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingWithMarkersActivity_ViewBinding(BuildingWithMarkersActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingWithMarkersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.message = null;
    target.recyclerView = null;
  }
}
