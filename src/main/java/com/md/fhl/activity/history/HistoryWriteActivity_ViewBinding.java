/*
 * Copies views from an inflated layout into the public fields of a HistoryWriteActivity. The
 * constructor looks up each id under the source view and casts the result to the field's type.
 * unbind does nothing, so the fields keep their view references after unbinding.
 */
package com.md.fhl.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class HistoryWriteActivity_ViewBinding implements Unbinder {
    @UiThread
    public HistoryWriteActivity_ViewBinding(HistoryWriteActivity target, View source) {
        // The optional lookup leaves a field null when its id is absent from the layout. The
        // quoted field name is used only in the error raised when a found view has the wrong type.
        target.view_pager = Utils.findOptionalViewAsType(source,R.id.view_pager,"field 'view_pager'", ViewPager.class);
        target.right_right_iv = Utils.findOptionalViewAsType(source,R.id.right_right_iv,"field 'right_right_iv'", ImageView.class);
        target.model_zuopin_iv = Utils.findOptionalViewAsType(source,R.id.model_zuopin_iv,"field 'model_zuopin_iv'", ImageView.class);
        target.left_drawer = Utils.findOptionalViewAsType(source,R.id.left_drawer,"field 'left_drawer'", LinearLayout.class);
        target.normal_listview = Utils.findOptionalViewAsType(source,R.id.normal_listview,"field 'normal_listview'", ListView.class);
        target.drawer_layout = Utils.findOptionalViewAsType(source,R.id.drawer_layout,"field 'drawer_layout'", DrawerLayout.class);
    }

    @Override public void unbind() {}
}
