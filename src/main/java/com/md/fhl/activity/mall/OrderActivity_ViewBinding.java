/*
 * Butter Knife binding that fills OrderActivity's pager, underline image and five tab fields from
 * the inflated view tree. Every lookup is required, so a missing id or a wrong view type fails
 * when binding runs, not later. unbind has an empty body, so the fields keep their views.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SlideViewPager;

public class OrderActivity_ViewBinding implements Unbinder {
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    // initView dereferences these fields through initPager and initTabs, so binding must happen
    // before it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_view_pager, "field 'mViewPager'", SlideViewPager.class);
    target.order_topbar_line = Utils.findRequiredViewAsType(source, R.id.order_topbar_line, "field 'order_topbar_line'", ImageView.class);
    target.my_order_all_tv = Utils.findRequiredViewAsType(source, R.id.my_order_all_tv, "field 'my_order_all_tv'", TextView.class);
    target.my_order_wait_pay_tv = Utils.findRequiredViewAsType(source, R.id.my_order_wait_pay_tv, "field 'my_order_wait_pay_tv'", TextView.class);
    target.my_order_wait_send_tv = Utils.findRequiredViewAsType(source, R.id.my_order_wait_send_tv, "field 'my_order_wait_send_tv'", TextView.class);
    target.my_order_wait_take_tv = Utils.findRequiredViewAsType(source, R.id.my_order_wait_take_tv, "field 'my_order_wait_take_tv'", TextView.class);
    target.my_order_wait_comment_tv = Utils.findRequiredViewAsType(source, R.id.my_order_wait_comment_tv, "field 'my_order_wait_comment_tv'", TextView.class);
  }

  @Override
  @UiThread
  public void unbind() {
  }
}
