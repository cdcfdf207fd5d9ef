/*
 * Assigns the activity's view_pager field from the view with id view_pager in the given root;
 * findRequiredViewAsType throws if that view is absent or is not a ViewPager.
 */
package com.md.fhl.activity.game;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class MoreGameActivity2_ViewBinding implements Unbinder {
    @UiThread
    public MoreGameActivity2_ViewBinding(MoreGameActivity2 target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

  @Override
  public void unbind() {
  }
}
