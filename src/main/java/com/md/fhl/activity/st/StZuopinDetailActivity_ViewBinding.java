/*
 * Fills eighteen view fields of a StZuopinDetailActivity from the given source view. These are a
 * background image, a set of nav_ TextViews and LinearLayouts, another ImageView, a ListView, a
 * comment EditText with its send TextView, and a bottom container. Every lookup is required, so
 * each ID must exist in the layout with the stated class or the constructor throws.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class StZuopinDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public StZuopinDetailActivity_ViewBinding(StZuopinDetailActivity target, View source) {
    target.shici_detail_bgimg = Utils.findRequiredViewAsType(source, R.id.shici_detail_bgimg, "field 'shici_detail_bgimg'", ImageView.class);
    target.nav_add_friend_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_friend_tv, "field 'nav_add_friend_tv'", TextView.class);
    target.nav_add_score_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_score_tv, "field 'nav_add_score_tv'", TextView.class);
    // The guanzhu, collect, update and del entries are each bound twice, once as a _tv TextView
    // here and once as a _ll LinearLayout below, and each under its own ID.
    target.nav_add_guanzhu_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_guanzhu_tv, "field 'nav_add_guanzhu_tv'", TextView.class);
    target.nav_add_collect_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_collect_tv, "field 'nav_add_collect_tv'", TextView.class);
    target.nav_add_pl_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_pl_tv, "field 'nav_add_pl_tv'", TextView.class);
    target.nav_update_tv = Utils.findRequiredViewAsType(source, R.id.nav_update_tv, "field 'nav_update_tv'", TextView.class);
    target.nav_del_tv = Utils.findRequiredViewAsType(source, R.id.nav_del_tv, "field 'nav_del_tv'", TextView.class);
    target.syq_right_iv = Utils.findRequiredViewAsType(source, R.id.syq_right_iv, "field 'syq_right_iv'", ImageView.class);
    target.nav_add_guanzhu_ll = Utils.findRequiredViewAsType(source, R.id.nav_add_guanzhu_ll, "field 'nav_add_guanzhu_ll'", LinearLayout.class);
    target.nav_add_collect_ll = Utils.findRequiredViewAsType(source, R.id.nav_add_collect_ll, "field 'nav_add_collect_ll'", LinearLayout.class);
    target.nav_update_ll = Utils.findRequiredViewAsType(source, R.id.nav_update_ll, "field 'nav_update_ll'", LinearLayout.class);
    target.nav_del_ll = Utils.findRequiredViewAsType(source, R.id.nav_del_ll, "field 'nav_del_ll'", LinearLayout.class);
    // normal_listview must be a ListView; a different widget under that ID fails the type check.
    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    target.usershici_detail_zan_img = Utils.findRequiredViewAsType(source, R.id.usershici_detail_zan_img, "field 'usershici_detail_zan_img'", ImageView.class);
    // comment_content_et and comment_send_tv are bound as separate views, an EditText and a
    // TextView.
    target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
    target.comment_send_tv = Utils.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
    // findRequiredView returns a plain View without a type check, so bottom_layout accepts any
    // widget and its field type cannot be narrower than View.
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
  }

  @Override
  public void unbind() {
  }
}
