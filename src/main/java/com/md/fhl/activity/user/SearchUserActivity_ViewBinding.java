package com.md.fhl.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class SearchUserActivity_ViewBinding implements Unbinder {

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
    target.search_user_et = ViewFinder.findRequiredView(source, 2131297811, "field 'search_user_et'", EditText.class);
    target.search_tv = ViewFinder.findRequiredView(source, 2131297810, "field 'search_tv'", TextView.class);
  }

  @Override
  public void unbind() {}
}
