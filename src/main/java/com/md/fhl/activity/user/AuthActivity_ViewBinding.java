/*
 * Fills AuthActivity's ten public view fields by id, using Butterknife's findRequiredViewAsType.
 * That call fails when an id is missing from the layout or the view has a different type. The
 * activity's initView and show methods dereference these fields, so the binding has to happen
 * before they run.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class AuthActivity_ViewBinding implements Unbinder {
  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.idcard_et = Utils.findRequiredViewAsType(source, R.id.idcard_et, "field 'idcard_et'", EditText.class);
    target.auth_select_rg = Utils.findRequiredViewAsType(source, R.id.auth_select_rg, "field 'auth_select_rg'", RadioGroup.class);
    target.auth_type2_cb = Utils.findRequiredViewAsType(source, R.id.auth_type2_cb, "field 'auth_type2_cb'", RadioButton.class);
    target.auth_type5_cb = Utils.findRequiredViewAsType(source, R.id.auth_type5_cb, "field 'auth_type5_cb'", RadioButton.class);
    target.auth_type8_cb = Utils.findRequiredViewAsType(source, R.id.auth_type8_cb, "field 'auth_type8_cb'", RadioButton.class);
    target.auth_commit_tv = Utils.findRequiredViewAsType(source, R.id.auth_commit_tv, "field 'auth_commit_tv'", TextView.class);
    target.auth_hint_tv = Utils.findRequiredViewAsType(source, R.id.auth_hint_tv, "field 'auth_hint_tv'", TextView.class);
    target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
    target.auth_img = Utils.findRequiredViewAsType(source, R.id.auth_img, "field 'auth_img'", ImageView.class);
  }

  /**
   * Leaves every field pointing at its view and removes no listeners.
   */
  @Override
  public void unbind() {
  }
}
