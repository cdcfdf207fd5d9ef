/*
 * ButterKnife-style binding that fills each view field of WriteCiActivity from the source view by
 * id, checking the expected type. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and the description string names the field in that error. WriteCiActivity's initView
 * dereferences these fields, so the binding must complete before it runs. unbind does nothing, so
 * the target keeps its view references.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class WriteCiActivity_ViewBinding implements Unbinder {
  /**
   * Assigns all eighteen fields in one pass; a failure on any id stops binding at that field.
   */
  @UiThread
  public WriteCiActivity_ViewBinding(WriteCiActivity target, View source) {
    target.cipai_et = Utils.findRequiredViewAsType(source, R.id.cipai_et, "field 'cipai_et'", EditText.class);
    target.check_ci_layout1 = Utils.findRequiredViewAsType(source, R.id.check_ci_layout1, "field 'check_ci_layout1'", LinearLayout.class);
    target.search_cipu_tv = Utils.findRequiredViewAsType(source, R.id.search_cipu_tv, "field 'search_cipu_tv'", TextView.class);
    target.check_ci_layout2 = Utils.findRequiredViewAsType(source, R.id.check_ci_layout2, "field 'check_ci_layout2'", LinearLayout.class);
    target.cipu_tv = Utils.findRequiredViewAsType(source, R.id.cipu_tv, "field 'cipu_tv'", TextView.class);
    target.cige_tv = Utils.findRequiredViewAsType(source, R.id.cige_tv, "field 'cige_tv'", TextView.class);
    target.fenlei_tv = Utils.findRequiredViewAsType(source, R.id.fenlei_tv, "field 'fenlei_tv'", TextView.class);
    target.write_intro_tv = Utils.findRequiredViewAsType(source, R.id.write_intro_tv, "field 'write_intro_tv'", TextView.class);
    target.write_czsm_tv = Utils.findRequiredViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
    target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
    target.write_ci_lipu_tv = Utils.findRequiredViewAsType(source, R.id.write_ci_lipu_tv, "field 'write_ci_lipu_tv'", TextView.class);
    target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
    target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
    target.shici_zhishi_et = Utils.findRequiredViewAsType(source, R.id.shici_zhishi_et, "field 'shici_zhishi_et'", EditText.class);
    target.save_sc_tv = Utils.findRequiredViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
    target.write_gljc_tv = Utils.findRequiredViewAsType(source, R.id.write_gljc_tv, "field 'write_gljc_tv'", TextView.class);
    target.shici_publish_cb = Utils.findRequiredViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
    // The image grid is bound as the custom ImagePreGirdView so that the activity can call its
    // init, upload-path and clear methods.
    target.image_gridview = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
