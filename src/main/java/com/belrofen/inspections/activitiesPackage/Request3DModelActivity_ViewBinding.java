/*
 * Binds the view fields of Request3DModelActivity to views found by id in a source view, and sets
 * them back to null in unbind. The one-argument constructor uses the window's decor view as the
 * source, so lookups cover the whole activity layout.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class Request3DModelActivity_ViewBinding implements Unbinder {
  private Request3DModelActivity target;

  @UiThread
  public Request3DModelActivity_ViewBinding(Request3DModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Request3DModelActivity_ViewBinding(Request3DModelActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another class, and the string
    // names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.request3DModel = Utils.findRequiredViewAsType(source, R.id.request3DModel, "field 'request3DModel'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Request3DModelActivity target = this.target;
    // Clearing target before the fields means a second call to unbind finds null and throws, so
    // each binding object can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.title = null;
    target.request3DModel = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.message = null;
    target.noDataLayout = null;
  }
}
