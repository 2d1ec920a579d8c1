/*
 * Assigns CaptureOverlayImageActivity's overlay image, preview view, preview frame, bottom layout
 * and switch fields by id, using the window's decor view unless a source view is given. A lookup
 * throws if the id is absent or the view is another type, so a layout without one of these views
 * fails during binding. unbind nulls the stored activity and all five fields, and a second call
 * throws IllegalStateException.
 */
package com.belrofen.inspections.activitiesPackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class CaptureOverlayImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means unbind has already run.
   */
  private CaptureOverlayImageActivity target;

  @UiThread
  public CaptureOverlayImageActivity_ViewBinding(CaptureOverlayImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureOverlayImageActivity_ViewBinding(CaptureOverlayImageActivity target, View source) {
    this.target = target;

    target.overlayImage = Utils.findRequiredViewAsType(source, R.id.overlayImage, "field 'overlayImage'", ImageView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.mPreviewView, "field 'mPreviewView'", PreviewView.class);
    target.cameraPreviewOuterView = Utils.findRequiredViewAsType(source, R.id.cameraPreviewOuterView, "field 'cameraPreviewOuterView'", FrameLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.swOnOff = Utils.findRequiredViewAsType(source, R.id.swOnOff, "field 'swOnOff'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureOverlayImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayImage = null;
    target.mPreviewView = null;
    target.cameraPreviewOuterView = null;
    target.bottomLayout = null;
    target.swOnOff = null;
  }
}
