/*
 * Binds the activity's view fields to views looked up by id under a root view, and clears them
 * again. The one-argument constructor uses the window's decor view as the root. Each lookup goes
 * through Utils.findRequiredViewAsType with the field name for its failure message. unbind works
 * once per binding, because it drops the target reference before nulling each bound field.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class RequestNew3DModelActivity_ViewBinding implements Unbinder {
  private RequestNew3DModelActivity target;

  @UiThread
  public RequestNew3DModelActivity_ViewBinding(RequestNew3DModelActivity target) {
    // The decor view holds the content only after setContentView, so this constructor must run
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestNew3DModelActivity_ViewBinding(RequestNew3DModelActivity target, View source) {
    this.target = target;

    // Each id must exist under source and be of the listed class; the quoted text names the field
    // if the lookup fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", EditText.class);
    target.buildingAddress = Utils.findRequiredViewAsType(source, R.id.buildingAddress, "field 'buildingAddress'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.chooseFiles = Utils.findRequiredViewAsType(source, R.id.chooseFiles, "field 'chooseFiles'", TextView.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", LinearLayout.class);
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
    target.pdfsLayout = Utils.findRequiredViewAsType(source, R.id.pdfsLayout, "field 'pdfsLayout'", LinearLayout.class);
    target.pdfsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pdfsRecyclerView, "field 'pdfsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestNew3DModelActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the activity once unbinding begins.
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.accountName = null;
    target.buildingName = null;
    target.buildingAddress = null;
    target.message = null;
    target.submit = null;
    target.chooseFiles = null;
    target.imagesLayout = null;
    target.imagesRecyclerView = null;
    target.pdfsLayout = null;
    target.pdfsRecyclerView = null;
  }
}
