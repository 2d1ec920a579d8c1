/*
 * Links the form views of EditMarkerInfoActivity to its fields. Each constructor resolves every id
 * under a root view, defaulting to the window's decor view, and assigns it to the field of the
 * same name. unbind drops every reference and may run only once, because it nulls its own target
 * before clearing the fields.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class EditMarkerInfoActivity_ViewBinding implements Unbinder {
  private EditMarkerInfoActivity target;

  @UiThread
  public EditMarkerInfoActivity_ViewBinding(EditMarkerInfoActivity target) {
    // Delegates with the decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMarkerInfoActivity_ViewBinding(EditMarkerInfoActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails here with the quoted
    // field name instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Five fields are AppCompatSpinner views: three category-style spinners and two unit spinners.
    target.damageTypeSpinner = Utils.findRequiredViewAsType(source, R.id.damageTypeSpinner, "field 'damageTypeSpinner'", AppCompatSpinner.class);
    target.materialTypeSpinner = Utils.findRequiredViewAsType(source, R.id.materialTypeSpinner, "field 'materialTypeSpinner'", AppCompatSpinner.class);
    target.categoryTypeSpinner = Utils.findRequiredViewAsType(source, R.id.categoryTypeSpinner, "field 'categoryTypeSpinner'", AppCompatSpinner.class);
    target.widthUnit = Utils.findRequiredViewAsType(source, R.id.widthUnit, "field 'widthUnit'", AppCompatSpinner.class);
    target.lengthUnit = Utils.findRequiredViewAsType(source, R.id.lengthUnit, "field 'lengthUnit'", AppCompatSpinner.class);
    // Length and width are plain EditText fields, while damageNote is an AutoCompleteTextView.
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", EditText.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", EditText.class);
    target.damageNote = Utils.findRequiredViewAsType(source, R.id.damageNote, "field 'damageNote'", AutoCompleteTextView.class);
    // yes/no and marker1 to marker5 are bound as separate RadioButton fields, each looked up on
    // its own.
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", RadioButton.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", RadioButton.class);
    // The ScrollView is bound like any other field, so the activity can reach it directly.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.marker1 = Utils.findRequiredViewAsType(source, R.id.marker1, "field 'marker1'", RadioButton.class);
    target.marker2 = Utils.findRequiredViewAsType(source, R.id.marker2, "field 'marker2'", RadioButton.class);
    target.marker3 = Utils.findRequiredViewAsType(source, R.id.marker3, "field 'marker3'", RadioButton.class);
    target.marker4 = Utils.findRequiredViewAsType(source, R.id.marker4, "field 'marker4'", RadioButton.class);
    target.marker5 = Utils.findRequiredViewAsType(source, R.id.marker5, "field 'marker5'", RadioButton.class);
    // The last three fields are EditText inputs for unit count, photo series and photo number.
    target.numberOfUnits = Utils.findRequiredViewAsType(source, R.id.numberOfUnits, "field 'numberOfUnits'", EditText.class);
    target.photoSeries = Utils.findRequiredViewAsType(source, R.id.photoSeries, "field 'photoSeries'", EditText.class);
    target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photoNumber, "field 'photoNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMarkerInfoActivity target = this.target;
    // A second unbind throws because this.target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so the activity holds no view
    // references afterwards.
    target.toolbar = null;
    target.title = null;
    target.damageTypeSpinner = null;
    target.materialTypeSpinner = null;
    target.categoryTypeSpinner = null;
    target.widthUnit = null;
    target.lengthUnit = null;
    target.length = null;
    target.width = null;
    target.damageNote = null;
    target.yes = null;
    target.no = null;
    target.scrollView = null;
    target.marker1 = null;
    target.marker2 = null;
    target.marker3 = null;
    target.marker4 = null;
    target.marker5 = null;
    target.numberOfUnits = null;
    target.photoSeries = null;
    target.photoNumber = null;
  }
}
