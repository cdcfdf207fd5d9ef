/*
 * Butter Knife binding that looks up fragment_layout in the inflated root. The lookup is optional,
 * so a layout without that id leaves the field null. unbind clears nothing, so the field keeps its
 * view.
 */
package com.md.fhl.fragment.model;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ModelShowFragment_ViewBinding implements Unbinder {
  @UiThread
  public ModelShowFragment_ViewBinding(ModelShowFragment target, View source) {
    target.fragment_layout = Utils.findOptionalViewAsType(source, R.id.fragment_layout, "field 'fragment_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
