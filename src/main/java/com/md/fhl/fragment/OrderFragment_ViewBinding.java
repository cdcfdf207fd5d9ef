/*
 * Sets OrderFragment's only view field, the RecyclerView, by optional id lookup, which leaves it
 * null if the id is absent; unbind is empty.
 */
package com.md.fhl.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class OrderFragment_ViewBinding implements Unbinder {
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    target.order_recycler_view = Utils.findOptionalViewAsType(source, R.id.order_recycler_view, "field 'order_recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
