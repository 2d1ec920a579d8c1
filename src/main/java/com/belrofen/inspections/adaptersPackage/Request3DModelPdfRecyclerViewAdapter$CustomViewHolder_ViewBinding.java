package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

/**
 * View binding for the PDF holder. All three views are required with matching types, or holder
 * creation fails.
 */
@SuppressWarnings("unchecked")
public class Request3DModelPdfRecyclerViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private Request3DModelPdfRecyclerViewAdapter.CustomViewHolder target;

    @UiThread
    public Request3DModelPdfRecyclerViewAdapter$CustomViewHolder_ViewBinding(Request3DModelPdfRecyclerViewAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.pdfDetail = Utils.findRequiredViewAsType(source, R.id.pdfDetail, "field 'pdfDetail'", TextView.class);
        target.openPDF = Utils.findRequiredViewAsType(source, R.id.openPDF, "field 'openPDF'", TextView.class);
        target.crossLayout = Utils.findRequiredViewAsType(source, R.id.crossLayout, "field 'crossLayout'", LinearLayout.class);
    }

    /**
     * Unbinding clears the three view fields. A repeat call throws, because the target was already
     * dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        Request3DModelPdfRecyclerViewAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfDetail = null;
        target.openPDF = null;
        target.crossLayout = null;
    }
}
