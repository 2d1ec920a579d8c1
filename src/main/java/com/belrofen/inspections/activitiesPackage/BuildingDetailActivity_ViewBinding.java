/*
 * Sets the activity's bound view fields to views found by id under a root view, and unbind sets
 * them back to null. The one-argument constructor uses the window's decor view as the root. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which fails with an exception naming the field
 * if the view is missing or has another type. Binding must happen after setContentView, as
 * onCreate does through ButterKnife.bind.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class BuildingDetailActivity_ViewBinding implements Unbinder {
    private BuildingDetailActivity target;

    @UiThread
    public BuildingDetailActivity_ViewBinding(BuildingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuildingDetailActivity_ViewBinding(BuildingDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.photoSeries = Utils.findRequiredViewAsType(source, R.id.photoSeries, "field 'photoSeries'", EditText.class);
        target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photoNumber, "field 'photoNumber'", EditText.class);
        target.chooseMarkerInfo = Utils.findRequiredViewAsType(source, R.id.chooseMarkerInfo, "field 'chooseMarkerInfo'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuildingDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so this binding cannot be reused afterwards.
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.photoSeries = null;
        target.photoNumber = null;
        target.chooseMarkerInfo = null;
        target.viewPager = null;
        target.bottomLayout = null;
    }
}
