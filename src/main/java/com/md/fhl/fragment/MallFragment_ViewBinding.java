/*
 * Butterknife-style binder that fills MallFragment's view fields from an inflated layout. The
 * constructor uses an optional lookup for each id, so a view missing from the layout leaves its
 * field null. unbind is empty, so the fields are not cleared.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.BannerView;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

public class MallFragment_ViewBinding implements Unbinder {
  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    target.mall_fragment_gridview = Utils.findOptionalViewAsType(source, R.id.mall_fragment_gridview, "field 'mall_fragment_gridview'", StickyGridHeadersGridView.class);
    target.fragment_mall_bv = Utils.findOptionalViewAsType(source, R.id.fragment_mall_bv, "field 'fragment_mall_bv'", BannerView.class);
    target.mall_recycler_view = Utils.findOptionalViewAsType(source, R.id.mall_recycler_view, "field 'mall_recycler_view'", RecyclerView.class);
    target.mall_cart_iv = Utils.findOptionalViewAsType(source, R.id.mall_cart_iv, "field 'mall_cart_iv'", ImageView.class);
  }

  /**
   * Nothing is released; the fragment keeps its view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
