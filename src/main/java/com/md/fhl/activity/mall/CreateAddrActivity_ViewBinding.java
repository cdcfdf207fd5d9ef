/*
 * Binds the six views of the address-creation layout onto CreateAddrActivity's public fields. Each
 * id is looked up under the given source view and cast to the type the field declares.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class CreateAddrActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife's findRequiredViewAsType throws IllegalStateException when an id is absent or
     * its view has another class. The quoted text names the field in that message, so the layout
     * must contain all six ids.
     */
    @UiThread
    public CreateAddrActivity_ViewBinding(CreateAddrActivity target, View source) {
        target.addr_select_layout = Utils.findRequiredViewAsType(source, R.id.addr_select_layout, "field 'addr_select_layout'", FrameLayout.class);
        target.create_addr_save_tv = Utils.findRequiredViewAsType(source, R.id.create_addr_save_tv, "field 'create_addr_save_tv'", TextView.class);
        target.create_addr_detail_et = Utils.findRequiredViewAsType(source, R.id.create_addr_detail_et, "field 'create_addr_detail_et'", EditText.class);
        target.create_addr_area_et = Utils.findRequiredViewAsType(source, R.id.create_addr_area_et, "field 'create_addr_area_et'", EditText.class);
        target.create_addr_tel_et = Utils.findRequiredViewAsType(source, R.id.create_addr_tel_et, "field 'create_addr_tel_et'", EditText.class);
        target.create_addr_shr_et = Utils.findRequiredViewAsType(source, R.id.create_addr_shr_et, "field 'create_addr_shr_et'", EditText.class);
    }

    @Override
    public void unbind() {
    }

}
