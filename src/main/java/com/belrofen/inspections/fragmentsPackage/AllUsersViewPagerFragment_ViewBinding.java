/*
 * Connects AllUsersViewPagerFragment to its inflated layout. The constructor looks up the swipe
 * layout, the list, the message text and the empty-state layout by id, casts each to its field
 * type and stores it in the fragment, throwing if a view is missing or of another type. unbind
 * releases those references and can run only once.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.inspections.R;

public class AllUsersViewPagerFragment_ViewBinding implements Unbinder {
  private AllUsersViewPagerFragment target;

  @UiThread
  public AllUsersViewPagerFragment_ViewBinding(AllUsersViewPagerFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.message = null;
    target.noDataLayout = null;
  }
}
