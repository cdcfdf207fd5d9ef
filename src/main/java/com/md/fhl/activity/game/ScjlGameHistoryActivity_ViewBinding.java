/*
 * Butter Knife binding for ScjlGameHistoryActivity: its constructor finds each bound view by id
 * under the given root and assigns it to the activity's field. The findRequired helpers throw if a
 * view is missing or has the wrong type.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.md.fhl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScjlGameHistoryActivity_ViewBinding implements Unbinder {

    @UiThread
    public ScjlGameHistoryActivity_ViewBinding(ScjlGameHistoryActivity target, View view) {
        target.shici_bg_img = Utils.findRequiredViewAsType(view, R.id.shici_bg_img, "field 'shici_bg_img'", ImageView.class);
        target.normal_listview = Utils.findRequiredViewAsType(view, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.fhl_pk_time_tv = Utils.findRequiredViewAsType(view, R.id.fhl_pk_time_tv, "field 'fhl_pk_time_tv'", TextView.class);
        target.fhl_set_lp_tv = Utils.findRequiredViewAsType(view, R.id.fhl_set_lp_tv, "field 'fhl_set_lp_tv'", TextView.class);
        // The root is stored as a plain View, so no type check applies.
        target.fhl_pk_root = Utils.findRequiredView(view, R.id.fhl_pk_root, "field 'fhl_pk_root'");
    }

    /**
     * Does nothing, so the activity's view fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
