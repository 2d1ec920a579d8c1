/*
 * Looks up each required view of a list row by its id and stores it in the matching field of a
 * CustomViewHolder, then clears those fields again when unbind is called. The constructor does all
 * the lookups from the row's source view in one pass, and unbind reverses them. The binding holds
 * the holder until unbind, and unbind may succeed only once; a second call throws.
 */
package com.belrofen.inspections.adaptersPackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AllBuildingInspectionRecyclerView$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private AllBuildingInspectionRecyclerView.CustomViewHolder target;

  /**
   * Must run on the UI thread, and every id below must exist in the source view's hierarchy, or
   * construction fails part way with some fields already set.
   */
  @UiThread
  public AllBuildingInspectionRecyclerView$CustomViewHolder_ViewBinding(
      AllBuildingInspectionRecyclerView.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field text is only used to describe the failure.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.projectManager = Utils.findRequiredViewAsType(source, R.id.projectManager, "field 'projectManager'", TextView.class);
    target.inspectionStartTime = Utils.findRequiredViewAsType(source, R.id.inspectionStartTime, "field 'inspectionStartTime'", TextView.class);
    target.inspectorName = Utils.findRequiredViewAsType(source, R.id.inspectorName, "field 'inspectorName'", TextView.class);
    target.deleteProject = Utils.findRequiredViewAsType(source, R.id.deleteProject, "field 'deleteProject'", LinearLayout.class);
    target.editProject = Utils.findRequiredViewAsType(source, R.id.editProject, "field 'editProject'", LinearLayout.class);
    target.localBuildingDetail = Utils.findRequiredViewAsType(source, R.id.localBuildingDetail, "field 'localBuildingDetail'", LinearLayout.class);
    target.afterInspectionLayout = Utils.findRequiredViewAsType(source, R.id.afterInspectionLayout, "field 'afterInspectionLayout'", LinearLayout.class);
    target.addBuildingMap = Utils.findRequiredViewAsType(source, R.id.addBuildingMap, "field 'addBuildingMap'", LinearLayout.class);
    target.exportInspectionText = Utils.findRequiredViewAsType(source, R.id.exportInspectionText, "field 'exportInspectionText'", TextView.class);
    target.importBuildingMapsText = Utils.findRequiredViewAsType(source, R.id.importBuildingMapsText, "field 'importBuildingMapsText'", TextView.class);
    target.importInspectionText = Utils.findRequiredViewAsType(source, R.id.importInspectionText, "field 'importInspectionText'", TextView.class);
    target.editProjectText = Utils.findRequiredViewAsType(source, R.id.editProjectText, "field 'editProjectText'", TextView.class);
    target.deleteProjectText = Utils.findRequiredViewAsType(source, R.id.deleteProjectText, "field 'deleteProjectText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.importInspection = Utils.findRequiredViewAsType(source, R.id.importInspection, "field 'importInspection'", LinearLayout.class);
    target.exportInspection = Utils.findRequiredViewAsType(source, R.id.exportInspection, "field 'exportInspection'", LinearLayout.class);
    target.importBuildingMaps = Utils.findRequiredViewAsType(source, R.id.importBuildingMaps, "field 'importBuildingMaps'", LinearLayout.class);
    target.clearLocalData = Utils.findRequiredViewAsType(source, R.id.clearLocalData, "field 'clearLocalData'", LinearLayout.class);
    target.copyLocalDataLayout = Utils.findRequiredViewAsType(source, R.id.copyLocalDataLayout, "field 'copyLocalDataLayout'", LinearLayout.class);
    target.copyLocalData = Utils.findRequiredViewAsType(source, R.id.copyLocalData, "field 'copyLocalData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBuildingInspectionRecyclerView.CustomViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so even an exception while clearing fields leaves
    // it marked as unbound.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder stops referencing the row's
    // views.
    target.name = null;
    target.projectManager = null;
    target.inspectionStartTime = null;
    target.inspectorName = null;
    target.deleteProject = null;
    target.editProject = null;
    target.localBuildingDetail = null;
    target.afterInspectionLayout = null;
    target.addBuildingMap = null;
    target.exportInspectionText = null;
    target.importBuildingMapsText = null;
    target.importInspectionText = null;
    target.editProjectText = null;
    target.deleteProjectText = null;
    target.bottomLayout = null;
    target.importInspection = null;
    target.exportInspection = null;
    target.importBuildingMaps = null;
    target.clearLocalData = null;
    target.copyLocalDataLayout = null;
    target.copyLocalData = null;
  }
}
