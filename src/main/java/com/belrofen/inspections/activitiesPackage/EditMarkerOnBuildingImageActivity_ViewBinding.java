/*
 * Fills the activity's four view fields by looking up each id in a source view and casting it to
 * the field's type, and sets them back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as that source. The target is cleared on the first unbind, so a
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
import com.belrofen.inspections.designsPackage.EditMarkerBuildingImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class EditMarkerOnBuildingImageActivity_ViewBinding implements Unbinder {
  private EditMarkerOnBuildingImageActivity target;

  @UiThread
  public EditMarkerOnBuildingImageActivity_ViewBinding(EditMarkerOnBuildingImageActivity target) {
    // Without an explicit source view, the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMarkerOnBuildingImageActivity_ViewBinding(EditMarkerOnBuildingImageActivity target,
      View source) {
    this.target = target;

    // The quoted field name labels the failure raised when the id is missing or the view has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buildingImage = Utils.findRequiredViewAsType(source, R.id.buildingImage, "field 'buildingImage'", EditMarkerBuildingImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMarkerOnBuildingImageActivity target = this.target;
    // The stored target becoming null is what marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.buildingImage = null;
    target.progressBar = null;
  }
}
