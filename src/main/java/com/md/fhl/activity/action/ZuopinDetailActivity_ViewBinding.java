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

import com.md.fhl.R;

import unnamed.ViewFinder;

/**
 * Puts every view field of ZuopinDetailActivity in place from source. Each lookup passes the view
 * id, a label naming the target field and the view class the field is declared as.
 */
public class ZuopinDetailActivity_ViewBinding implements Unbinder {
    /**
     * Only the layout that source was inflated from is searched, so every id listed below has to
     * exist in it.
     */
    @UiThread
    public ZuopinDetailActivity_ViewBinding(ZuopinDetailActivity target, View source) {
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
        target.nav_add_score_ll = ViewFinder.findRequiredViewAsType(source, R.id.nav_add_score_ll, "field 'nav_add_score_ll'", LinearLayout.class);
        target.normal_listview = ViewFinder.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        // Named for the like (zan) image, it is bound with the same id-and-class rules as the
        // navigation views above.
        target.usershici_detail_zan_img = ViewFinder.findRequiredViewAsType(source, R.id.usershici_detail_zan_img, "field 'usershici_detail_zan_img'", ImageView.class);
        target.comment_content_et = ViewFinder.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
        target.comment_send_tv = ViewFinder.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
        // bottom_layout is looked up without a class, so it is kept as a plain View and any view
        // type in the layout fits.
        target.bottom_layout = ViewFinder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    }

    /**
     * Nothing is released here. Fields set in the constructor stay assigned on target after unbind
     * returns.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
