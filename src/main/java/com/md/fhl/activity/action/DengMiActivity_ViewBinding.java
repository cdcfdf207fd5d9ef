/*
 * Binds DengMiActivity's two header text views and its grid. recycler_view is looked up under the
 * id normal_rv, not under an id of its own name, so changing either side makes the lookup throw.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class DengMiActivity_ViewBinding implements Unbinder {
    @UiThread
    public DengMiActivity_ViewBinding(DengMiActivity activity, View view) {
        activity.dengmi_right_tv = Utils.findRequiredViewAsType(view, R.id.dengmi_right_tv, "field 'dengmi_right_tv'", TextView.class);
        activity.dengmi_phb_tv = Utils.findRequiredViewAsType(view, R.id.dengmi_phb_tv, "field 'dengmi_phb_tv'", TextView.class);
        activity.recycler_view = Utils.findRequiredViewAsType(view, R.id.normal_rv, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
