/*
 * Connects the holder's five view fields to the views with the matching ids in an inflated row,
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has another type. unbind works
 * once per binding: it nulls the stored target first, so a second call finds nothing and throws.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

@SuppressWarnings("unchecked")
public class OnlineMarkersRecyclerViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private OnlineMarkersRecyclerViewAdapter.CustomViewHolder target;

    @UiThread
    public OnlineMarkersRecyclerViewAdapter$CustomViewHolder_ViewBinding(OnlineMarkersRecyclerViewAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.markerImage = Utils.findRequiredViewAsType(source, R.id.markerImage, "field 'markerImage'", ImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
        target.outerLayout = Utils.findRequiredViewAsType(source, R.id.outerLayout, "field 'outerLayout'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineMarkersRecyclerViewAdapter.CustomViewHolder target = this.target;
        // A null target means unbind already ran, so this turns a repeated unbind into an
        // immediate error instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.markerImage = null;
        target.mainLayout = null;
        target.outerLayout = null;
        target.progress = null;
    }
}
