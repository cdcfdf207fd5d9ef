/*
 * Assigns the list view of a FragmentCheckResult by id and type; initView uses it, so this binding
 * must happen first.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class FragmentCheckResult_ViewBinding implements Unbinder {
  @UiThread
  public FragmentCheckResult_ViewBinding(FragmentCheckResult target, View source) {
    target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
