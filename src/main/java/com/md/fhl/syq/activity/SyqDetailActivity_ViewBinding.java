/*
 * Binds the screen's views to SyqDetailActivity's fields: each required view is looked up by id in
 * the given root view, cast to the field's type and assigned. The string given with each lookup
 * names the field and is used in the error when a view is missing or has the wrong type, so a
 * layout without any of these ids fails here instead of leaving a field null. unbind is empty, so
 * the target's fields keep their views after it is called.
 */
package com.md.fhl.syq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeListView;

public class SyqDetailActivity_ViewBinding implements Unbinder {

  @UiThread
  public SyqDetailActivity_ViewBinding(SyqDetailActivity target, View source) {
    target.shici_detail_bgimg = Utils.findRequiredViewAsType(source, R.id.shici_detail_bgimg, "field 'shici_detail_bgimg'", ImageView.class);
    target.nav_add_friend_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_friend_tv, "field 'nav_add_friend_tv'", TextView.class);
    target.nav_add_score_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_score_tv, "field 'nav_add_score_tv'", TextView.class);
    target.nav_add_pl_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_pl_tv, "field 'nav_add_pl_tv'", TextView.class);
    target.nav_add_hate_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_hate_tv, "field 'nav_add_hate_tv'", TextView.class);
    target.hate_layout = Utils.findRequiredView(source, R.id.hate_layout, "field 'hate_layout'");
    target.syq_comment_listview = Utils.findRequiredViewAsType(source, R.id.syq_comment_listview, "field 'syq_comment_listview'", SwipeListView.class);
    target.usershici_detail_zan_img = Utils.findRequiredViewAsType(source, R.id.usershici_detail_zan_img, "field 'usershici_detail_zan_img'", ImageView.class);
    target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
    target.comment_send_tv = Utils.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
