/*
 * Fills LoginActivity's nine public view fields by id with Butterknife's findRequiredViewAsType,
 * which fails on a missing id or a wrong view type. initView attaches listeners to six of these
 * fields and would fail on a null one, so the binding has to run before it.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class LoginActivity_ViewBinding implements Unbinder {
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.password_login_et = Utils.findRequiredViewAsType(source, R.id.password_login_et, "field 'password_login_et'", EditText.class);
    target.tel_login_et = Utils.findRequiredViewAsType(source, R.id.tel_login_et, "field 'tel_login_et'", EditText.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", TextView.class);
    target.ysxy_protocol = Utils.findRequiredViewAsType(source, R.id.ysxy_protocol, "field 'ysxy_protocol'", TextView.class);
    target.regist_btn_login = Utils.findRequiredViewAsType(source, R.id.regist_btn_login, "field 'regist_btn_login'", TextView.class);
    target.forget_password_textview = Utils.findRequiredViewAsType(source, R.id.forget_password_textview, "field 'forget_password_textview'", TextView.class);
    target.login_view = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'login_view'", LinearLayout.class);
    target.login_weixin_btn = Utils.findRequiredViewAsType(source, R.id.login_weixin_btn, "field 'login_weixin_btn'", ImageView.class);
    target.ty_cb = Utils.findRequiredViewAsType(source, R.id.ty_cb, "field 'ty_cb'", CheckBox.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
