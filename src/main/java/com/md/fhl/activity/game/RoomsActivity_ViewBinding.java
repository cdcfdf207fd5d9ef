/*
 * Assigns the three views RoomsActivity needs, looking each up by id under the given root view;
 * each lookup throws if the view is absent or of another type. unbind does nothing, so the fields
 * stay set afterwards.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class RoomsActivity_ViewBinding implements Unbinder {
    @UiThread
    public RoomsActivity_ViewBinding(RoomsActivity target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field '"+"view_pager"+"'", ViewPager.class);
        target.room_lilei_tv = Utils.findRequiredViewAsType(source, R.id.room_lilei_tv, "field '"+"room_lilei_tv"+"'", TextView.class);
        target.common_head_back = Utils.findRequiredViewAsType(source, R.id.common_head_back, "field '"+"common_head_back"+"'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
