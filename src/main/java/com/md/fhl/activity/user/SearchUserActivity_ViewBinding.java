/*
 * Looks up the search field and search button by id in the source view and assigns them to
 * SearchUserActivity's public fields; a missing id or wrong view type makes the lookup throw.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class SearchUserActivity_ViewBinding implements Unbinder {

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
    target.search_user_et = Utils.findRequiredViewAsType(source, R.id.search_user_et, "field 'search_user_et'", EditText.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
  }

  @Override
  public void unbind() {}
}
