/*
 * Fills the daily poem screen's nine view fields from the inflated root by id. Each lookup is
 * optional, so an id missing from the layout leaves that field null instead of failing here.
 */
package com.md.fhl.activity.shici;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class DayShiciActivity_ViewBinding implements Unbinder {
    @UiThread
    public DayShiciActivity_ViewBinding(DayShiciActivity target, View source) {
        target.back_iv = Utils.findOptionalViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.share_iv = Utils.findOptionalViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
        target.collect_iv = Utils.findOptionalViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
        // shici_view is kept as a plain View, because the activity only sets its click listener
        // and passes it to the share helper.
        target.shici_view = Utils.findOptionalViewAsType(source, R.id.shici_view, "field 'shici_view'", View.class);
        target.day_shici_title_img = Utils.findOptionalViewAsType(source, R.id.day_shici_title_img, "field 'day_shici_title_img'", ImageView.class);
        target.day_shici_bg_img = Utils.findOptionalViewAsType(source, R.id.day_shici_bg_img, "field 'day_shici_bg_img'", ImageView.class);
        target.day_shici_date_tv = Utils.findOptionalViewAsType(source, R.id.day_shici_date_tv, "field 'day_shici_date_tv'", TextView.class);
        target.shici_containt_layout = Utils.findOptionalViewAsType(source, R.id.shici_containt_layout, "field 'shici_containt_layout'", LinearLayout.class);
        // img_bg_view is typed as RelativeLayout; initView sets its height to a third of the
        // screen height.
        target.img_bg_view = Utils.findOptionalViewAsType(source, R.id.img_bg_view, "field 'img_bg_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so there is nothing to release.
    }

}
