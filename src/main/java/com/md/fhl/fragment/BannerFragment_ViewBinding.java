/*
 * Binds the banner image view of BannerFragment from its inflated layout.
 */
package com.md.fhl.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.shehuan.niv.NiceImageView;

public class BannerFragment_ViewBinding implements Unbinder {
  @UiThread
  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    // Throws if the layout has no fragment_banner_iv, so the click setup in initView can rely on
    // it.
    target.fragment_banner_iv = Utils.findRequiredViewAsType(source, R.id.fragment_banner_iv, "field 'fragment_banner_iv'", NiceImageView.class);
  }

  @Override
  public void unbind() {
  }
}
