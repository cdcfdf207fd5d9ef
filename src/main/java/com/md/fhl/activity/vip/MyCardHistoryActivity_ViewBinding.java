package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * vip_listview and write_right_tv use the same ids as FhlCardActivity_ViewBinding. no_card_layout
 * is bound as a plain View, since only its visibility is changed.
 */
public class MyCardHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public MyCardHistoryActivity_ViewBinding(MyCardHistoryActivity target, View source) {
        target.vip_listview = ViewFinder.findRequiredViewAsType(source, 2131298272, "field 'vip_listview'", ListView.class);
        target.write_right_tv = ViewFinder.findRequiredViewAsType(source, 2131298303, "field 'write_right_tv'", TextView.class);
        target.no_card_layout = ViewFinder.findRequiredView(source, 2131297450, "field 'no_card_layout'");
        target.buy_btn = ViewFinder.findRequiredViewAsType(source, 2131296461, "field 'buy_btn'", Button.class);
    }

    @UiThread
    public void unbind() {
    }
}
