/*
 * Connects RegistActivity to its layout by looking up ten views by id inside a source view and
 * assigning each to the matching public field of the activity, cast to that field's type. The
 * activity's initView and click handling dereference these fields, so this lookup has to happen
 * before them.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class RegistActivity_ViewBinding implements Unbinder {

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view has another type, instead of leaving the field null.
    target.tel_regist_et = Utils.findRequiredViewAsType(source, R.id.tel_regist_et, "field 'tel_regist_et'", EditText.class);
    target.nickname_regist_et = Utils.findRequiredViewAsType(source, R.id.nickname_regist_et, "field 'nickname_regist_et'", EditText.class);
    target.password_regist_et = Utils.findRequiredViewAsType(source, R.id.password_regist_et, "field 'password_regist_et'", EditText.class);
    target.code_regist_et = Utils.findRequiredViewAsType(source, R.id.code_regist_et, "field 'code_regist_et'", EditText.class);
    target.invite_code_regist_et = Utils.findRequiredViewAsType(source, R.id.invite_code_regist_et, "field 'invite_code_regist_et'", EditText.class);
    target.regist_get_code_tv = Utils.findRequiredViewAsType(source, R.id.regist_get_code_tv, "field 'regist_get_code_tv'", TextView.class);
    target.regist_btn = Utils.findRequiredViewAsType(source, R.id.regist_btn, "field 'regist_btn'", TextView.class);
    target.regist_code_time_tv = Utils.findRequiredViewAsType(source, R.id.regist_code_time_tv, "field 'regist_code_time_tv'", TextView.class);
    target.ysxy_protocol = Utils.findRequiredViewAsType(source, R.id.ysxy_protocol, "field 'ysxy_protocol'", TextView.class);
    target.ty_cb = Utils.findRequiredViewAsType(source, R.id.ty_cb, "field 'ty_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {}
}
