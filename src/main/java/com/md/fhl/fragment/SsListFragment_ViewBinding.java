/*
 * Binds the list fragment's ListView by id, throwing if the layout lacks it or it is not a
 * ListView; unbind clears nothing.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class SsListFragment_ViewBinding implements Unbinder {

    @UiThread
    public SsListFragment_ViewBinding(SsListFragment target, View source) {
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
    }

    @Override
    public void unbind() {
    }
}
