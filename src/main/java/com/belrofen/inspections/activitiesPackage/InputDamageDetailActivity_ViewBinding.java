/*
 * Connects InputDamageDetailActivity's @BindView fields to views in its layout. These are a
 * toolbar and title, three type spinners, two unit spinners, length, width and number-of-units
 * EditTexts, an AutoCompleteTextView note, yes/no radio buttons, five marker radio buttons and a
 * ScrollView. unbind clears all of them again.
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

public class InputDamageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private InputDamageDetailActivity target;

  @UiThread
  public InputDamageDetailActivity_ViewBinding(InputDamageDetailActivity target) {
    // This form uses the window's decor view as the root for every lookup, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDamageDetailActivity_ViewBinding(InputDamageDetailActivity target, View source) {
    // The target is kept before the fields are filled, so unbind can later reach the same
    // activity.
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Three AppCompatSpinner fields are bound from damageTypeSpinner, categoryTypeSpinner and
    // materialTypeSpinner.
    target.damageTypeSpinner = Utils.findRequiredViewAsType(source, R.id.damageTypeSpinner, "field 'damageTypeSpinner'", AppCompatSpinner.class);
    target.categoryTypeSpinner = Utils.findRequiredViewAsType(source, R.id.categoryTypeSpinner, "field 'categoryTypeSpinner'", AppCompatSpinner.class);
    target.materialTypeSpinner = Utils.findRequiredViewAsType(source, R.id.materialTypeSpinner, "field 'materialTypeSpinner'", AppCompatSpinner.class);
    // The width and length units are AppCompatSpinners of their own, separate from the length and
    // width EditTexts bound next.
    target.widthUnit = Utils.findRequiredViewAsType(source, R.id.widthUnit, "field 'widthUnit'", AppCompatSpinner.class);
    target.lengthUnit = Utils.findRequiredViewAsType(source, R.id.lengthUnit, "field 'lengthUnit'", AppCompatSpinner.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", EditText.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", EditText.class);
    // The note is an AutoCompleteTextView rather than a plain EditText.
    target.damageNote = Utils.findRequiredViewAsType(source, R.id.damageNote, "field 'damageNote'", AutoCompleteTextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", RadioButton.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", RadioButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The five marker fields are separate RadioButtons, each bound by its own id.
    target.marker1 = Utils.findRequiredViewAsType(source, R.id.marker1, "field 'marker1'", RadioButton.class);
    target.marker2 = Utils.findRequiredViewAsType(source, R.id.marker2, "field 'marker2'", RadioButton.class);
    target.marker3 = Utils.findRequiredViewAsType(source, R.id.marker3, "field 'marker3'", RadioButton.class);
    target.marker4 = Utils.findRequiredViewAsType(source, R.id.marker4, "field 'marker4'", RadioButton.class);
    target.marker5 = Utils.findRequiredViewAsType(source, R.id.marker5, "field 'marker5'", RadioButton.class);
    target.numberOfUnits = Utils.findRequiredViewAsType(source, R.id.numberOfUnits, "field 'numberOfUnits'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDamageDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, releasing the activity's references to
    // its views.
    target.toolbar = null;
    target.title = null;
    target.damageTypeSpinner = null;
    target.categoryTypeSpinner = null;
    target.materialTypeSpinner = null;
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
  }
}
