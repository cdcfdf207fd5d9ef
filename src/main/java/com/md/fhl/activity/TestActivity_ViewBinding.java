/*
 * Binds TestActivity's button and CircleAnimationLayout from a source view by resource ID, using
 * ButterKnife required-view lookups that throw when a view is missing or of another type. unbind
 * releases nothing.
 */
package com.md.fhl.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.animation.CircleAnimationLayout;

public class TestActivity_ViewBinding implements Unbinder {
  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    target.start_btn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'start_btn'", Button.class);
    target.targetView = Utils.findRequiredViewAsType(source, R.id.targetView, "field 'targetView'", CircleAnimationLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
