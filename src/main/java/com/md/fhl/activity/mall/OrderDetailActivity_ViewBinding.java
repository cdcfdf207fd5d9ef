/*
 * Butter Knife binding that assigns every view field used by OrderDetailActivity's bindDetail and
 * onClick, looking each one up by id in the inflated layout. findRequiredViewAsType fails at once
 * when an id is absent or its view has another type. kuaidi_rootview and addr_layout use
 * findRequiredView, which only requires them to exist, because both are plain View fields. The
 * string passed with each lookup names the field in the error message. unbind has an empty body,
 * so the target fields are never cleared.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Must be a LinearLayout, because bindDetail adds one inflated row per ordered item to it.
    target.goods_list_rootview = Utils.findRequiredViewAsType(source, R.id.goods_list_rootview, "field 'goods_list_rootview'", LinearLayout.class);
    target.goods_total_money_tv = Utils.findRequiredViewAsType(source, R.id.goods_total_money_tv, "field 'goods_total_money_tv'", TextView.class);
    target.order_yf_tv = Utils.findRequiredViewAsType(source, R.id.order_yf_tv, "field 'order_yf_tv'", TextView.class);
    target.actual_price_tv = Utils.findRequiredViewAsType(source, R.id.actual_price_tv, "field 'actual_price_tv'", TextView.class);
    target.order_commit_tv = Utils.findRequiredViewAsType(source, R.id.order_commit_tv, "field 'order_commit_tv'", TextView.class);
    target.order_coupon_tv = Utils.findRequiredViewAsType(source, R.id.order_coupon_tv, "field 'order_coupon_tv'", TextView.class);
    target.order_fhy_tv = Utils.findRequiredViewAsType(source, R.id.order_fhy_tv, "field 'order_fhy_tv'", TextView.class);
    target.order_fhycount_tv = Utils.findRequiredViewAsType(source, R.id.order_fhycount_tv, "field 'order_fhycount_tv'", TextView.class);
    target.kuaidi_rootview = Utils.findRequiredView(source, R.id.kuaidi_rootview, "field 'kuaidi_rootview'");
    target.kuaidi_name_tv = Utils.findRequiredViewAsType(source, R.id.kuaidi_name_tv, "field 'kuaidi_name_tv'", TextView.class);
    target.kuaidi_code_tv = Utils.findRequiredViewAsType(source, R.id.kuaidi_code_tv, "field 'kuaidi_code_tv'", TextView.class);
    target.copy_code_tv = Utils.findRequiredViewAsType(source, R.id.copy_code_tv, "field 'copy_code_tv'", TextView.class);
    target.addr_tv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addr_tv'", TextView.class);
    target.lxr_tv = Utils.findRequiredViewAsType(source, R.id.lxr_tv, "field 'lxr_tv'", TextView.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.addr_layout = Utils.findRequiredView(source, R.id.addr_layout, "field 'addr_layout'");
    target.order_wallet_money_tv = Utils.findRequiredViewAsType(source, R.id.order_wallet_money_tv, "field 'order_wallet_money_tv'", TextView.class);
  }

  @Override
  @UiThread
  public void unbind() {
  }
}
