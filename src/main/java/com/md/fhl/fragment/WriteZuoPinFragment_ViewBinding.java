/*
 * Extends the parent binding so normal_rv is bound by the superclass constructor before gfsm_tv is
 * looked up. A missing gfsm_tv, or one that is not a TextView, throws.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.md.fhl.R;

import butterknife.internal.Utils;

public class WriteZuoPinFragment_ViewBinding extends ZuoPinGroupFragment_ViewBinding {
  @UiThread
  public WriteZuoPinFragment_ViewBinding(WriteZuoPinFragment target, View source) {
    super(target, source);

    target.gfsm_tv = Utils.findRequiredViewAsType(source, R.id.gfsm_tv, "field 'gfsm_tv'", TextView.class);
  }
}
