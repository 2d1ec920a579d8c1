/*
 * Connects the image and remove-button fields of the 3D-model image row holder to the views with
 * the matching ids, and clears them on unbind. A missing or mistyped view makes construction fail.
 * unbind nulls its own target first, so it can run only once.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

@SuppressWarnings("unchecked")
public class Request3DModelImagesRecyclerViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private Request3DModelImagesRecyclerViewAdapter.CustomViewHolder target;

    @UiThread
    public Request3DModelImagesRecyclerViewAdapter$CustomViewHolder_ViewBinding(Request3DModelImagesRecyclerViewAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.crossLayout = Utils.findRequiredViewAsType(source, R.id.crossLayout, "field 'crossLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Request3DModelImagesRecyclerViewAdapter.CustomViewHolder target = this.target;
        // Throwing here rejects a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.crossLayout = null;
    }
}
