/*
 * ButterKnife view binding for MainActivity. The constructor finds the four views by id under the
 * window's decor view, or under a given root, and assigns them to the activity's fields. It throws
 * if a required view is missing or has the wrong type. unbind sets those fields back to null and
 * may be called only once.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The one-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted field names appear only in the error thrown when a view is missing.
        target.navigationFragment = Utils.findRequiredView(source, R.id.navigationFragment, "field 'navigationFragment'");
        target.mainDrawerlayout = Utils.findRequiredViewAsType(source, R.id.mainDrawerlayout, "field 'mainDrawerlayout'", DrawerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationFragment = null;
        target.mainDrawerlayout = null;
        target.recyclerView = null;
        target.toolbar = null;
    }
}
