/*
 * Binds MarkerImageWithDamageDetail's image view, toolbar and title from its layout, and clears
 * them again in unbind. Lookups use the window's decor view by default, and each throws if its
 * view is missing or has another type.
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

public class MarkerImageWithDamageDetail_ViewBinding implements Unbinder {
  private MarkerImageWithDamageDetail target;

  @UiThread
  public MarkerImageWithDamageDetail_ViewBinding(MarkerImageWithDamageDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerImageWithDamageDetail_ViewBinding(MarkerImageWithDamageDetail target, View source) {
    this.target = target;

    // The view must be a DamageTypeImageView, not a plain ImageView, or the lookup throws.
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", DamageTypeImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerImageWithDamageDetail target = this.target;
    // Only one unbind is allowed; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.markerImage = null;
    target.toolbar = null;
    target.title = null;
  }
}
