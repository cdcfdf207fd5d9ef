/*
 * Looks up five views in the given source view by id and assigns each to the matching public field
 * of GuaDengActivity. It uses ButterKnife's required-view helper, which throws an exception naming
 * the field if an id is missing or the view has another type.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GuaDengActivity_ViewBinding implements Unbinder {
    @UiThread
    public GuaDengActivity_ViewBinding(GuaDengActivity target, View source) {
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.input_shiju_et = Utils.findRequiredViewAsType(source, R.id.input_shiju_et, "field 'input_shiju_et'", EditText.class);
        target.recycler_view =  Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.guadeng_btn = Utils.findRequiredViewAsType(source, R.id.guadeng_btn, "field 'guadeng_btn'", TextView.class);
        target.shiju_yulan_view = Utils.findRequiredViewAsType(source, R.id.shiju_yulan_view, "field 'shiju_yulan_view'", LinearLayout.class);
    }

    /**
     * Nothing is released here, so the target's view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }
}
