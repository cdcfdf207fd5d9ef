/*
 * Sets the list view field by optional id lookup, which leaves it null if the layout lacks it;
 * unbind is empty.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ShiLianFragment_ViewBinding implements Unbinder {
  @UiThread
  public ShiLianFragment_ViewBinding(ShiLianFragment target, View source) {
    target.normal_listview = Utils.findOptionalViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
