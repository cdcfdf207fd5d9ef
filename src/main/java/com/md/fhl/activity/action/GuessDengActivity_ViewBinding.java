/*
 * Wires five views of the riddle-guessing screen into GuessDengActivity's public fields by id,
 * using ButterKnife's required-view lookup, which throws if a view is absent or has another type.
 * initView sets listeners and text on these fields without null checks, so each must already be
 * bound when it runs.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GuessDengActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuessDengActivity_ViewBinding(GuessDengActivity target, View source) {
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.input_shiju_et = Utils.findRequiredViewAsType(source, R.id.input_shiju_et, "field 'input_shiju_et'", EditText.class);
        target.recycler_view =  Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.guadeng_btn = Utils.findRequiredViewAsType(source, R.id.guadeng_btn, "field 'guadeng_btn'", TextView.class);
        target.tishi_btn = Utils.findRequiredViewAsType(source, R.id.tishi_btn, "field 'tishi_btn'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
