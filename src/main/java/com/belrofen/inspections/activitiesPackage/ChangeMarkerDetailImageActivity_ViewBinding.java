/*
 * Ties a ChangeMarkerDetailImageActivity to its views for ButterKnife. The constructors fill the
 * activity's fields, and unbind sets them back to null and forgets the activity. The one-argument
 * form searches the window's decor view, so the content view must already be set.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.DamageTypeImageView;

/**
 * Binds the toolbar, the title and the marker image by id; each lookup is required.
 */
public class ChangeMarkerDetailImageActivity_ViewBinding implements Unbinder {
  private ChangeMarkerDetailImageActivity target;

  @UiThread
  public ChangeMarkerDetailImageActivity_ViewBinding(ChangeMarkerDetailImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMarkerDetailImageActivity_ViewBinding(ChangeMarkerDetailImageActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The found view is cast to DamageTypeImageView, so the layout's markerImage must be that
    // class or a subclass of it.
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", DamageTypeImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMarkerDetailImageActivity target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.markerImage = null;
  }
}
