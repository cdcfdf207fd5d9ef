/*
 * Assigns a StMembersActivity's pager, three tab TextViews and top-bar right TextView by resource
 * ID from the given source view.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class StMembersActivity_ViewBinding implements Unbinder {
  /**
   * The pager field st_view_pager is bound to R.id.st_member_vp, not to an ID of the same name;
   * every lookup is required, so a missing view or one of the wrong type throws.
   */
  @UiThread
  public StMembersActivity_ViewBinding(StMembersActivity target, View source) {
    target.st_view_pager = Utils.findRequiredViewAsType(source, R.id.st_member_vp, "field 'st_view_pager'", ViewPager.class);
    target.st_nav_sort0_tv = Utils.findRequiredViewAsType(source, R.id.st_nav_sort0_tv, "field 'st_nav_sort0_tv'", TextView.class);
    target.st_nav_sort1_tv = Utils.findRequiredViewAsType(source, R.id.st_nav_sort1_tv, "field 'st_nav_sort1_tv'", TextView.class);
    target.st_nav_sort2_tv = Utils.findRequiredViewAsType(source, R.id.st_nav_sort2_tv, "field 'st_nav_sort2_tv'", TextView.class);
    target.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
