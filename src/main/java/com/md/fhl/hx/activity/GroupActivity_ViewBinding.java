/*
 * Binds GroupActivity's normal_listview from a view tree and clears it again on unbind. The
 * one-argument constructor uses the activity's decor view as the source. unbind can succeed only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.md.fhl.hx.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GroupActivity_ViewBinding implements Unbinder {
  public GroupActivity target;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal_listview = null;
  }
}
