/*
 * Fills MoreGameActivity's three public view fields from the given root view by id: the pager and
 * the two tab text views. Each lookup is required, so a missing id or a wrong view type fails with
 * an exception naming the field.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class MoreGameActivity_ViewBinding implements Unbinder {
  @UiThread
  public MoreGameActivity_ViewBinding(MoreGameActivity target, View source) {
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.topbar_rank_day_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_day_tv, "field 'topbar_rank_day_tv'", TextView.class);
    target.topbar_rank_week_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_week_tv, "field 'topbar_rank_week_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
