/*
 * Fills TikuActivity's five annotated view fields by looking up each id in the given root view and
 * casting the result to the field's type.
 */
package com.md.fhl.activity.tiku;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.NoScrollViewPager;

public class TikuActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup is required: a missing id or a view of the wrong type makes Butter Knife throw,
   * naming the field in its message.
   */
  @UiThread
  public TikuActivity_ViewBinding(TikuActivity target, View source) {
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.ti_index_tv = Utils.findRequiredViewAsType(source, R.id.ti_index_tv, "field 'ti_index_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.right_count_tv = Utils.findRequiredViewAsType(source, R.id.right_count_tv, "field 'right_count_tv'", TextView.class);
    target.wrong_count_tv = Utils.findRequiredViewAsType(source, R.id.wrong_count_tv, "field 'wrong_count_tv'", TextView.class);
  }

  

    @Override
    public void unbind() {
    }
}
