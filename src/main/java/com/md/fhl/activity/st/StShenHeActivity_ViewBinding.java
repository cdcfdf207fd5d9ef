/*
 * Assigns a StShenHeActivity's pager, two tab TextViews and top-bar right TextView by resource ID
 * from the given source view.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class StShenHeActivity_ViewBinding implements Unbinder {
  /**
   * The pager is looked up as R.id.st_member_vp, the same ID that StMembersActivity_ViewBinding
   * uses; each lookup is required and throws when the view is absent.
   */
  @UiThread
  public StShenHeActivity_ViewBinding(StShenHeActivity target, View source) {
    target.st_view_pager = Utils.findRequiredViewAsType(source, R.id.st_member_vp, "field 'st_view_pager'", ViewPager.class);
    target.st_nav_sort0_tv = Utils.findRequiredViewAsType(source, R.id.st_nav_sort0_tv, "field 'st_nav_sort0_tv'", TextView.class);
    target.st_nav_sort1_tv = Utils.findRequiredViewAsType(source, R.id.st_nav_sort1_tv, "field 'st_nav_sort1_tv'", TextView.class);
    target.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
