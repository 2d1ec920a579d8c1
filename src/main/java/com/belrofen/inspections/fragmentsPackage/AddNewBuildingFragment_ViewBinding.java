/*
 * Connects AddNewBuildingFragment to its inflated layout. The constructor looks up the
 * buildingImage and mapName views by id and stores them in the fragment's fields, throwing if
 * either view is missing or of another type, and unbind clears them again.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.ZoomImageView;

public class AddNewBuildingFragment_ViewBinding implements Unbinder {
  private AddNewBuildingFragment target;

  @UiThread
  public AddNewBuildingFragment_ViewBinding(AddNewBuildingFragment target, View source) {
    this.target = target;

    target.buildingImage = Utils.findRequiredViewAsType(source, R.id.buildingImage, "field 'buildingImage'", ZoomImageView.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.mapName, "field 'mapName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewBuildingFragment target = this.target;
    // Because target is cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buildingImage = null;
    target.mapName = null;
  }
}
