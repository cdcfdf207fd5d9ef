package com.md.fhl.activity.action;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.md.fhl.R;

import unnamed.ViewFinder;

/**
 * Every lookup is required: a missing id, or a view of another type, fails at construction instead
 * of leaving a null field.
 */
public class GuessDengActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuessDengActivity_ViewBinding(GuessDengActivity target, View source) {
        target.write_right_tv = ViewFinder.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.input_shiju_et = ViewFinder.findRequiredViewAsType(source, R.id.input_shiju_et, "field 'input_shiju_et'", EditText.class);
        target.recycler_view =  ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.guadeng_btn = ViewFinder.findRequiredViewAsType(source, R.id.guadeng_btn, "field 'guadeng_btn'", TextView.class);
        target.tishi_btn = ViewFinder.findRequiredViewAsType(source, R.id.tishi_btn, "field 'tishi_btn'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
