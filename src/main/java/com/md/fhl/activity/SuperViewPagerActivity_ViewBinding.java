/*
 * Binds the pager, the tab labels, the right-hand text, the indicator line and the top bar of a
 * SuperViewPagerActivity from a source view by resource ID. It uses ButterKnife required-view
 * lookups, which fail with an error naming the field when a view is missing or of the wrong type.
 */
package com.md.fhl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class SuperViewPagerActivity_ViewBinding implements Unbinder {
  @UiThread
  public SuperViewPagerActivity_ViewBinding(SuperViewPagerActivity target, View source) {
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.topbar_nav1_tv = Utils.findRequiredViewAsType(source, R.id.topbar_nav1_tv, "field 'topbar_nav1_tv'", TextView.class);
    target.topbar_nav2_tv = Utils.findRequiredViewAsType(source, R.id.topbar_nav2_tv, "field 'topbar_nav2_tv'", TextView.class);
    target.topbar_nav3_tv = Utils.findRequiredViewAsType(source, R.id.topbar_nav3_tv, "field 'topbar_nav3_tv'", TextView.class);
    target.topbar_nav4_tv = Utils.findRequiredViewAsType(source, R.id.topbar_nav4_tv, "field 'topbar_nav4_tv'", TextView.class);
    target.topbar_nav5_tv = Utils.findRequiredViewAsType(source, R.id.topbar_nav5_tv, "field 'topbar_nav5_tv'", TextView.class);
    target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
    target.super_topbar_line = Utils.findRequiredViewAsType(source, R.id.super_topbar_line, "field 'super_topbar_line'", ImageView.class);
    // topbar_layout is looked up as a plain View, without a type cast, to match the field's View
    // type.
    target.topbar_layout = Utils.findRequiredView(source, R.id.topbar_layout, "field 'topbar_layout'");
  }

  /**
   * unbind clears nothing, so the target keeps its view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
