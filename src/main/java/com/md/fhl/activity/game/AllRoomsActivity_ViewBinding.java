/*
 * Looks up the view pager, back text and ranking text of AllRoomsActivity by id and stores them in
 * its matching public fields. Each lookup throws if the view is missing or has another type.
 * unbind leaves the fields set.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class AllRoomsActivity_ViewBinding implements Unbinder {
  @UiThread
  public AllRoomsActivity_ViewBinding(AllRoomsActivity target, View source) {
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.common_head_back = Utils.findRequiredViewAsType(source, R.id.common_head_back, "field 'common_head_back'", TextView.class);
    target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
