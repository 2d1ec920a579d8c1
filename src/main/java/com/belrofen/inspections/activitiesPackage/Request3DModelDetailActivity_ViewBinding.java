/*
 * Connects the fields of Request3DModelDetailActivity to the views with matching ids and releases
 * them in unbind. Construction looks up all seventeen views at once, so the layout must hold each
 * of them. unbind sets every one of those fields back to null and forgets the activity.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class Request3DModelDetailActivity_ViewBinding implements Unbinder {
  private Request3DModelDetailActivity target;

  @UiThread
  public Request3DModelDetailActivity_ViewBinding(Request3DModelDetailActivity target) {
    // Searches from the decor view, the root of the window, so the call must come after
    // setContentView has attached the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Request3DModelDetailActivity_ViewBinding(Request3DModelDetailActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field named in the
    // message. The order of the lookups makes no difference.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", TextView.class);
    target.buildingAddress = Utils.findRequiredViewAsType(source, R.id.buildingAddress, "field 'buildingAddress'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.downloadData = Utils.findRequiredViewAsType(source, R.id.downloadData, "field 'downloadData'", TextView.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", LinearLayout.class);
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
    target.optionalLayout = Utils.findRequiredViewAsType(source, R.id.optionalLayout, "field 'optionalLayout'", LinearLayout.class);
    target.pdfsLayout = Utils.findRequiredViewAsType(source, R.id.pdfsLayout, "field 'pdfsLayout'", LinearLayout.class);
    target.pdfsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pdfsRecyclerView, "field 'pdfsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Request3DModelDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so the fields are
    // never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be collected even if the activity object is still
    // referenced.
    target.toolbar = null;
    target.mainLayout = null;
    target.title = null;
    target.time = null;
    target.name = null;
    target.username = null;
    target.phoneNumber = null;
    target.email = null;
    target.buildingName = null;
    target.buildingAddress = null;
    target.message = null;
    target.downloadData = null;
    target.imagesLayout = null;
    target.imagesRecyclerView = null;
    target.optionalLayout = null;
    target.pdfsLayout = null;
    target.pdfsRecyclerView = null;
  }
}
