/*
 * Shows a small profile header and shortcut entries for orders and account pages. initView sets
 * the click listeners and avatar options. onClick first sends a logged-out user to LoginActivity;
 * otherwise it opens OrderActivity on a fixed tab, the full order list, or the address page. The
 * header is refreshed on every resume from values UserManager already holds, with no network call.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.activity.mall.AddrActivity;
import com.md.fhl.activity.mall.OrderActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;

import unnamed.BaseFragment;

public class MyFragment1 extends BaseFragment implements View.OnClickListener{


    public TextView nickname_tv;

    /*
    订单的几个入口
     */
    public TextView wait_pay_tv;
    public TextView wait_send_tv;
    public TextView my_selled_tv;
    public TextView my_orders_tv;


    /*
    我的几个入口：收货地址，足迹，道具卡，优惠券
     */
    public TextView orders_my_addr_tv;
    public TextView my_footprint_tv;
    public TextView orders_card_tv;
    public TextView orders_coupon_tv;

    public CircularImage user_header_iv;

    public RequestOptions avatarOptions;

    private void initView() {

        // Placeholder, error and fallback all use my_icon, so that icon shows while loading, on
        // failure and for a null URL.
        avatarOptions = new RequestOptions()
                .placeholder(R.mipmap.my_icon)
                .error(R.mipmap.my_icon)
                .fallback(R.mipmap.my_icon);

        user_header_iv.setOnClickListener(this);
        nickname_tv.setOnClickListener(this);

        wait_pay_tv.setOnClickListener(this);
        wait_send_tv.setOnClickListener(this);
        my_selled_tv.setOnClickListener(this);
        my_orders_tv.setOnClickListener(this);
        orders_my_addr_tv.setOnClickListener(this);
        my_footprint_tv.setOnClickListener(this);
        orders_card_tv.setOnClickListener(this);
        orders_coupon_tv.setOnClickListener(this);

    }


    @Override
    public void getParams(Bundle paramBundle) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_my1;
    }

    @Override
    public void loadData() {

    }



    @Override
    public void initView(View parentView) {

        initView();

    }

    @Override
    public void onClick(View v) {

        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        switch (v.getId()) {
            case R.id.wait_pay_tv:
                // Each of these three entries passes its own fixed tab number; my_orders_tv opens
                // the list without a tab.
                OrderActivity.startWithTab(getActivity(), 1);
                break;

            case R.id.wait_send_tv:
                OrderActivity.startWithTab(getActivity(), 2);
                break;

            case R.id.my_selled_tv:
                OrderActivity.startWithTab(getActivity(), 3);
                break;
            case R.id.my_orders_tv:
                OrderActivity.start(getActivity());
                break;

            case R.id.orders_my_addr_tv:
                AddrActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfile();
    }

    public final void updateProfile() {
        if (UserManager.isNotLogin()) {

            // When logged out, only the nickname changes; an avatar drawn earlier stays.
            nickname_tv.setText(R.string.not_login_nickname);
        } else {

            nickname_tv.setText(UserManager.getUserName());
            // The avatar load is skipped when no URL is stored, leaving the current image.
            if (UserManager.getAvatarUrl() != null) {
                Glide.with(this).load(UserManager.getAvatarUrl()).apply(avatarOptions).into(user_header_iv);
            }
        }
    }
}
