/*
 * Looks up each view that ZuopinDetailActivity works with inside a given root view and stores it
 * into the activity's matching public field, cast to the field's widget type. All lookups happen
 * once, in the constructor, so the fields are filled only after an instance has been built against
 * the inflated layout. The text passed with each lookup names the field, for Butter Knife's
 * message when an id cannot be found or has the wrong type. unbind leaves every field as it is.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ZuopinDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public ZuopinDetailActivity_ViewBinding(ZuopinDetailActivity target, View source) {
        // Every lookup uses the required variant, so a layout lacking any of these ids makes
        // construction throw rather than leave a field null.
        target.shici_detail_bgimg = Utils.findRequiredViewAsType(source, R.id.shici_detail_bgimg, "field 'shici_detail_bgimg'", ImageView.class);
        // Each nav_* text view and its nav_*_ll container are separate fields, giving the activity
        // distinct handles for a label and the layout around it.
        target.nav_add_friend_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_friend_tv, "field 'nav_add_friend_tv'", TextView.class);
        target.nav_add_score_tv = Utils.findRequiredViewAsType(source, R.id.nav_add_score_tv, "field 'nav_add_score_tv'", TextView.class);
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
        target.nav_add_score_ll = Utils.findRequiredViewAsType(source, R.id.nav_add_score_ll, "field 'nav_add_score_ll'", LinearLayout.class);
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.usershici_detail_zan_img = Utils.findRequiredViewAsType(source, R.id.usershici_detail_zan_img, "field 'usershici_detail_zan_img'", ImageView.class);
        target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
        target.comment_send_tv = Utils.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
        // bottom_layout is fetched as a plain View with no cast, so any widget type with this id
        // is accepted.
        target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
