/*
 * Connects the history activity's view fields to the inflated layout: the constructor looks up
 * each id in source and assigns the match to the same-named field on target.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class FhlGameHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public FhlGameHistoryActivity_ViewBinding(FhlGameHistoryActivity target, View source) {
    target.shici_bg_img = Utils.findOptionalViewAsType(source, R.id.shici_bg_img, "field 'shici_bg_img'", ImageView.class);
    target.normal_listview = Utils.findOptionalViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    target.fhl_pk_time_tv = Utils.findOptionalViewAsType(source, R.id.fhl_pk_time_tv, "field 'fhl_pk_time_tv'", TextView.class);
    target.fhl_set_lp_tv = Utils.findOptionalViewAsType(source, R.id.fhl_set_lp_tv, "field 'fhl_set_lp_tv'", TextView.class);
    target.fhl_pk_root = Utils.findOptionalViewAsType(source, R.id.fhl_pk_root, "field 'fhl_pk_root'", View.class);
  }

  /**
   * The body is empty, so calling it leaves the target's fields pointing at their views.
   */
  @Override
  public void unbind() {
  }

}
