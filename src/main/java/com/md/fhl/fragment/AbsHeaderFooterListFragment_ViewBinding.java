/*
 * Binds the list view and the empty-state view of AbsHeaderFooterListFragment from the inflated
 * layout.
 */
package com.md.fhl.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeHeaderFooterRv;

public class AbsHeaderFooterListFragment_ViewBinding implements Unbinder {
  @UiThread
  public AbsHeaderFooterListFragment_ViewBinding(AbsHeaderFooterListFragment target,
      View source) {
    // ButterKnife's findRequiredView calls throw if the id is absent, so the layout must contain
    // both views.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeHeaderFooterRv.class);
    target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
  }

  @Override
  public void unbind() {
  }
}
