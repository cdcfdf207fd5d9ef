/*
 * Fills MyFragment1's header and entry fields by looking up each view id in the given root view
 * and checking it against the expected type. The lookup is the optional one, so an id missing from
 * the layout leaves its field null instead of throwing. unbind is empty, so the fields keep their
 * views after unbinding.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.CircularImage;

public class MyFragment1_ViewBinding implements Unbinder {
  @UiThread
  public MyFragment1_ViewBinding(MyFragment1 target, View source) {
    // The quoted field name only appears in the error message when the view found has a different
    // type.
    target.user_header_iv = Utils.findOptionalViewAsType(source, R.id.user_header_iv, "field 'user_header_iv'", CircularImage.class);
    target.nickname_tv = Utils.findOptionalViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.wait_pay_tv = Utils.findOptionalViewAsType(source, R.id.wait_pay_tv, "field 'wait_pay_tv'", TextView.class);
    target.wait_send_tv = Utils.findOptionalViewAsType(source, R.id.wait_send_tv, "field 'wait_send_tv'", TextView.class);
    target.my_selled_tv = Utils.findOptionalViewAsType(source, R.id.my_selled_tv, "field 'my_selled_tv'", TextView.class);
    target.my_orders_tv = Utils.findOptionalViewAsType(source, R.id.my_orders_tv, "field 'my_orders_tv'", TextView.class);
    target.orders_my_addr_tv = Utils.findOptionalViewAsType(source, R.id.orders_my_addr_tv, "field 'orders_my_addr_tv'", TextView.class);
    target.my_footprint_tv = Utils.findOptionalViewAsType(source, R.id.my_footprint_tv, "field 'my_footprint_tv'", TextView.class);
    target.orders_card_tv = Utils.findOptionalViewAsType(source, R.id.orders_card_tv, "field 'orders_card_tv'", TextView.class);
    target.orders_coupon_tv = Utils.findOptionalViewAsType(source, R.id.orders_coupon_tv, "field 'orders_coupon_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
