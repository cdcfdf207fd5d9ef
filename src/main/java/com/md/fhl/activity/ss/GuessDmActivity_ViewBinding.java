/*
 * Wires five views of a GuessDmActivity layout into that activity's public fields by resource id.
 * Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails with the quoted field
 * name when the id is absent or the view has a different type.
 */
package com.md.fhl.activity.ss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.NoScrollViewPager;

public class GuessDmActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuessDmActivity_ViewBinding(GuessDmActivity guessDmActivity, View view) {
        // The description string only appears in the error raised when the view is missing or
        // mistyped; it does not affect a successful lookup.
        guessDmActivity.view_pager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
        guessDmActivity.ti_index_tv = Utils.findRequiredViewAsType(view, R.id.ti_index_tv, "field 'ti_index_tv'", TextView.class);
        guessDmActivity.back_iv = Utils.findRequiredViewAsType(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
        guessDmActivity.right_count_tv = Utils.findRequiredViewAsType(view, R.id.right_count_tv, "field 'right_count_tv'", TextView.class);
        guessDmActivity.wrong_count_tv = Utils.findRequiredViewAsType(view, R.id.wrong_count_tv, "field 'wrong_count_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
