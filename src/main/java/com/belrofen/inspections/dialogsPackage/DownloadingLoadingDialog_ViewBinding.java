/*
 * Binds the item-count text, percentage text, title and seek bar of DownloadingLoadingDialog from
 * its layout, and nulls them on unbind. Binding throws if any of the four ids is missing or has a
 * different type.
 */
package com.belrofen.inspections.dialogsPackage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class DownloadingLoadingDialog_ViewBinding implements Unbinder {
  private DownloadingLoadingDialog target;

  @UiThread
  public DownloadingLoadingDialog_ViewBinding(DownloadingLoadingDialog target, View source) {
    this.target = target;

    target.itemsText = Utils.findRequiredViewAsType(source, R.id.itemsText, "field 'itemsText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The seek bar must be an AppCompatSeekBar, because the dialog sets its range to 0 to 100 and
    // installs a touch listener on it.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingLoadingDialog target = this.target;
    // Throws on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsText = null;
    target.progressText = null;
    target.title = null;
    target.seekBar = null;
  }
}
