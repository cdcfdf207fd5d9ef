/*
 * Fills in the activity's @BindView fields. Each bound field is looked up by id under the given
 * root view and cast to its declared type. ButterKnife's findRequiredViewAsType throws if an id is
 * missing from the layout or holds a different view type, and the quoted field name is used in
 * that error message. unbind has an empty body, so the fields keep their views after it is called.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

/**
 * This is a binder for ModelShiciActivity, built with the activity and the root view that contains
 * its layout.
 */
public class ModelShiciActivity_ViewBinding implements Unbinder {
  @UiThread
  public ModelShiciActivity_ViewBinding(ModelShiciActivity target, View source) {
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
    target.write_iv = Utils.findRequiredViewAsType(source, R.id.write_iv, "field 'write_iv'", ImageView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    target.comment_iv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'comment_iv'", ImageView.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", ImageView.class);
    target.add_guanzhu_iv = Utils.findRequiredViewAsType(source, R.id.add_guanzhu_iv, "field 'add_guanzhu_iv'", ImageView.class);
    // The pager is cast to ViewPager2, which setupPager needs for its vertical orientation and
    // page callback.
    target.model_shici_vp = Utils.findRequiredViewAsType(source, R.id.model_shici_vp, "field 'model_shici_vp'", ViewPager2.class);
    target.nav_like_ll = Utils.findRequiredViewAsType(source, R.id.nav_like_ll, "field 'nav_like_ll'", LinearLayout.class);
    target.nav_like_tv = Utils.findRequiredViewAsType(source, R.id.nav_like_tv, "field 'nav_like_tv'", TextView.class);
    target.nav_comment_ll = Utils.findRequiredViewAsType(source, R.id.nav_comment_ll, "field 'nav_comment_ll'", LinearLayout.class);
    target.nav_comment_tv = Utils.findRequiredViewAsType(source, R.id.nav_comment_tv, "field 'nav_comment_tv'", TextView.class);
    target.nav_collect_ll = Utils.findRequiredViewAsType(source, R.id.nav_collect_ll, "field 'nav_collect_ll'", LinearLayout.class);
    target.nav_collect_tv = Utils.findRequiredViewAsType(source, R.id.nav_collect_tv, "field 'nav_collect_tv'", TextView.class);
    target.nav_gift_ll = Utils.findRequiredViewAsType(source, R.id.nav_gift_ll, "field 'nav_gift_ll'", LinearLayout.class);
    target.nav_gift_tv = Utils.findRequiredViewAsType(source, R.id.nav_gift_tv, "field 'nav_gift_tv'", TextView.class);
    target.nav_update_ll = Utils.findRequiredViewAsType(source, R.id.nav_update_ll, "field 'nav_update_ll'", LinearLayout.class);
    target.nav_update_tv = Utils.findRequiredViewAsType(source, R.id.nav_update_tv, "field 'nav_update_tv'", TextView.class);
    target.nav_del_ll = Utils.findRequiredViewAsType(source, R.id.nav_del_ll, "field 'nav_del_ll'", LinearLayout.class);
    target.nav_del_tv = Utils.findRequiredViewAsType(source, R.id.nav_del_tv, "field 'nav_del_tv'", TextView.class);
  }

  /**
   * The body is empty, so unbinding leaves every field still assigned.
   */
  @Override
  public void unbind() {
  }
}
