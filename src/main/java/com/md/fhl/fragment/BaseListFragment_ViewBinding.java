/*
 * Binds the recycler_view and no_data_rl fields of a BaseListFragment from an inflated view by
 * resource id, casting recycler_view to SwipeRecyclerView; unbind leaves both fields set.
 */
package com.md.fhl.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
    target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
  }

  @Override
  public void unbind() {
  }
}
