/*
 * Looks up the activity's toolbar, title and marker image view by id under a root view and assigns
 * them to its fields; unbind sets those fields back to null.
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
import com.belrofen.inspections.designsPackage.ShowMultipleMarkersImageView;

public class SaveAndSyncDataActivity_ViewBinding implements Unbinder {
    private SaveAndSyncDataActivity target;

    @UiThread
    public SaveAndSyncDataActivity_ViewBinding(SaveAndSyncDataActivity target) {
        // Using the window's decor view as the root means this must run after setContentView, or
        // the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveAndSyncDataActivity_ViewBinding(SaveAndSyncDataActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buildingImage = Utils.findRequiredViewAsType(source, R.id.buildingImage, "field 'buildingImage'", ShowMultipleMarkersImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveAndSyncDataActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.buildingImage = null;
    }
}
