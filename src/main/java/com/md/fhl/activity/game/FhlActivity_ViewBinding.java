/*
 * Binds four views from the layout into FhlActivity's public fields by id. Each lookup is
 * required, so a layout lacking any of these ids fails at bind time. unbind clears nothing, so the
 * fields keep their views.
 */
package com.md.fhl.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

public class FhlActivity_ViewBinding implements Unbinder{
  @UiThread
  public FhlActivity_ViewBinding(FhlActivity target, View source) {
    target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
    target.no_net_tv = Utils.findRequiredViewAsType(source, R.id.no_net_tv, "field 'no_net_tv'", TextView.class);
    target.fhl_gridview = Utils.findRequiredViewAsType(source, R.id.fhl_gridview, "field 'fhl_gridview'", StickyGridHeadersGridView.class);
    target.no_net_layout = Utils.findRequiredView(source, R.id.no_net_layout, "field 'no_net_layout'");
  }

  @Override
  public void unbind() {
  }
}
