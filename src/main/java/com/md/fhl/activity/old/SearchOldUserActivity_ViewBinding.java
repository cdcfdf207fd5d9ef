/*
 * Looks up the search field and the search button in the given root view and assigns them to the
 * activity's public fields. ButterKnife's findRequiredViewAsType throws if either view is missing
 * or has the wrong type.
 */
package com.md.fhl.activity.old;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class SearchOldUserActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchOldUserActivity_ViewBinding(SearchOldUserActivity target, View source) {
    target.search_user_et = Utils.findRequiredViewAsType(source, R.id.search_user_et, "field 'search_user_et'", EditText.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
  }

  /**
   * Empty, so the target keeps its view references after unbinding.
   */
  @Override
  @UiThread
  public void unbind() {
  }
}
