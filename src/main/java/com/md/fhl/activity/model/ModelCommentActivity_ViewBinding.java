/*
 * Assigns the three layout views that ModelCommentActivity resizes, animates and listens on; each
 * lookup throws if its id is missing, and the two typed lookups also throw on a type mismatch.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.updatesdk.R;

public class ModelCommentActivity_ViewBinding implements Unbinder {
    @UiThread
    public ModelCommentActivity_ViewBinding(ModelCommentActivity target, View source) {
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        // Looked up without a type check because only its click listener is used.
        target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
