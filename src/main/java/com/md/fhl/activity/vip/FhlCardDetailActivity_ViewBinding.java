/*
 * Assigns the two purchase buttons and the description web view of FhlCardDetailActivity from the
 * inflated layout, throwing if an id is missing or has another type.
 */
package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.WebViewEx;

public class FhlCardDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public FhlCardDetailActivity_ViewBinding(FhlCardDetailActivity target, View source) {
        // Both buy fields must be Buttons, despite their names; onClick tells them apart by these
        // same ids.
        target.buy_money_tv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buy_money_tv'", Button.class);
        target.buy_value_tv = Utils.findRequiredViewAsType(source, R.id.buy_value_tv, "field 'buy_value_tv'", Button.class);
        target.vip_webview = Utils.findRequiredViewAsType(source, R.id.vip_webview, "field 'vip_webview'", WebViewEx.class);
    }

    @UiThread
    public void unbind() {
    }
}
