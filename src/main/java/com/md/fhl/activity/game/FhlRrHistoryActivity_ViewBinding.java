/*
 * Fills the history screen's view fields from the inflated layout by id. Each lookup is required,
 * so a missing view or a view of the wrong type fails during binding rather than at first use.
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

public class FhlRrHistoryActivity_ViewBinding implements Unbinder {

    @UiThread
    public FhlRrHistoryActivity_ViewBinding(FhlRrHistoryActivity target, View source) {
        target.shici_bg_img = Utils.findRequiredViewAsType(source, R.id.shici_bg_img, "field 'shici_bg_img'", ImageView.class);
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.fhl_pk_time_tv = Utils.findRequiredViewAsType(source, R.id.fhl_pk_time_tv, "field 'fhl_pk_time_tv'", TextView.class);
        target.change_lp_tv = Utils.findRequiredViewAsType(source, R.id.change_lp_tv, "field 'change_lp_tv'", TextView.class);
        // Bound as a plain View because it only serves as the anchor for the centred result popup.
        target.fhl_pk_root = Utils.findRequiredView(source, R.id.fhl_pk_root, "field 'fhl_pk_root'");
    }

    /**
     * Releases nothing, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
