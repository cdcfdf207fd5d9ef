/*
 * Fills SyqPagerActivity's six view fields by id from a source view with ButterKnife's
 * findOptionalViewAsType, casting each to its field type, so an id missing from the layout leaves
 * that field null. The quoted string names the field in the library's error text.
 */
package com.md.fhl.syq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.UnfoldButton;

public class SyqPagerActivity_ViewBinding implements Unbinder {
  @UiThread
  public SyqPagerActivity_ViewBinding(SyqPagerActivity target, View source) {
    target.view_pager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.topbar_syq_view = Utils.findOptionalViewAsType(source, R.id.topbar_syq_view, "field 'topbar_syq_view'", LinearLayout.class);
    target.syq_back_tv = Utils.findOptionalViewAsType(source, R.id.syq_back_tv, "field 'syq_back_tv'", TextView.class);
    target.syq_add_iv = Utils.findOptionalViewAsType(source, R.id.syq_add_iv, "field 'syq_add_iv'", ImageView.class);
    target.syq_right_iv = Utils.findOptionalViewAsType(source, R.id.syq_right_iv, "field 'syq_right_iv'", ImageView.class);
    target.unfoldButton = Utils.findOptionalViewAsType(source, R.id.unfoldButton, "field 'unfoldButton'", UnfoldButton.class);
  }

  /**
   * Nothing is cleared here; the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
