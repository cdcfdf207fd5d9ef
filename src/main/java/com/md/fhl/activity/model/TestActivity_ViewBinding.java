/*
 * Assigns TestActivity's three @BindView fields from the root view by id and type. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.DragViewGroup;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * This must run before onCreate calls setOnClickListener on test_btn.
   */
  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    target.shici_containt_layout = Utils.findRequiredViewAsType(source, R.id.shici_containt_layout, "field 'shici_containt_layout'", DragViewGroup.class);
    target.day_shici_bg_img = Utils.findRequiredViewAsType(source, R.id.day_shici_bg_img, "field 'day_shici_bg_img'", ImageView.class);
    target.test_btn = Utils.findRequiredViewAsType(source, R.id.test_btn, "field 'test_btn'", Button.class);
  }

  /**
   * The body is empty, so the fields remain set.
   */
  @Override
  public void unbind() {
  }
}
