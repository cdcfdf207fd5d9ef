/*
 * Looks up the eight views HxsetFragmet uses, by resource id in an inflated layout, and stores
 * them in the fragment's public fields; unbind clears them again. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which fails with an exception if a view is missing or of
 * another type, using the quoted field text in its message.
 */
package com.md.fhl.hx.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class HxsetFragmet_ViewBinding implements Unbinder {

  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  public HxsetFragmet target;

  @UiThread
  public HxsetFragmet_ViewBinding(HxsetFragmet target, View source) {
    this.target = target;

    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switch_notification'", EaseSwitchButton.class);
    target.switch_sound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switch_sound'", EaseSwitchButton.class);
    target.switch_vibrate = Utils.findRequiredViewAsType(source, R.id.switch_vibrate, "field 'switch_vibrate'", EaseSwitchButton.class);
    target.rl_switch_notification = Utils.findRequiredViewAsType(source, R.id.rl_switch_notification, "field 'rl_switch_notification'", RelativeLayout.class);
    target.rl_switch_sound = Utils.findRequiredViewAsType(source, R.id.rl_switch_sound, "field 'rl_switch_sound'", RelativeLayout.class);
    target.rl_switch_vibrate = Utils.findRequiredViewAsType(source, R.id.rl_switch_vibrate, "field 'rl_switch_vibrate'", RelativeLayout.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HxsetFragmet target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the guard above.
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to views after their layout is gone.
    target.switch_notification = null;
    target.switch_sound = null;
    target.switch_vibrate = null;
    target.rl_switch_notification = null;
    target.rl_switch_sound = null;
    target.rl_switch_vibrate = null;
    target.textview1 = null;
    target.textview2 = null;
  }
}
