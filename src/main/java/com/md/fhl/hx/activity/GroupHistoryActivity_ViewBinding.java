/*
 * Binds GroupHistoryActivity's view_pager from a view tree and clears it again on unbind. The
 * one-argument constructor uses the activity's decor view as the source. unbind can succeed only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.md.fhl.hx.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GroupHistoryActivity_ViewBinding implements Unbinder {
  public GroupHistoryActivity target;

  @UiThread
  public GroupHistoryActivity_ViewBinding(GroupHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupHistoryActivity_ViewBinding(GroupHistoryActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
  }
}
