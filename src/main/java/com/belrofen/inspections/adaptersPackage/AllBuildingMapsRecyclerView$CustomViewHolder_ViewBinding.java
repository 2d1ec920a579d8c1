/*
 * Binds the four views of a building map row (delete and rename labels, name text and image) into
 * the fields of an AllBuildingMapsRecyclerView.CustomViewHolder, and clears them on unbind. Each
 * view is looked up by id in the source view through Utils.findRequiredViewAsType, which throws if
 * the view is missing or of another class and names the quoted field in that error.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AllBuildingMapsRecyclerView$CustomViewHolder_ViewBinding implements Unbinder {
  private AllBuildingMapsRecyclerView.CustomViewHolder target;

  @UiThread
  public AllBuildingMapsRecyclerView$CustomViewHolder_ViewBinding(
      AllBuildingMapsRecyclerView.CustomViewHolder target, View source) {
    this.target = target;

    target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.deleteTextView, "field 'deleteTextView'", TextView.class);
    target.renameTextView = Utils.findRequiredViewAsType(source, R.id.renameTextView, "field 'renameTextView'", TextView.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.mapName, "field 'mapName'", TextView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.mapImage, "field 'mapImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBuildingMapsRecyclerView.CustomViewHolder target = this.target;
    // A second unbind throws rather than passing quietly, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteTextView = null;
    target.renameTextView = null;
    target.mapName = null;
    target.mapImage = null;
  }
}
