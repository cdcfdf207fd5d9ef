/*
 * A popup with a delete action for a single cart item. The caller builds it with a height, passes
 * the item through setData, may register an OnCartDeleteListener, and then shows it. Tapping the
 * delete text posts that item's product id through ApiClient.postEncrypted. On success the
 * listener is told and the popup closes. On failure a toast shows the message and the popup stays
 * open. setData must be called before the tap, because delCart reads mCartDetail.productId.
 */
package com.md.fhl.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.bean.mall.CartDetail;
import com.md.fhl.init.Init;
import com.md.fhl.utils.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * 购物车 删除 弹窗
 */
public class CartPopuView extends PopupWindow implements View.OnClickListener {

    public static final String TAG = CartPopuView.class.getSimpleName();

    public Activity mActivity;
    /**
     * 屏幕长宽尺寸，像素单位
     */
    public static int mScreenWidth, mScreenHeight;

    public View contentView;

    public TextView cart_popu_del_tv;

    public CartDetail mCartDetail;

    /**
     * The width always comes from Init.mScreenWidth, whatever the activity is; only the height is
     * chosen by the caller.
     */
    public CartPopuView(Activity activity, int height) {
        super(activity);
        this.mActivity = activity;

        this.setWidth(Init.mScreenWidth);
        this.setHeight(height);

        initView();
    }

    private void initView() {
        // Any exception during inflation is swallowed, so contentView can stay null and
        // getRootView then returns null.
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.cart_popu_view, null);
            // A fully transparent drawable gives the window a background without painting anything
            // over the inflated layout.
            ColorDrawable cd = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(cd);
            this.setContentView(contentView);

            initViews();

            // Registering a listener makes the root clickable, so taps on its empty area are
            // consumed by the popup and do nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {

        }
    }

    private void initViews() {
        cart_popu_del_tv = contentView.findViewById(R.id.cart_popu_del_tv);
        cart_popu_del_tv.setOnClickListener(this);
    }

    public View getRootView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Only the delete text view is registered with this listener, so other ids never reach
        // here.
        if (v.getId() == R.id.cart_popu_del_tv) {
            delCart();
        }
    }

    private void delCart() {
        // The body is a one-element list under "productIds"; for productId 42, Gson produces
        // {"productIds":[42]}.
        List<Integer> productIds = new ArrayList<>();
        productIds.add(mCartDetail.productId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("productIds", productIds);
        ApiClient.postEncrypted("/fhl/cart/delete", new Gson().toJson(params), null, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                // The listener is optional, and the popup is dismissed after it runs either way.
                if (mIOndelListener != null) {
                    mIOndelListener.onDeleteSuccess(resp);
                }
                CartPopuView.this.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure leaves the popup open and shows the server's message.
                WinToast.showToast(mActivity, msg);
            }
        });
    }

    public void setData(CartDetail cartDetail){
        this.mCartDetail = cartDetail;
    }

    public OnCartDeleteListener mIOndelListener = null;

    public void setListener(OnCartDeleteListener mIOndelListener){
        this.mIOndelListener = mIOndelListener;
    }

    public interface OnCartDeleteListener {
        void onDeleteSuccess(String msg);
    }

}
