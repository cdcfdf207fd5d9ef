/*
 * Wires sixteen views of the goods-detail layout into DetailActivity's public fields. Each id is
 * looked up under the source view and cast to the field's type, including the custom HtmlView,
 * BannerView and AddDecView. DetailActivity's listeners, pricing and rendering dereference these
 * fields, so this binding has to happen before its bindListeners runs.
 */
package com.md.fhl.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.AddDecView;
import com.md.fhl.views.BannerView;
import com.md.fhl.views.HtmlView;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws IllegalStateException when an id is absent or its view has
     * another class. The quoted text names the field in that message.
     */
    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        target.detail_webview = Utils.findRequiredViewAsType(source, R.id.detail_webview, "field 'detail_webview'", HtmlView.class);
        target.comment_list_ll = Utils.findRequiredViewAsType(source, R.id.comment_list_ll, "field 'comment_list_ll'", LinearLayout.class);
        target.detail_comment_tv = Utils.findRequiredViewAsType(source, R.id.detail_comment_tv, "field 'detail_comment_tv'", TextView.class);
        target.detail_kuaidi_tv = Utils.findRequiredViewAsType(source, R.id.detail_kuaidi_tv, "field 'detail_kuaidi_tv'", TextView.class);
        target.goods_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goods_name_tv'", TextView.class);
        target. detail_price_tv= Utils.findRequiredViewAsType(source, R.id.detail_price_tv, "field 'detail_price_tv'", TextView.class);
        target.detail_price_old_tv = Utils.findRequiredViewAsType(source, R.id.detail_price_old_tv, "field 'detail_price_old_tv'", TextView.class);
        target.detail_fhy_tv = Utils.findRequiredViewAsType(source, R.id.detail_fhy_tv, "field 'detail_fhy_tv'", TextView.class);
        // Besides showing the gallery, this banner's on-screen bounds decide whether a released
        // touch in DetailActivity.dispatchTouchEvent opens the full-size image viewer.
        target.fragment_mall_bv = Utils.findRequiredViewAsType(source, R.id.fragment_mall_bv, "field 'fragment_mall_bv'", BannerView.class);
        target.detail_guige_layout = Utils.findRequiredViewAsType(source, R.id.detail_guige_layout, "field 'detail_guige_layout'", LinearLayout.class);
        // The counter's value is the quantity multiplied into the displayed price and sent as
        // number to both cart endpoints.
        target.add_dec_view = Utils.findRequiredViewAsType(source, R.id.add_dec_view, "field 'add_dec_view'", AddDecView.class);
        target.footerbar_detail_brand_tv = Utils.findRequiredViewAsType(source, R.id.footerbar_detail_brand_tv, "field 'footerbar_detail_brand_tv'", TextView.class);
        target.footerbar_detail_server_tv = Utils.findRequiredViewAsType(source, R.id.footerbar_detail_server_tv, "field 'footerbar_detail_server_tv'", TextView.class);
        target.footerbar_detail_collect_tv = Utils.findRequiredViewAsType(source, R.id.footerbar_detail_collect_tv, "field 'footerbar_detail_collect_tv'", TextView.class);
        target.add_cart_tv = Utils.findRequiredViewAsType(source, R.id.add_cart_tv, "field 'add_cart_tv'", TextView.class);
        target.buy_tv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buy_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
