/*
 * Binds WriteCiLiPuActivity's input field and three text views by id with a type check, throwing
 * if any is missing. Binding must finish before initView uses them. unbind is empty.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class WriteCiLiPuActivity_ViewBinding implements Unbinder {
  @UiThread
  public WriteCiLiPuActivity_ViewBinding(WriteCiLiPuActivity target, View source) {
    target.aptc_content_et = Utils.findRequiredViewAsType(source, R.id.aptc_content_et, "field 'aptc_content_et'", EditText.class);
    // rule_tv and lipu_tv are declared together but are bound separately to their own ids.
    target.rule_tv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'rule_tv'", TextView.class);
    target.lipu_tv = Utils.findRequiredViewAsType(source, R.id.lipu_tv, "field 'lipu_tv'", TextView.class);
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
