/*
 * Assigns a StZuoPinActivity's pager, five nav TextViews and top-bar right TextView by resource ID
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

public class StZuoPinActivity_ViewBinding implements Unbinder {
  /**
   * The pager comes from R.id.shici_view_pager. All seven lookups are required, so the layout must
   * contain shici_nav_sort4_tv even though the activity hides it, or construction throws; a view
   * of the wrong class also throws.
   */
  @UiThread
  public StZuoPinActivity_ViewBinding(StZuoPinActivity target, View source) {
    target.st_view_pager = Utils.findRequiredViewAsType(source, R.id.shici_view_pager, "field 'st_view_pager'", ViewPager.class);
    target.shici_nav_sort0_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort0_tv, "field 'shici_nav_sort0_tv'", TextView.class);
    target.shici_nav_sort1_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort1_tv, "field 'shici_nav_sort1_tv'", TextView.class);
    target.shici_nav_sort2_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort2_tv, "field 'shici_nav_sort2_tv'", TextView.class);
    target.shici_nav_sort3_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort3_tv, "field 'shici_nav_sort3_tv'", TextView.class);
    target.shici_nav_sort4_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort4_tv, "field 'shici_nav_sort4_tv'", TextView.class);
    target.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
