/*
 * Links four fields of EditMarkerImageActivity to their views: the constructors look up each
 * required id under a root view and assign the field, and unbind clears them. unbind works once; a
 * second call throws.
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
import com.belrofen.inspections.designsPackage.EditMarkerDetailImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class EditMarkerImageActivity_ViewBinding implements Unbinder {
  private EditMarkerImageActivity target;

  @UiThread
  public EditMarkerImageActivity_ViewBinding(EditMarkerImageActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMarkerImageActivity_ViewBinding(EditMarkerImageActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails with an error naming the field in the quoted text.
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", EditMarkerDetailImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMarkerImageActivity target = this.target;
    // target is nulled first, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markerImage = null;
    target.toolbar = null;
    target.title = null;
    target.progress = null;
  }
}
