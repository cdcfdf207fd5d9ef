/*
 * Wires the ViewPager from the inflated layout into MessageActivity.view_pager;
 * findRequiredViewAsType throws if R.id.view_pager is missing or is not a ViewPager, naming the
 * field in its message.
 */
package com.md.fhl.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class MessageActivity_ViewBinding implements Unbinder {
    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    /**
     * Empty, so view_pager keeps its reference after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
