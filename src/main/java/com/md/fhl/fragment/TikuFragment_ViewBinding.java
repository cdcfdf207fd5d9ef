/*
 * Binds the quiz fragment's question text, four option layouts and four answer texts by id when
 * the view is created. Each required lookup throws if the layout lacks the id or the view has
 * another type. unbind clears nothing.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class TikuFragment_ViewBinding implements Unbinder {

    @UiThread
    public TikuFragment_ViewBinding(TikuFragment target, View source) {
        target.ti_name_tv = Utils.findRequiredViewAsType(source, R.id.ti_name_tv, "field 'ti_name_tv'", TextView.class);
        // Each option layout is bound beside the answer text it holds: option A with answer1_tv,
        // and so on through option D with answer4_tv.
        target.option_a_layout = Utils.findRequiredViewAsType(source, R.id.option_a_layout, "field 'option_a_layout'", LinearLayout.class);
        target.answer1_tv = Utils.findRequiredViewAsType(source, R.id.answer1_tv, "field 'answer1_tv'", TextView.class);
        target.option_b_layout = Utils.findRequiredViewAsType(source, R.id.option_b_layout, "field 'option_b_layout'", LinearLayout.class);
        target.answer2_tv = Utils.findRequiredViewAsType(source, R.id.answer2_tv, "field 'answer2_tv'", TextView.class);
        target.option_c_layout = Utils.findRequiredViewAsType(source, R.id.option_c_layout, "field 'option_c_layout'", LinearLayout.class);
        target.answer3_tv = Utils.findRequiredViewAsType(source, R.id.answer3_tv, "field 'answer3_tv'", TextView.class);
        target.option_d_layout = Utils.findRequiredViewAsType(source, R.id.option_d_layout, "field 'option_d_layout'", LinearLayout.class);
        target.answer4_tv = Utils.findRequiredViewAsType(source, R.id.answer4_tv, "field 'answer4_tv'", TextView.class);
    }

    /**
     * Empty body; no bound field is cleared.
     */
    @Override
    public void unbind() {
    }
}
