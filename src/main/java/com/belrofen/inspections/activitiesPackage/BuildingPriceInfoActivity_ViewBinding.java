/*
 * Assigns BuildingPriceInfoActivity's six view fields from views looked up by id in a source view,
 * and clears them again. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup throws if the id is missing or the view has another type, so binding fails
 * at once rather than leaving a null field. unbind works only once: it nulls the stored activity
 * before clearing the fields, so a second call throws IllegalStateException.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BuildingPriceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private BuildingPriceInfoActivity target;

  @UiThread
  public BuildingPriceInfoActivity_ViewBinding(BuildingPriceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingPriceInfoActivity_ViewBinding(BuildingPriceInfoActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingPriceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descTextView = null;
    target.toolbar = null;
    target.title = null;
    target.imageView = null;
    target.progressBar = null;
  }
}
