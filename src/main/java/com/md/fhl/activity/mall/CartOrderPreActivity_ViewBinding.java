/*
 * Assigns each CartOrderPreActivity view field the view with the matching id inside source;
 * addr_layout is looked up as a plain View, and the other fields are looked up as their declared
 * widget types.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class CartOrderPreActivity_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, and the
   * message names the field. A changed id or widget type in the layout therefore fails here at
   * once instead of leaving a field null.
   */
  @UiThread
  public CartOrderPreActivity_ViewBinding(CartOrderPreActivity target, View source) {
    target.goods_list_rootview = Utils.findRequiredViewAsType(source, R.id.goods_list_rootview, "field 'goods_list_rootview'", LinearLayout.class);
    target.goods_total_money_tv = Utils.findRequiredViewAsType(source, R.id.goods_total_money_tv, "field 'goods_total_money_tv'", TextView.class);
    target.order_yf_tv = Utils.findRequiredViewAsType(source, R.id.order_yf_tv, "field 'order_yf_tv'", TextView.class);
    target.actual_price_tv = Utils.findRequiredViewAsType(source, R.id.actual_price_tv, "field 'actual_price_tv'", TextView.class);
    target.order_use_fhy_tv = Utils.findRequiredViewAsType(source, R.id.order_use_fhy_tv, "field 'order_use_fhy_tv'", TextView.class);
    target.order_commit_tv = Utils.findRequiredViewAsType(source, R.id.order_commit_tv, "field 'order_commit_tv'", TextView.class);
    target.order_coupon_tv = Utils.findRequiredViewAsType(source, R.id.order_coupon_tv, "field 'order_coupon_tv'", TextView.class);
    target.order_fhy_tv = Utils.findRequiredViewAsType(source, R.id.order_fhy_tv, "field 'order_fhy_tv'", TextView.class);
    target.order_fhycount_lab_tv = Utils.findRequiredViewAsType(source, R.id.order_fhycount_lab_tv, "field 'order_fhycount_lab_tv'", TextView.class);
    target.order_wallet_money_tv = Utils.findRequiredViewAsType(source, R.id.order_wallet_money_tv, "field 'order_wallet_money_tv'", TextView.class);
    target.order_fhy_money_tv = Utils.findRequiredViewAsType(source, R.id.order_fhy_money_tv, "field 'order_fhy_money_tv'", TextView.class);
    target.use_fhy_cb = Utils.findRequiredViewAsType(source, R.id.use_fhy_cb, "field 'use_fhy_cb'", CheckBox.class);
    target.addr_tv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addr_tv'", TextView.class);
    target.lxr_tv = Utils.findRequiredViewAsType(source, R.id.lxr_tv, "field 'lxr_tv'", TextView.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.addr_layout = Utils.findRequiredView(source, R.id.addr_layout, "field 'addr_layout'");
  }

  /**
   * Does nothing, so the bound fields keep their views after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
