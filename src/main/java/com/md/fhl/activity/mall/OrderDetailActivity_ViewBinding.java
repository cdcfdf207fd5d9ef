package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * Binds OrderDetailActivity's fields. The ids of order_commit_tv, copy_code_tv, addr_layout,
 * mobile_tv, lxr_tv and addr_tv are the cases handled in onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    target.goods_list_rootview = ViewFinder.findRequiredViewAsType(source, 2131296864, "field 'goods_list_rootview'", LinearLayout.class);
    target.goods_total_money_tv = ViewFinder.findRequiredViewAsType(source, 2131296869, "field 'goods_total_money_tv'", TextView.class);
    target.order_yf_tv = ViewFinder.findRequiredViewAsType(source, 2131297509, "field 'order_yf_tv'", TextView.class);
    target.actual_price_tv = ViewFinder.findRequiredViewAsType(source, 2131296346, "field 'actual_price_tv'", TextView.class);
    target.order_commit_tv = ViewFinder.findRequiredViewAsType(source, 2131297486, "field 'order_commit_tv'", TextView.class);
    target.order_coupon_tv = ViewFinder.findRequiredViewAsType(source, 2131297488, "field 'order_coupon_tv'", TextView.class);
    target.order_fhy_tv = ViewFinder.findRequiredViewAsType(source, 2131297491, "field 'order_fhy_tv'", TextView.class);
    target.order_fhycount_tv = ViewFinder.findRequiredViewAsType(source, 2131297493, "field 'order_fhycount_tv'", TextView.class);
    // Bound as a plain View, since only its visibility is changed.
    target.kuaidi_rootview = ViewFinder.findRequiredView(source, 2131297210, "field 'kuaidi_rootview'");
    target.kuaidi_name_tv = ViewFinder.findRequiredViewAsType(source, 2131297209, "field 'kuaidi_name_tv'", TextView.class);
    target.kuaidi_code_tv = ViewFinder.findRequiredViewAsType(source, 2131297208, "field 'kuaidi_code_tv'", TextView.class);
    target.copy_code_tv = ViewFinder.findRequiredViewAsType(source, 2131296592, "field 'copy_code_tv'", TextView.class);
    target.addr_tv = ViewFinder.findRequiredViewAsType(source, 2131296365, "field 'addr_tv'", TextView.class);
    target.lxr_tv = ViewFinder.findRequiredViewAsType(source, 2131297300, "field 'lxr_tv'", TextView.class);
    target.mobile_tv = ViewFinder.findRequiredViewAsType(source, 2131297341, "field 'mobile_tv'", TextView.class);
    // Bound as a plain View, used only as a click target.
    target.addr_layout = ViewFinder.findRequiredView(source, 2131296362, "field 'addr_layout'");
    target.order_wallet_money_tv = ViewFinder.findRequiredViewAsType(source, 2131297506, "field 'order_wallet_money_tv'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields stay assigned.
   */
  @Override
  @UiThread
  public void unbind() {
  }
}
