/*
 * Butter Knife binding that copies the input field, the grid and the two buttons from the inflated
 * root into DengmiFragment. Each lookup is optional, so a missing id leaves its field null instead
 * of failing, while initView relies on recycler_view, guadeng_btn and tishi_btn being present.
 * unbind leaves the fields set.
 */
package com.md.fhl.fragment.ss;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class DengmiFragment_ViewBinding implements Unbinder {
  @UiThread
  public DengmiFragment_ViewBinding(DengmiFragment target, View source) {
    target.input_shiju_et = Utils.findOptionalViewAsType(source, R.id.input_shiju_et, "field 'input_shiju_et'", EditText.class);
    target.recycler_view = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.guadeng_btn = Utils.findOptionalViewAsType(source, R.id.guadeng_btn, "field 'guadeng_btn'", TextView.class);
    target.tishi_btn = Utils.findOptionalViewAsType(source, R.id.tishi_btn, "field 'tishi_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
