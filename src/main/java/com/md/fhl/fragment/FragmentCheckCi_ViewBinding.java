/*
 * Fills the public view fields of a FragmentCheckCi from an inflated layout, one view id per
 * field. Each lookup finds the view by id in the source view and casts it to the field's type; the
 * quoted field name labels the error raised when a required view is absent.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.views.SlideViewPager;

public class FragmentCheckCi_ViewBinding implements Unbinder {
  /**
   * Every field the fragment's setup methods use is assigned here, so this must run before
   * FragmentCheckCi.initView.
   */
  @UiThread
  public FragmentCheckCi_ViewBinding(FragmentCheckCi target, View source) {
    target.cipai_et = Utils.findRequiredViewAsType(source, R.id.cipai_et, "field 'cipai_et'", EditText.class);
    target.search_cipu_tv = Utils.findRequiredViewAsType(source, R.id.search_cipu_tv, "field 'search_cipu_tv'", TextView.class);
    target.check_ci_layout2 = Utils.findRequiredViewAsType(source, R.id.check_ci_layout2, "field 'check_ci_layout2'", LinearLayout.class);
    target.cipu_tv = Utils.findRequiredViewAsType(source, R.id.cipu_tv, "field 'cipu_tv'", TextView.class);
    target.cige_tv = Utils.findRequiredViewAsType(source, R.id.cige_tv, "field 'cige_tv'", TextView.class);
    target.fenlei_tv = Utils.findRequiredViewAsType(source, R.id.fenlei_tv, "field 'fenlei_tv'", TextView.class);
    target.spinner_yunlv = Utils.findRequiredViewAsType(source, R.id.spinner_yunlv, "field 'spinner_yunlv'", Spinner.class);
    target.start_jc_tv = Utils.findRequiredViewAsType(source, R.id.start_jc_tv, "field 'start_jc_tv'", TextView.class);
    target.zuopin_et = Utils.findRequiredViewAsType(source, R.id.zuopin_et, "field 'zuopin_et'", EditText.class);
    target.bar_yanyun_tv = Utils.findRequiredViewAsType(source, R.id.bar_yanyun_tv, "field 'bar_yanyun_tv'", TextView.class);
    target.bar_pz_tv = Utils.findRequiredViewAsType(source, R.id.bar_pz_tv, "field 'bar_pz_tv'", TextView.class);
    target.bar_dyz_tv = Utils.findRequiredViewAsType(source, R.id.bar_dyz_tv, "field 'bar_dyz_tv'", TextView.class);
    target.bar_lipu_tv = Utils.findRequiredViewAsType(source, R.id.bar_lipu_tv, "field 'bar_lipu_tv'", TextView.class);
    target.bar_rule_tv = Utils.findRequiredViewAsType(source, R.id.bar_rule_tv, "field 'bar_rule_tv'", TextView.class);
    // The two pager fields are bound from ids whose names differ from the field names:
    // ci_lipu_viewpager and gljc_result_viewpager.
    target.mLiPuViewPager = Utils.findRequiredViewAsType(source, R.id.ci_lipu_viewpager, "field 'mLiPuViewPager'", SlideViewPager.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.gljc_result_viewpager, "field 'mViewPager'", SlideViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
