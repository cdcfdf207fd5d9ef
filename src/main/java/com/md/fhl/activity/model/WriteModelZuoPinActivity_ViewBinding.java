/*
 * Binds each view field of WriteModelZuoPinActivity to its view in the inflated layout by id. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which throws when the id is absent or the view
 * has another type. A layout missing any of these ten views therefore fails at binding rather than
 * later. The activity's initView dereferences these fields, so this constructor must have run
 * against the layout before that. unbind clears nothing, so the fields keep their views
 * afterwards.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class WriteModelZuoPinActivity_ViewBinding implements Unbinder {
  @UiThread
  public WriteModelZuoPinActivity_ViewBinding(WriteModelZuoPinActivity target, View source) {
    target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
    target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
    target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
    target.write_czsm_tv = Utils.findRequiredViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
    target.select_model_tv = Utils.findRequiredViewAsType(source, R.id.select_model_tv, "field 'select_model_tv'", TextView.class);
    target.model_iv = Utils.findRequiredViewAsType(source, R.id.model_iv, "field 'model_iv'", ImageView.class);
    target.model_pic_iv = Utils.findRequiredViewAsType(source, R.id.model_pic_iv, "field 'model_pic_iv'", ImageView.class);
    target.save_sc_tv = Utils.findRequiredViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
    target.pre_sc_tv = Utils.findRequiredViewAsType(source, R.id.pre_sc_tv, "field 'pre_sc_tv'", TextView.class);
    target.shici_publish_cb = Utils.findRequiredViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
