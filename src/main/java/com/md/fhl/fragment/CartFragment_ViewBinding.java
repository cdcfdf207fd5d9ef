/*
 * Assigns the seven view fields of a CartFragment from an inflated view by resource id and casts
 * each to its declared type. A missing id or a view of the wrong type fails here, inside the
 * constructor, because each lookup is required.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class CartFragment_ViewBinding implements Unbinder {
  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    // cart_fragment is the anchor that CartFragment uses when it shows its popup.
    target.cart_fragment = Utils.findRequiredViewAsType(source, R.id.cart_fragment, "field 'cart_fragment'", RelativeLayout.class);
    target.cart_recycler_view = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'cart_recycler_view'", RecyclerView.class);
    target.cart_all_check_iv = Utils.findRequiredViewAsType(source, R.id.cart_all_check_iv, "field 'cart_all_check_iv'", ImageView.class);
    target.all_select_tv = Utils.findRequiredViewAsType(source, R.id.all_select_tv, "field 'all_select_tv'", TextView.class);
    target.cart_hj_tv = Utils.findRequiredViewAsType(source, R.id.cart_hj_tv, "field 'cart_hj_tv'", TextView.class);
    target.cart_cxj_tv = Utils.findRequiredViewAsType(source, R.id.cart_cxj_tv, "field 'cart_cxj_tv'", TextView.class);
    target.order_commit_tv = Utils.findRequiredViewAsType(source, R.id.order_commit_tv, "field 'order_commit_tv'", TextView.class);
  }

  /**
   * Leaves the bound fields set and releases nothing.
   */
  @Override
  public void unbind() {
  }
}
