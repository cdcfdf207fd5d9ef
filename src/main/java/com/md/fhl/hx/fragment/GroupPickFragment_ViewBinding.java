/*
 * Binds GroupPickFragment's four view fields in Butter Knife style and releases them. The
 * constructor looks up each view in the given root by an id from the easeui R class and assigns it
 * to the fragment's public field. unbind sets those fields back to null and may run only once per
 * binding.
 */
package com.md.fhl.hx.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseSidebar;

public class GroupPickFragment_ViewBinding implements Unbinder {
    public GroupPickFragment target;

    @UiThread
    public GroupPickFragment_ViewBinding(GroupPickFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType gives null instead of throwing when the layout lacks the id, so
        // each of these fields can stay null.
        target.normal_listview = Utils.findOptionalViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.sidebar = Utils.findOptionalViewAsType(source, R.id.sidebar, "field 'sidebar'", EaseSidebar.class);
        target.query_et = Utils.findOptionalViewAsType(source, R.id.query_et, "field 'query_et'", EditText.class);
        target.search_clear = Utils.findOptionalViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageButton.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupPickFragment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the check above work on any later call.
        this.target = null;

        target.normal_listview = null;
        target.sidebar = null;
        target.query_et = null;
        target.search_clear = null;


    }
}
