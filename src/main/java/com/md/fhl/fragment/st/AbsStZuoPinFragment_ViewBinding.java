/*
 * Butter Knife binding that looks up the list and the no-data view in the inflated root for
 * AbsStZuoPinFragment. Both lookups are optional, so a missing id leaves its field null, and
 * unbind does not clear them.
 */
package com.md.fhl.fragment.st;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeHeaderFooterRv;

public class AbsStZuoPinFragment_ViewBinding implements Unbinder {
  @UiThread
  public AbsStZuoPinFragment_ViewBinding(AbsStZuoPinFragment target, View source) {
    target.recycler_view = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeHeaderFooterRv.class);
    target.no_data_rl = Utils.findOptionalViewAsType(source, R.id.no_data_rl, "field 'no_data_rl'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
