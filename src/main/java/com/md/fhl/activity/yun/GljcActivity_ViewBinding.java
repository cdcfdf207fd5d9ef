/*
 * Assigns GljcActivity's pager, its two footer tabs and its top-right text from the given root
 * view, looking up each one by id and type.
 */
package com.md.fhl.activity.yun;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.views.SlideViewPager;

public class GljcActivity_ViewBinding implements Unbinder {
	@UiThread
	public GljcActivity_ViewBinding(GljcActivity activity, View source) {
		// ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
		// type; the quoted field name goes into that error message.
		activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SlideViewPager.class);
		activity.footbar_gljc_shi_tv = Utils.findRequiredViewAsType(source, R.id.footbar_gljc_shi_tv, "field 'footbar_gljc_shi_tv'", TextView.class);
		activity.footbar_gljc_ci_tv = Utils.findRequiredViewAsType(source, R.id.footbar_gljc_ci_tv, "field 'footbar_gljc_ci_tv'", TextView.class);
		activity.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
	}

    @Override
    public void unbind() {
    }
}
