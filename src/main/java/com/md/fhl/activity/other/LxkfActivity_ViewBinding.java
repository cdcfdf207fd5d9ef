/*
 * Finds the required TextView lxgly_tv in the given root and stores it on the target activity.
 * findRequiredViewAsType throws if the view is missing or of another type. unbind does nothing.
 */
package com.md.fhl.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class LxkfActivity_ViewBinding implements Unbinder {
  @UiThread
  public LxkfActivity_ViewBinding(LxkfActivity target, View source) {
    target.lxgly_tv = Utils.findRequiredViewAsType(source, R.id.lxgly_tv, "field 'lxgly_tv'", TextView.class);
  }

  @Override
  @UiThread
  public void unbind() {
  }
}
