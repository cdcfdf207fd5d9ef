/*
 * Binds MembersActivity's query_et and search_clear fields to views found by id, searching the
 * window's decor view when no source view is given. findRequiredViewAsType throws if either view
 * is missing or has another type.
 */
package com.md.fhl.hx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class MembersActivity_ViewBinding implements Unbinder {
  public MembersActivity target;

  @UiThread
  public MembersActivity_ViewBinding(MembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembersActivity_ViewBinding(MembersActivity target, View source) {
    this.target = target;

    target.query_et = Utils.findRequiredViewAsType(source, R.id.query_et, "field 'query_et'", EditText.class);
    target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembersActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.query_et = null;
    target.search_clear = null;
  }
}
