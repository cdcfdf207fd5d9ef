/*
 * Binds GroupPickActivity's right_normal_tv from a view tree and clears it again on unbind. The
 * one-argument constructor uses the activity's decor view as the source. unbind can succeed only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.md.fhl.hx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GroupPickActivity_ViewBinding implements Unbinder {
  public GroupPickActivity target;

  @UiThread
  public GroupPickActivity_ViewBinding(GroupPickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPickActivity_ViewBinding(GroupPickActivity target, View source) {
    this.target = target;

    target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_normal_tv = null;
  }
}
