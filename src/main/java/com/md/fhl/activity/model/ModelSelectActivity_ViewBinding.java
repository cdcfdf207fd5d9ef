/*
 * Finds the view pager, the two tab text views and the back view in the source view by id and
 * stores them in the activity's public fields. Each lookup fails if the view is missing or of
 * another type.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModelSelectActivity_ViewBinding implements Unbinder {

  @UiThread
  public ModelSelectActivity_ViewBinding(ModelSelectActivity target, View source) {
    // These fields are read by getViewPager, getTabViews and the back listener set in onCreate, so
    // all four must exist in the layout.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.topbar_rank_day_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_day_tv, "field 'topbar_rank_day_tv'", TextView.class);
    target.topbar_rank_week_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_week_tv, "field 'topbar_rank_week_tv'", TextView.class);
    target.common_head_back = Utils.findRequiredViewAsType(source, R.id.common_head_back, "field 'common_head_back'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
