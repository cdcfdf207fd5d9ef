/*
 * Assigns the card list and the header's right-hand text view from the inflated layout onto
 * FhlCardActivity, throwing if either id is missing or has another type.
 */
package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class FhlCardActivity_ViewBinding implements Unbinder {
    @UiThread
    public FhlCardActivity_ViewBinding(FhlCardActivity target, View source) {
        target.vip_listview = Utils.findRequiredViewAsType(source, R.id.vip_listview, "field 'vip_listview'", ListView.class);
        // FhlCardActivity hides this view in initView, so the id must still exist in the layout.
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
    }

    @UiThread
    public void unbind() {
    }
}
