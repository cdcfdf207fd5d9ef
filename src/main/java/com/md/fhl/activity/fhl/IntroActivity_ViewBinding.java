/*
 * Sets IntroActivity's intro_tv from the root view and requires that id to exist and be a
 * TextView; unbind leaves the field set.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class IntroActivity_ViewBinding implements Unbinder {
    @UiThread
    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
