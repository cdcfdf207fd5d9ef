/*
 * Binds the five AnswerRankActivity view fields from a source view by id, each found and cast to
 * its field's type through ButterKnife's findRequiredViewAsType. That call throws when a view is
 * missing or has the wrong type, so every id must exist in the inflated layout.
 */
package com.md.fhl.activity.ss;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnswerRankActivity_ViewBinding implements Unbinder {
  @UiThread
  public AnswerRankActivity_ViewBinding(AnswerRankActivity target, View source) {
    // Order matters only for which missing view is reported first; each lookup is independent.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.right_right_iv = Utils.findRequiredViewAsType(source, R.id.right_right_iv, "field 'right_right_iv'", ImageView.class);
    target.left_drawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'left_drawer'", LinearLayout.class);
    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
  }

  /**
   * unbind leaves all five fields set, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
