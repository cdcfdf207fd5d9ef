package com.md.fhl.fragment.st;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.fhl.R;
import com.md.fhl.views.SwipeHeaderFooterRv;

import unnamed.ViewFinder;

public class AbsStZuoPinFragment_ViewBinding implements Unbinder {
  @UiThread
  public AbsStZuoPinFragment_ViewBinding(AbsStZuoPinFragment target, View source) {
    target.recycler_view = ViewFinder.findViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeHeaderFooterRv.class);
    target.no_data_rl = ViewFinder.findView(source, R.id.no_data_rl, "field 'no_data_rl'");
  }

  /**
   * Does not clear the bound fields.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
