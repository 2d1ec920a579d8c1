/*
 * Connects the thirteen views of a saved-marker row holder, twelve TextViews and the range
 * CardView, to its fields, and nulls all of them on unbind. ButterKnife.bind in the holder's
 * constructor builds this binding before the holder attaches click listeners to selectInfo, cancel
 * and editInfo. Those fields are therefore already set when the listeners are attached.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class SavedMarkersInfoRecyclerViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private SavedMarkersInfoRecyclerViewAdapter.CustomViewHolder target;

  @UiThread
  public SavedMarkersInfoRecyclerViewAdapter$CustomViewHolder_ViewBinding(
      SavedMarkersInfoRecyclerViewAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.damageCategory = Utils.findRequiredViewAsType(source, R.id.damageCategory, "field 'damageCategory'", TextView.class);
    target.damageMaterial = Utils.findRequiredViewAsType(source, R.id.damageMaterial, "field 'damageMaterial'", TextView.class);
    target.damageType = Utils.findRequiredViewAsType(source, R.id.damageType, "field 'damageType'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", TextView.class);
    target.numberOfUnits = Utils.findRequiredViewAsType(source, R.id.numberOfUnits, "field 'numberOfUnits'", TextView.class);
    target.hsRisk = Utils.findRequiredViewAsType(source, R.id.hsRisk, "field 'hsRisk'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    target.damageNote = Utils.findRequiredViewAsType(source, R.id.damageNote, "field 'damageNote'", TextView.class);
    target.selectInfo = Utils.findRequiredViewAsType(source, R.id.selectInfo, "field 'selectInfo'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.editInfo, "field 'editInfo'", TextView.class);
    // rangeCard is looked up as a CardView, so the layout must declare a CardView under this id,
    // or binding throws.
    target.rangeCard = Utils.findRequiredViewAsType(source, R.id.rangeCard, "field 'rangeCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedMarkersInfoRecyclerViewAdapter.CustomViewHolder target = this.target;
    // Guards against a second unbind, since the first call cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row views, so the holder must not touch them after unbind.
    target.damageCategory = null;
    target.damageMaterial = null;
    target.damageType = null;
    target.length = null;
    target.width = null;
    target.numberOfUnits = null;
    target.hsRisk = null;
    target.range = null;
    target.damageNote = null;
    target.selectInfo = null;
    target.cancel = null;
    target.editInfo = null;
    target.rangeCard = null;
  }
}
