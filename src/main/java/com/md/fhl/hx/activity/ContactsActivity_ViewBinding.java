/*
 * Binds a ContactsActivity's header icon right_right_iv to the view with that id and clears it
 * again on unbind. The lookup searches the given source view, or the window's decor view when none
 * is given; unbind may run only once.
 */
package com.md.fhl.hx.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    public ContactsActivity target;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or if it is not an ImageView; the
        // string names the field in that error.
        target.right_right_iv = Utils.findRequiredViewAsType(source, R.id.right_right_iv, "field 'right_right_iv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsActivity target = this.target;
        // A second unbind finds target already null and fails.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.right_right_iv = null;
    }
}
