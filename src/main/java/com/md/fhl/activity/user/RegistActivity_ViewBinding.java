package com.md.fhl.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.fhl.R;
import unnamed.ViewFinder;

public class RegistActivity_ViewBinding implements Unbinder {

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    target.tel_regist_et = ViewFinder.findRequiredView(source, R.id.tel_regist_et, "field 'tel_regist_et'", EditText.class);
    target.nickname_regist_et = ViewFinder.findRequiredView(source, R.id.nickname_regist_et, "field 'nickname_regist_et'", EditText.class);
    target.password_regist_et = ViewFinder.findRequiredView(source, R.id.password_regist_et, "field 'password_regist_et'", EditText.class);
    target.code_regist_et = ViewFinder.findRequiredView(source, R.id.code_regist_et, "field 'code_regist_et'", EditText.class);
    target.invite_code_regist_et = ViewFinder.findRequiredView(source, R.id.invite_code_regist_et, "field 'invite_code_regist_et'", EditText.class);
    target.regist_get_code_tv = ViewFinder.findRequiredView(source, R.id.regist_get_code_tv, "field 'regist_get_code_tv'", TextView.class);
    target.regist_btn = ViewFinder.findRequiredView(source, R.id.regist_btn, "field 'regist_btn'", TextView.class);
    target.regist_code_time_tv = ViewFinder.findRequiredView(source, R.id.regist_code_time_tv, "field 'regist_code_time_tv'", TextView.class);
    target.ysxy_protocol = ViewFinder.findRequiredView(source, R.id.ysxy_protocol, "field 'ysxy_protocol'", TextView.class);
    target.ty_cb = ViewFinder.findRequiredView(source, R.id.ty_cb, "field 'ty_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {}
}
