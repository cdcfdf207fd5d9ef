/*
 * Assigns a StGroupActivity's pager, three tab TextViews and top-bar right TextView, looking up
 * each one by resource ID inside the given source view.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class StGroupActivity_ViewBinding implements Unbinder {
  /**
   * Butter Knife's findRequiredViewAsType throws if an ID is absent from source or the view is not
   * of the requested class, and puts the quoted field name in the message, so the layout must hold
   * all five views.
   */
  @UiThread
  public StGroupActivity_ViewBinding(StGroupActivity target, View source) {
    target.st_view_pager = Utils.findRequiredViewAsType(source, R.id.st_view_pager, "field 'st_view_pager'", ViewPager.class);
    target.topbar_newest_tv = Utils.findRequiredViewAsType(source, R.id.topbar_newest_tv, "field 'topbar_newest_tv'", TextView.class);
    target.topbar_hot_tv = Utils.findRequiredViewAsType(source, R.id.topbar_hot_tv, "field 'topbar_hot_tv'", TextView.class);
    target.topbar_fhy_tv = Utils.findRequiredViewAsType(source, R.id.topbar_fhy_tv, "field 'topbar_fhy_tv'", TextView.class);
    target.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
