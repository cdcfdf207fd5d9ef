/*
 * Shows one order's details. onCreate reads the order id, registers a local receiver for the
 * pay-success broadcast and posts the id to /fhl/order/detail. Gson parses the JSON reply into
 * OrderDetail, and bindDetail fills in prices, the consignee, shipping info and one inflated row
 * per ordered item, showing a pay button when the order allows it. Clicking pay hands the id to
 * PayHelper; when a pay-success broadcast arrives, the receiver shows a toast and closes the
 * screen. Address views open the address screen, and the copy button puts the tracking number on
 * the clipboard.
 */
package com.md.fhl.activity.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.mall.HandleOption;
import com.md.fhl.bean.mall.OrderDetail;
import com.md.fhl.bean.mall.OrderGoodsVo;
import com.md.fhl.bean.mall.OrderInfo;
import com.md.fhl.tools.ClipTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.ApiClient;
import unnamed.PayHelper;

public class OrderDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    public LinearLayout goods_list_rootview;
    public TextView goods_total_money_tv;
    public TextView order_yf_tv;//运费
    public TextView actual_price_tv;
    public TextView order_commit_tv;
    public TextView order_coupon_tv;
    public TextView order_fhy_tv;//积分
    public TextView order_fhycount_tv;//积分币
    public View kuaidi_rootview;//快递
    public TextView kuaidi_name_tv;//快递名称
    public TextView kuaidi_code_tv;//快递编码
    public TextView copy_code_tv;//复制快递单号
    public TextView addr_tv;
    public TextView lxr_tv;//收货人
    public TextView mobile_tv;
    public View addr_layout;

    public TextView order_wallet_money_tv;//钱包钱


    /**
     * Null when the intent has no "orderId" extra; it is still posted to the server and passed to
     * PayHelper.
     */
    public String orderId;

    public LayoutInflater inflater;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or receiver, start
     * this screen.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("orderId", orderId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_detail;
    }

    public void getIntentParams() {
        // Any exception here is only printed, leaving orderId null.
        try {
            Intent intent = getIntent();
            orderId = intent.getStringExtra("orderId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleName() {
        return R.string.title_order_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public PayReceiver payReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentParams must run before loadData, which posts orderId. The receiver registered
        // here is the one onDestroy unregisters.
        getIntentParams();
        registerPayReceiver();
        loadData();
    }

    @Override
    public void onDestroy() {
        // localBroadcastManager and payReceiver are set in registerPayReceiver during onCreate.
        // Unregistering here keeps the receiver from outliving the activity.
        localBroadcastManager.unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void loadData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        // A failure shows the server's message as a short toast. On success, a reply that Gson
        // parses to null, such as an empty body, leaves the screen unbound.
        ApiClient.post("/fhl/order/detail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(OrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<OrderDetail>() {
                }.getType();
                OrderDetail orderDetail = new Gson().fromJson(response, type);
                if (orderDetail != null) {
                    bindDetail(orderDetail);
                }
            }
        });
    }

    public final void registerPayReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("action_fhl_pay_success");
        payReceiver = new PayReceiver();
        localBroadcastManager.registerReceiver(payReceiver, intentFilter);
    }

    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("mall.OrderPreActivity", "action---------->" + action);
            // Null-safe check of the action; the filter already limits deliveries to this one
            // action.
            if (action != null && action.equals("action_fhl_pay_success")) {
                Toast.makeText(OrderDetailActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    public final void bindDetail(OrderDetail data) {
        // Only updateOrderButtons can show the pay button, so every bind hides it first.
        order_commit_tv.setVisibility(View.GONE);
        if (data == null) return;
        // The inflater is created here, so createGoodsView only works after bindDetail has run.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // This class attaches its click listeners only once data has arrived.
        order_commit_tv.setOnClickListener(this);
        addr_layout.setOnClickListener(this);
        mobile_tv.setOnClickListener(this);
        lxr_tv.setOnClickListener(this);
        addr_tv.setOnClickListener(this);
        OrderInfo orderInfo = data.orderInfo;
        if (orderInfo != null) {
            HandleOption handleOption = orderInfo.handleOption;
            updateOrderButtons(handleOption);

            goods_total_money_tv.setText("￥" + orderInfo.goodsPrice);
            actual_price_tv.setText("" + orderInfo.actualPrice);


            // A null freight, or one equal to "0", shows ￥0.00. Any other value, such as "0.00",
            // is shown as received; the coupon line below follows the same rule.
            if (orderInfo.freightPrice != null && !orderInfo.freightPrice.equals("0")) {
                order_yf_tv.setText("￥" + orderInfo.freightPrice);
            } else {
                order_yf_tv.setText("￥0.00");
            }
            if (orderInfo.couponPrice != null && !orderInfo.couponPrice.equals("0")) {
                order_coupon_tv.setText("-￥" + orderInfo.couponPrice);
            } else {
                order_coupon_tv.setText("-￥0.00");
            }
            order_fhycount_tv.setText("" + orderInfo.deductFhyCount + "两");
            order_fhy_tv.setText("￥" + orderInfo.integralPrice);
            order_wallet_money_tv.setText("￥" + orderInfo.walletMoney);

            mobile_tv.setText(orderInfo.mobile);
            lxr_tv.setText(orderInfo.consignee);
            addr_tv.setText(orderInfo.address);

            // The tracking block shows only when expCode and expNo are both non-null and
            // non-empty. The copy listener is attached only in that case.
            if (orderInfo.expCode == null || orderInfo.expNo == null || orderInfo.expCode.equals("")
                    || orderInfo.expNo.equals("")) {
                kuaidi_rootview.setVisibility(View.GONE);
            } else {
                kuaidi_rootview.setVisibility(View.VISIBLE);
                kuaidi_name_tv.setText("快递：" + orderInfo.expCode);
                kuaidi_code_tv.setText("" + orderInfo.expNo);
                copy_code_tv.setOnClickListener(this);
            }


        }
        List<OrderGoodsVo> orderGoodsList = data.orderGoods;
        // A missing or empty goods list leaves existing rows untouched. Otherwise the container is
        // cleared first, so binding again does not duplicate rows.
        if (orderGoodsList == null || orderGoodsList.size() <= 0) {

        } else {
            goods_list_rootview.removeAllViews();
            for (int i = 0; i < orderGoodsList.size(); i++) {
                View view = createGoodsView(orderGoodsList.get(i));
                goods_list_rootview.addView(view);
            }
        }
    }

    /**
     * When options are present and pay is true, the button is labelled and shown. When pay is
     * false, the button stays hidden as bindDetail left it.
     */
    public final void updateOrderButtons(HandleOption handleOption) {
        if (handleOption != null) {
            if (handleOption.pay) {
                order_commit_tv.setText("支付");
                order_commit_tv.setVisibility(View.VISIBLE);
            }
        } else {
            order_commit_tv.setVisibility(View.GONE);
        }
    }

    public final View createGoodsView(OrderGoodsVo orderGoods) {
        // Inflated without a parent, so the layout params on the item's root are ignored and
        // addView applies the container's default params.
        View view = inflater.inflate(R.layout.item_order_detail_goods, null, false);
        ImageView avatar_iv = view.findViewById(R.id.goods_pic_iv);
        TextView goods_name_tv = view.findViewById(R.id.goods_name_tv);
        // The view with id goods_guige_tv is held as order_state_tv and hidden for every row.
        TextView order_state_tv = view.findViewById(R.id.goods_guige_tv);
        TextView price_tv = view.findViewById(R.id.goods_price_tv);
        TextView number_tv = view.findViewById(R.id.goods_count_tv);

        goods_name_tv.setText(orderGoods.goodsName);
        price_tv.setText("￥" + orderGoods.price);
        number_tv.setText("数量：" + orderGoods.number);
        order_state_tv.setVisibility(View.GONE);

        // Glide.with(activity) ties the image request to this activity's lifecycle.
        Glide.with(OrderDetailActivity.this).load(orderGoods.picUrl).apply(mAvatarOptions).into(avatar_iv);
        return view;
    }

    @Override
    public int getDefaultPic() {
        return R.mipmap.ic_default_icon;
    }

    @Override
    public void onClick(View view) {
        // The four address-related views all open AddrActivity. The copy case copies whatever text
        // kuaidi_code_tv currently shows.
        switch (view.getId()) {
            case R.id.addr_layout://选择地址
            case R.id.mobile_tv:
            case R.id.lxr_tv:
            case R.id.addr_tv:
                AddrActivity.start(OrderDetailActivity.this);
                break;
            case R.id.copy_code_tv://复制快递编码
                ClipTools.copy2ClipBoard(this, kuaidi_code_tv.getText());
                break;
            case R.id.order_commit_tv://支付
                PayHelper.payOrder(OrderDetailActivity.this, orderId);
                break;
        }
    }
}
