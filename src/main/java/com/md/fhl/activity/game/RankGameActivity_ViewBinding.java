/*
 * Fills RankGameActivity's seven public view fields from the root view by id: the pager, two tab
 * text views, the menu icon, the drawer panel, its list and the drawer layout. Each lookup is
 * required and type-checked. A layout that lacks one of these ids, or holds the wrong view class,
 * fails at bind time with the quoted field name in the message. RankGameActivity later uses all
 * seven without null checks.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class RankGameActivity_ViewBinding implements Unbinder {
  @UiThread
  public RankGameActivity_ViewBinding(RankGameActivity target, View source) {
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.topbar_rank_day_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_day_tv, "field 'topbar_rank_day_tv'", TextView.class);
    target.topbar_rank_week_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_week_tv, "field 'topbar_rank_week_tv'", TextView.class);
    target.right_right_iv = Utils.findRequiredViewAsType(source, R.id.right_right_iv, "field 'right_right_iv'", ImageView.class);
    target.left_drawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'left_drawer'", LinearLayout.class);
    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
  }
}
