/*
 * Assigns the list, header text, no-card layout and buy button of MyCardHistoryActivity from the
 * inflated layout, throwing if any required id is missing or has another type.
 */
package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class MyCardHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public MyCardHistoryActivity_ViewBinding(MyCardHistoryActivity target, View source) {
        target.vip_listview = Utils.findRequiredViewAsType(source, R.id.vip_listview, "field 'vip_listview'", ListView.class);
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        // No type check here: the no-card layout is kept as a plain View, so any view type with
        // this id is accepted.
        target.no_card_layout = Utils.findRequiredView(source, R.id.no_card_layout, "field 'no_card_layout'");
        target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", Button.class);
    }

    @UiThread
    public void unbind() {
    }
}
