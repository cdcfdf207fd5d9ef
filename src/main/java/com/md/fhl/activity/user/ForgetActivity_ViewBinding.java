/*
 * Fills ForgetActivity's six public form fields by id with Butterknife's findRequiredViewAsType,
 * which fails on a missing id or a wrong view type. initView dereferences these fields, so the
 * binding must come first.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    target.code_regist_et = Utils.findRequiredViewAsType(source, R.id.code_regist_et, "field 'code_regist_et'", EditText.class);
    target.password_regist_et = Utils.findRequiredViewAsType(source, R.id.password_regist_et, "field 'password_regist_et'", EditText.class);
    target.regist_get_code_tv = Utils.findRequiredViewAsType(source, R.id.regist_get_code_tv, "field 'regist_get_code_tv'", TextView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    target.regist_code_time_tv = Utils.findRequiredViewAsType(source, R.id.regist_code_time_tv, "field 'regist_code_time_tv'", TextView.class);
    target.tel_mobile_et = Utils.findRequiredViewAsType(source, R.id.tel_mobile_et, "field 'tel_mobile_et'", EditText.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
