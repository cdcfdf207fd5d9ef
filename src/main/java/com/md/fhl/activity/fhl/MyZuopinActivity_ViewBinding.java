/*
 * Binds the add_write_group_tv field of MyZuopinActivity from a source view.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class MyZuopinActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyZuopinActivity_ViewBinding(MyZuopinActivity target, View source) {
        // Throws, naming the field, if the id is missing or the view is not a TextView.
        target.add_write_group_tv = Utils.findRequiredViewAsType(source, R.id.add_write_group_tv, "field 'add_write_group_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
