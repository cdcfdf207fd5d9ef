package com.md.fhl.activity.st;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.fhl.R;
import unnamed.ViewFinder;

/**
 * Assigns 18 fields of StZuopinDetailActivity directly. Those fields must be reachable from this
 * package, and the layout must contain every id.
 */
public class StZuopinDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public StZuopinDetailActivity_ViewBinding(StZuopinDetailActivity target, View source) {
    target.shici_detail_bgimg = ViewFinder.findRequiredViewAsType(source, R.id.shici_detail_bgimg, "field 'shici_detail_bgimg'", ImageView.class);
    target.nav_add_friend_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_friend_tv, "field 'nav_add_friend_tv'", TextView.class);
    target.nav_add_score_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_score_tv, "field 'nav_add_score_tv'", TextView.class);
    target.nav_add_guanzhu_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_guanzhu_tv, "field 'nav_add_guanzhu_tv'", TextView.class);
    target.nav_add_collect_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_collect_tv, "field 'nav_add_collect_tv'", TextView.class);
    target.nav_add_pl_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_pl_tv, "field 'nav_add_pl_tv'", TextView.class);
    target.nav_update_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_update_tv, "field 'nav_update_tv'", TextView.class);
    target.nav_del_tv = ViewFinder.findRequiredViewAsType(source, R.id.nav_del_tv, "field 'nav_del_tv'", TextView.class);
    target.syq_right_iv = ViewFinder.findRequiredViewAsType(source, R.id.syq_right_iv, "field 'syq_right_iv'", ImageView.class);
    target.nav_add_guanzhu_ll = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_guanzhu_ll, "field 'nav_add_guanzhu_ll'", LinearLayout.class);
    target.nav_add_collect_ll = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_collect_ll, "field 'nav_add_collect_ll'", LinearLayout.class);
    target.nav_update_ll = ViewFinder.findRequiredViewAsType(source, R.id.nav_update_ll, "field 'nav_update_ll'", LinearLayout.class);
    target.nav_del_ll = ViewFinder.findRequiredViewAsType(source, R.id.nav_del_ll, "field 'nav_del_ll'", LinearLayout.class);
    target.normal_listview = ViewFinder.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    target.usershici_detail_zan_img = ViewFinder.findRequiredViewAsType(source, R.id.usershici_detail_zan_img, "field 'usershici_detail_zan_img'", ImageView.class);
    target.comment_content_et = ViewFinder.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
    target.comment_send_tv = ViewFinder.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
    // Bound as a plain View with no type given, unlike the fields above.
    target.bottom_layout = ViewFinder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
  }

  @Override
  public void unbind() {
  }
}
