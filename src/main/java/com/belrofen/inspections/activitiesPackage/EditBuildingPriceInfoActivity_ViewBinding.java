/*
 * Binds the six view fields of an EditBuildingPriceInfoActivity to views found by id under a
 * source view, and sets them back to null in unbind.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class EditBuildingPriceInfoActivity_ViewBinding implements Unbinder {
  private EditBuildingPriceInfoActivity target;

  @UiThread
  public EditBuildingPriceInfoActivity_ViewBinding(EditBuildingPriceInfoActivity target) {
    // The one-argument constructor uses the activity window's decor view as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBuildingPriceInfoActivity_ViewBinding(EditBuildingPriceInfoActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType fails if the id is missing or the
    // view has another type, and uses the quoted field name in its message.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.descEditText, "field 'descEditText'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chooseImageTextView = Utils.findRequiredViewAsType(source, R.id.chooseImageTextView, "field 'chooseImageTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBuildingPriceInfoActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // activity after unbind.
    this.target = null;

    target.titleEditText = null;
    target.descEditText = null;
    target.toolbar = null;
    target.title = null;
    target.chooseImageTextView = null;
    target.imageView = null;
  }
}
