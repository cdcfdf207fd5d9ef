/*
 * Binds the history activity's five views by finding each id under the source view and assigning
 * it to the matching field of the target; findRequiredViewAsType also checks the view's class.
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

public class ScjlRrHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public ScjlRrHistoryActivity_ViewBinding(ScjlRrHistoryActivity target, View source) {
        target.shici_bg_img = Utils.findRequiredViewAsType(source, R.id.shici_bg_img, "field 'shici_bg_img'", ImageView.class);
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.fhl_pk_time_tv = Utils.findRequiredViewAsType(source, R.id.fhl_pk_time_tv, "field 'fhl_pk_time_tv'", TextView.class);
        target.fhl_set_lp_tv = Utils.findRequiredViewAsType(source, R.id.fhl_set_lp_tv, "field 'fhl_set_lp_tv'", TextView.class);
        // Bound as a plain View because showResult uses it only as the popup's anchor.
        target.fhl_pk_root = Utils.findRequiredView(source, R.id.fhl_pk_root, "field 'fhl_pk_root'");
    }

    @Override
    public void unbind() {
        // the bound views are not held here, so there is nothing to release
    }
}
