/*
 * Fills the view fields of FhlRrMdActivity from the inflated layout by id, in the constructor on
 * the UI thread. Every lookup is required: a missing id, or a view that is not of the requested
 * type, fails while binding. Typed lookups cast to the class named in the call, while the untyped
 * ones leave the field as a plain View.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class FhlRrMdActivity_ViewBinding implements Unbinder {

    @UiThread
    public FhlRrMdActivity_ViewBinding(FhlRrMdActivity target, View source) {
        target.shici_bg_img = Utils.findRequiredViewAsType(source, R.id.shici_bg_img, "field 'shici_bg_img'", ImageView.class);
        target.fhl_pk_time_tv = Utils.findRequiredViewAsType(source, R.id.fhl_pk_time_tv, "field 'fhl_pk_time_tv'", TextView.class);
        target.change_lp_tv = Utils.findRequiredViewAsType(source, R.id.change_lp_tv, "field 'change_lp_tv'", TextView.class);
        target.fhl_hege_tv = Utils.findRequiredViewAsType(source, R.id.fhl_hege_tv, "field 'fhl_hege_tv'", TextView.class);
        // The layout must declare this view as SwipeRecyclerView or a subclass of it, or the typed
        // lookup fails.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
        // This binding casts the root to RelativeLayout, so the layout's root element under this
        // id must be one.
        target.fhl_pk_root = Utils.findRequiredViewAsType(source, R.id.fhl_pk_root, "field 'fhl_pk_root'", RelativeLayout.class);
        // Bound as untyped views, so any View under these ids will satisfy the lookup.
        target.zanwei_view = Utils.findRequiredView(source, R.id.zanwei_view, "field 'zanwei_view'");
        target.wait_pk_view = Utils.findRequiredView(source, R.id.wait_pk_view, "field 'wait_pk_view'");
        target.sfy_start_tv = Utils.findRequiredViewAsType(source, R.id.sfy_start_tv, "field 'sfy_start_tv'", TextView.class);
        target.fhl_start_img = Utils.findRequiredViewAsType(source, R.id.fhl_start_img, "field 'fhl_start_img'", ImageView.class);
        target.fhl_send_tv = Utils.findRequiredViewAsType(source, R.id.fhl_send_tv, "field 'fhl_send_tv'", TextView.class);
        target.fhl_over_game_tv = Utils.findRequiredViewAsType(source, R.id.fhl_over_game_tv, "field 'fhl_over_game_tv'", TextView.class);
        target.fhl_start_et = Utils.findRequiredViewAsType(source, R.id.fhl_start_et, "field 'fhl_start_et'", EditText.class);
        target.fhl_footbar_root = Utils.findRequiredView(source, R.id.fhl_footbar_root, "field 'fhl_footbar_root'");
        // This lookup uses the R.id constant, so it follows the generated id.
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    }

    /**
     * Clears nothing; the bound fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
