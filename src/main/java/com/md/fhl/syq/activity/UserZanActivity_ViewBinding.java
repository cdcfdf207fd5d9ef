/*
 * Looks up normal_listview by id in the source view with ButterKnife's optional lookup and casts
 * it to ListView, leaving the field null if the id is absent; unbind clears nothing.
 */
package com.md.fhl.syq.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class UserZanActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserZanActivity_ViewBinding(UserZanActivity target, View source) {
    target.normal_listview = Utils.findOptionalViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
