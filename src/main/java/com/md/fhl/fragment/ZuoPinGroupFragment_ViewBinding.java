/*
 * Binds ZuoPinGroupFragment's RecyclerView by resource id and throws if it is missing or not a
 * RecyclerView. Subclass bindings call this constructor first. unbind does nothing.
 */
package com.md.fhl.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ZuoPinGroupFragment_ViewBinding implements Unbinder {
  @UiThread
  public ZuoPinGroupFragment_ViewBinding(ZuoPinGroupFragment target, View source) {
    target.normal_rv = Utils.findRequiredViewAsType(source, R.id.normal_rv, "field 'normal_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
