/*
 * Butterknife-style binder that fills HomeFragment's view fields from an inflated layout. The
 * constructor looks up each id in source with an optional lookup, which leaves a field null when
 * the layout has no view with that id, and casts the view to the field's type. unbind does
 * nothing, so the fields keep their references afterwards.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.MyBannerEx;

public class HomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.my_banner_view = Utils.findOptionalViewAsType(source, R.id.my_banner_view, "field 'my_banner_view'", MyBannerEx.class);
    target.broadcast_rl = Utils.findOptionalViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", View.class);
    target.broadcast_tv = Utils.findOptionalViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", TextView.class);
    target.search_tv = Utils.findOptionalViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.home_type_small_rv = Utils.findOptionalViewAsType(source, R.id.home_type_small_rv, "field 'home_type_small_rv'", RecyclerView.class);
    target.fragment_home_model_iv = Utils.findOptionalViewAsType(source, R.id.fragment_home_model_iv, "field 'fragment_home_model_iv'", ImageButton.class);
    target.home_type_big_rv = Utils.findOptionalViewAsType(source, R.id.home_type_big_rv, "field 'home_type_big_rv'", RecyclerView.class);
    target.home_fhzx_rv = Utils.findOptionalViewAsType(source, R.id.home_fhzx_rv, "field 'home_fhzx_rv'", RecyclerView.class);
    target.fhzx_more_tv = Utils.findOptionalViewAsType(source, R.id.fhzx_more_tv, "field 'fhzx_more_tv'", TextView.class);
  }

  /**
   * Fields are not cleared here, so the fragment keeps its view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
