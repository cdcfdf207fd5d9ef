package com.md.fhl.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class RegistActivity_ViewBinding implements Unbinder {

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    target.tel_regist_et = ViewFinder.findRequiredView(source, 2131298061, "field 'tel_regist_et'", EditText.class);
    target.nickname_regist_et = ViewFinder.findRequiredView(source, 2131297447, "field 'nickname_regist_et'", EditText.class);
    target.password_regist_et = ViewFinder.findRequiredView(source, 2131297526, "field 'password_regist_et'", EditText.class);
    target.code_regist_et = ViewFinder.findRequiredView(source, 2131296532, "field 'code_regist_et'", EditText.class);
    target.invite_code_regist_et = ViewFinder.findRequiredView(source, 2131296988, "field 'invite_code_regist_et'", EditText.class);
    target.regist_get_code_tv = ViewFinder.findRequiredView(source, 2131297663, "field 'regist_get_code_tv'", TextView.class);
    target.regist_btn = ViewFinder.findRequiredView(source, 2131297660, "field 'regist_btn'", TextView.class);
    target.regist_code_time_tv = ViewFinder.findRequiredView(source, 2131297662, "field 'regist_code_time_tv'", TextView.class);
    target.ysxy_protocol = ViewFinder.findRequiredView(source, 2131298321, "field 'ysxy_protocol'", TextView.class);
    target.ty_cb = ViewFinder.findRequiredView(source, 2131298206, "field 'ty_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {}
}
