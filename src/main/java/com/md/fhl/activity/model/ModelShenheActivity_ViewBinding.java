/*
 * Finds the two verdict buttons, the vertical pager and the footbar in the source view by id and
 * stores them on the activity's public fields. The footbar is looked up as a plain View because
 * only its visibility is changed; each lookup fails if the view is absent.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import com.md.fhl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModelShenheActivity_ViewBinding implements Unbinder {

  @UiThread
  public ModelShenheActivity_ViewBinding(ModelShenheActivity target, View source) {
    target.not_pass_iv = Utils.findRequiredViewAsType(source, R.id.not_pass_iv, "field 'not_pass_iv'", ImageView.class);
    target.pass_iv = Utils.findRequiredViewAsType(source, R.id.pass_iv, "field 'pass_iv'", ImageView.class);
    target.model_shici_vp = Utils.findRequiredViewAsType(source, R.id.model_shici_vp, "field 'model_shici_vp'", ViewPager2.class);
    target.shici_detail_footbar_root = Utils.findRequiredView(source, R.id.shici_detail_footbar_root, "field 'shici_detail_footbar_root'");
  }

  @Override
  public void unbind() {
  }
}
