package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.WebViewEx;

/**
 * Finds the two buy buttons and the web view by id in the given root view and assigns them to the
 * detail activity's fields, throwing if any is missing or of another type. initView uses all three
 * without null checks, so this binding has to run first; unbind releases nothing.
 */
public class VipDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public VipDetailActivity_ViewBinding(VipDetailActivity target, View source) {
        target.buy_money_tv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buy_money_tv'", Button.class);
        target.buy_value_tv = Utils.findRequiredViewAsType(source, R.id.buy_value_tv, "field 'buy_value_tv'", Button.class);
        target.vip_webview = Utils.findRequiredViewAsType(source, R.id.vip_webview, "field 'vip_webview'", WebViewEx.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
