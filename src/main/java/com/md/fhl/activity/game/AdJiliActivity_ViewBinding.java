/*
 * Binds the start button of AdJiliActivity by id into its start_tv field. findRequiredViewAsType
 * throws if the layout lacks that view or the view is not a TextView.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class AdJiliActivity_ViewBinding implements Unbinder {
  @UiThread
  public AdJiliActivity_ViewBinding(AdJiliActivity target, View source) {
    target.start_tv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
