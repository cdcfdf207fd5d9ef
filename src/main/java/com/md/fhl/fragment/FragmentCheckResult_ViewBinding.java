package com.md.fhl.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gallafen.nplayer.R;

import unnamed.ViewFinder;

/**
 * Binds normal_listview, which initView uses, from the inflated layout.
 */
public class FragmentCheckResult_ViewBinding implements Unbinder {
  @UiThread
  public FragmentCheckResult_ViewBinding(FragmentCheckResult target, View source) {
    target.normal_listview = ViewFinder.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
