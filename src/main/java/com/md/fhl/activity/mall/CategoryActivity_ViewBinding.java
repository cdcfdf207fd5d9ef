/*
 * Assigns CategoryActivity's recycler_view and no_data_rl the views with matching ids in source,
 * throwing if either is missing; unbind leaves both set.
 */
package com.md.fhl.activity.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class CategoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
    target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
  }

  @Override
  public void unbind() {
  }
}
