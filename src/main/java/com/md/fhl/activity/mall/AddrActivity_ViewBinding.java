/*
 * Binds AddrActivity's add-address text view and address list from the source view by id, casting
 * each to its field type. unbind is empty, so the fields are never cleared.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class AddrActivity_ViewBinding implements Unbinder {
    @UiThread
    public AddrActivity_ViewBinding(AddrActivity target, View source) {
        target.addr_add_tv = Utils.findOptionalViewAsType(source,R.id.addr_add_tv,"field 'addr_add_tv'", TextView.class);
        target.addr_listview = Utils.findOptionalViewAsType(source,R.id.addr_listview,"field 'addr_listview'", ListView.class);
    }

    @Override public void unbind() {}
}
