/*
 * Binds NewFriendsMsgActivity's normal_listview field to the ListView with id normal_listview,
 * throwing if it is missing or has another type. initData sets the adapter on that field, so the
 * binding must exist before the server reply arrives.
 */
package com.md.fhl.hx.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class NewFriendsMsgActivity_ViewBinding implements Unbinder {
  public NewFriendsMsgActivity target;

  @UiThread
  public NewFriendsMsgActivity_ViewBinding(NewFriendsMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsMsgActivity_ViewBinding(NewFriendsMsgActivity target, View source) {
    this.target = target;

    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsMsgActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal_listview = null;
  }
}
