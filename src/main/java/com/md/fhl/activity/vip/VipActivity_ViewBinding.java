package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

/**
 * Finds the tier list view and the right-hand title text view by id in the given root view and
 * stores them in the activity's public fields, throwing if either is missing or has another type;
 * unbind has nothing to release.
 */
public class VipActivity_ViewBinding implements Unbinder {

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        target.vip_listview = Utils.findRequiredViewAsType(source, R.id.vip_listview, "field 'vip_listview'", ListView.class);
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
