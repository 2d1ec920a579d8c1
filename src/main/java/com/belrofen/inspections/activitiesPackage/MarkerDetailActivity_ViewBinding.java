/*
 * Connects MarkerDetailActivity's view fields to the views in its layout and clears them again.
 * The constructors look up each view by id under a root view, which is the window's decor view by
 * default, and assign it to the matching field; unbind sets them all back to null. The activity's
 * view fields are usable only between those two calls.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class MarkerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the bindings as cleared.
   */
  private MarkerDetailActivity target;

  @UiThread
  public MarkerDetailActivity_ViewBinding(MarkerDetailActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerDetailActivity_ViewBinding(MarkerDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the field named
    // in the message, and never leaves a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.photoCode = Utils.findRequiredViewAsType(source, R.id.photoCode, "field 'photoCode'", TextView.class);
    target.damageNote = Utils.findRequiredViewAsType(source, R.id.damageNote, "field 'damageNote'", TextView.class);
    target.risk = Utils.findRequiredViewAsType(source, R.id.risk, "field 'risk'", TextView.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.damageType = Utils.findRequiredViewAsType(source, R.id.damageType, "field 'damageType'", TextView.class);
    target.damageMaterial = Utils.findRequiredViewAsType(source, R.id.damageMaterial, "field 'damageMaterial'", TextView.class);
    target.numberOfUnits = Utils.findRequiredViewAsType(source, R.id.numberOfUnits, "field 'numberOfUnits'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    target.damageCategory = Utils.findRequiredViewAsType(source, R.id.damageCategory, "field 'damageCategory'", TextView.class);
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.noteLayout, "field 'noteLayout'", LinearLayout.class);
    target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
    target.markeImageLayout = Utils.findRequiredViewAsType(source, R.id.markeImageLayout, "field 'markeImageLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDetailActivity target = this.target;
    // A second unbind fails at once, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.title = null;
    target.photoCode = null;
    target.damageNote = null;
    target.risk = null;
    target.width = null;
    target.length = null;
    target.damageType = null;
    target.damageMaterial = null;
    target.numberOfUnits = null;
    target.range = null;
    target.damageCategory = null;
    target.noteLayout = null;
    target.markerImage = null;
    target.markeImageLayout = null;
  }
}
