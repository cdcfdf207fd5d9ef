/*
 * Shows the checkout screen for the cart passed in through start, lets the user pick a delivery
 * address and optionally offset the price with 飞花银, then posts the order and hands the returned
 * order id to PayHelper. onCreate reads the cart extra, fills the price labels and goods rows,
 * registers a local receiver for the pay-success broadcast and loads the default address, which
 * onRestart loads again. The checkbox listener keeps useFhyAmount and the price labels in step.
 * The commit button and the confirm dialog both read useFhyAmount and addrItem when the order is
 * sent, and a pay-success broadcast closes the screen.
 */
package com.md.fhl.activity.mall;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.bean.mall.CartGoods;
import com.md.fhl.bean.mall.CartResult;
import com.md.fhl.utils.AddrManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.PayHelper;
import unnamed.ToastUtils;

/**
 * 商城购物车的结算页面
 */
public class CartOrderPreActivity extends AbsBaseActivity implements View.OnClickListener {

    //------------------ 结算商品列表-------------------------
    @BindView(R.id.goods_list_rootview)
    public LinearLayout goods_list_rootview;
    /**
     * Created in initViews after its null check and used by createGoodsView, so goods rows can
     * only be built once initViews has got past that check.
     */
    public LayoutInflater inflater;

    @BindView(R.id.goods_total_money_tv)//商品总价
            public TextView goods_total_money_tv;
    @BindView(R.id.order_yf_tv)//运费
            public TextView order_yf_tv;
    @BindView(R.id.actual_price_tv)//实际支付
            public TextView actual_price_tv;
    @BindView(R.id.order_use_fhy_tv)//使用的飞花银
            public TextView order_use_fhy_tv;
    @BindView(R.id.order_commit_tv)//提交订单
            public TextView order_commit_tv;
    @BindView(R.id.order_coupon_tv)//使用优惠券
            public TextView order_coupon_tv;
    @BindView(R.id.order_fhy_tv)//使用飞花银总数
            public TextView order_fhy_tv;
    @BindView(R.id.order_fhycount_lab_tv)//飞花银数量标签
            public TextView order_fhycount_lab_tv;
    @BindView(R.id.order_wallet_money_tv)//钱包金额
            public TextView order_wallet_money_tv;
    @BindView(R.id.order_fhy_money_tv)//飞花银等额人民币
            public TextView order_fhy_money_tv;
    @BindView(R.id.use_fhy_cb)//用飞花银
            public CheckBox use_fhy_cb;


    //---------------地址相关--------------------
    @BindView(R.id.addr_tv)//收货地址
            public TextView addr_tv;
    @BindView(R.id.lxr_tv) //联系人
            public TextView lxr_tv;
    @BindView(R.id.mobile_tv) //联系电话
            public TextView mobile_tv;
    @BindView(R.id.addr_layout)//地址布局
    public View addr_layout;




    /**
     * Read from the intent extras; the price labels, the address requirement and the submit
     * request all come from it. loadDefaultAddress and submitOrder use it without a null check, so
     * the screen must be started with a cart.
     */
    public CartResult cartResult;
    /**
     * Number of 飞花银 units to spend, 100 per yuan of integralPrice, and 0 when none is used; it is
     * sent as useFhyCount and quoted in the confirm message.
     */
    public long useFhyAmount=0;

    /**
     * Set from the default entry of the address list response and null until one arrives;
     * submitOrder refuses to post while it is null and the cart needs an address.
     */
    public AddrItem addrItem=null;//提交的地址


    /**
     * 注册监听支付返回
     */
    public LocalBroadcastManager localBroadcastManager;
    public PaySuccessReceiver paySuccessReceiver;
    public AlertDialog confirmDialog=null;
    /**
     * Listens for the action_fhl_pay_success local broadcast; onDestroy unregisters this same
     * receiver instance.
     */
    public final void registerPaySuccessReceiver(){
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("action_fhl_pay_success");
        paySuccessReceiver = new PaySuccessReceiver();
        localBroadcastManager.registerReceiver(paySuccessReceiver, filter);
    }


    /**
     * Any failure, such as missing extras, is only printed, which leaves cartResult null so that
     * initViews skips filling the views.
     */
    public void getIntentParams() {
        try {
            Bundle bundle = getIntent().getExtras();
            cartResult= (CartResult) bundle.getSerializable("cartResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getBackTvId() {
        return R.id.iv_left_icon;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fhl_cart_order_pre_layout;
    }

    @Override
    public int getTitleName() {
        return R.string.fhl_cart_order_commit_title;
    }

    @Override
    public int getDefaultPic() {
        return R.mipmap.logo;
    }


    /**
     * The order matters: the cart must be read before initViews uses it, and the receiver is
     * registered before any order can be paid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initViews();
        registerPaySuccessReceiver();
        loadDefaultAddress();
    }
    @Override
    public void onDestroy() {
        // Unregisters before calling super so the closing activity gets no further pay broadcasts.
        localBroadcastManager.unregisterReceiver(paySuccessReceiver);
        super.onDestroy();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        //重新加载默认地址
        loadDefaultAddress();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews(){
        // The dialog is built before the null check, so confirmDialog exists once initViews runs
        // even when the cart is missing.
        initConfirmDialog();
        if(cartResult==null||cartResult.checkedGoodsList==null){
            return;
        }
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        order_commit_tv.setOnClickListener(this);
        addr_layout.setOnClickListener(this);
        mobile_tv.setOnClickListener(this);
        lxr_tv.setOnClickListener(this);
        addr_tv.setOnClickListener(this);

        // The 飞花银 checkbox and its deduction row are shown only when the cart has a positive
        // integralPrice.
        if(cartResult.integralPrice>0){
            use_fhy_cb.setVisibility(View.VISIBLE);
            order_use_fhy_tv.setVisibility(View.VISIBLE);
        }else{
            use_fhy_cb.setVisibility(View.GONE);//无飞花银抵扣时隐藏
            order_use_fhy_tv.setVisibility(View.GONE);
        }
        if(!cartResult.isNeedAddr){//不需要收货地址？
            addr_layout.setVisibility(View.GONE);
        }

        //是否使用飞花银？
        use_fhy_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Worked case: integralPrice 5, actualPrice 30.00 and fhy 800 give useFhyAmount 500,
              // a payable amount of 25.00 and 300 left over. When fhy is short, setChecked(false)
              // fires this listener again with isChecked false, and the else branch resets the
              // amount and the labels.
              if(isChecked){
                  if(cartResult.isFhyEnough()){
                      useFhyAmount=cartResult.integralPrice*100;
                      BigDecimal bigDecimal=cartResult.actualPrice.subtract(
                              new BigDecimal(cartResult.integralPrice)
                      ).setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
                      actual_price_tv.setText(bigDecimal.toString());//实际支付
                      order_use_fhy_tv.setText("-￥"+cartResult.integralPrice);//抵扣飞花银显示
                      long surplusFhy=cartResult.fhy-useFhyAmount;//溢余的飞花银
                      order_fhycount_lab_tv.setText("您拥有飞花银("+surplusFhy+")");
                      order_fhy_money_tv.setText("￥"+cartResult.getSurPlusMoney());
                  }else{
                      use_fhy_cb.setChecked(false);
                      ToastUtils.showShort(CartOrderPreActivity.this,"您的飞花银不足");
                  }
              }else{
                  // Restores the labels to the cart's own figures and clears the deduction, so a
                  // submit then sends 0.
                  useFhyAmount=0;
                  actual_price_tv.setText(""+cartResult.actualPrice);//实际支付
                  order_use_fhy_tv.setText("-￥0.00");//抵扣飞花银显示
                  order_fhycount_lab_tv.setText("现有飞花银("+cartResult.fhy+")");
                  order_fhy_money_tv.setText("￥"+cartResult.getFhyMoney());
              }
            }
        });
        goods_total_money_tv.setText("￥"+cartResult.goodsTotalPrice);//商品总金额显示
        actual_price_tv.setText(""+cartResult.actualPrice);//实际支付

        // Null or the exact string "0" is shown as ￥0.00; any other string, including "0.00", is
        // shown as it is.
        if(cartResult.freightPrice==null||cartResult.freightPrice.equals("0")){
            order_yf_tv.setText("￥0.00");
        }else{
            order_yf_tv.setText("￥"+cartResult.freightPrice);
        }

        if(cartResult.couponPrice==null||cartResult.couponPrice.equals("0")){
            order_coupon_tv.setText("-￥0.00");
        }else{
            order_coupon_tv.setText("-￥"+cartResult.couponPrice);
        }

        order_fhy_tv.setText("￥"+cartResult.integralPrice);//使用的飞花银
        order_fhycount_lab_tv.setText("现有飞花银("+cartResult.fhy+")");
        order_fhy_money_tv.setText("￥"+cartResult.getFhyMoney());
        order_wallet_money_tv.setText("￥"+cartResult.walletMoney);//钱包金额

        // The old rows are cleared first so the goods are not shown twice, then one inflated row
        // is added per checked item.
        List<CartGoods> goodsList = cartResult.checkedGoodsList;
        goods_list_rootview.removeAllViews();
        for(int i=0;i<goodsList.size();i++){
            View itemView=createGoodsView(goodsList.get(i));
            goods_list_rootview.addView(itemView);
        }
    }

    /**
     * 提交订单
     */
    public final void confirmSubmit(){
        // With a deduction the user must confirm in the dialog. The message is set again here
        // because the one from initConfirmDialog was built while useFhyAmount was still 0.
        if(useFhyAmount>0){
            confirmDialog.setMessage(buildFhyMessage());
            if(!isFinishing()&&confirmDialog!=null&&!confirmDialog.isShowing()){
                confirmDialog.show();
            }
        }else{
            submitOrder(addrItem);//地址
        }
    }
    /**
     * 动态创建商品布局
     * @param cartGoods
     * @return
     */
    public final View createGoodsView(final CartGoods cartGoods){
        // Inflated without a parent because the caller adds it to goods_list_rootview; the spec
        // label is always hidden.
        View itemView=inflater.inflate(R.layout.fhl_cart_order_pre_goods_item,null,false);
        ImageView pic_iv = (ImageView)itemView.findViewById(R.id.pic_iv);//商品图
        TextView goods_name_tv=(TextView)itemView.findViewById(R.id.goods_name_tv);//商品名
        TextView choose_tv=(TextView)itemView.findViewById(R.id.choose_tv);//哪一种规格？
        TextView goods_money_tv=(TextView)itemView.findViewById(R.id.goods_money_tv);//金额
        TextView goods_count_tv=(TextView)itemView.findViewById(R.id.goods_count_tv);//数量

        goods_name_tv.setText(cartGoods.goodsName);
        goods_money_tv.setText("￥"+cartGoods.price);//单价
        goods_count_tv.setText("数量："+cartGoods.number);
        choose_tv.setVisibility(View.GONE);
        Glide.with(this)
                .load(cartGoods.picUrl)
                .apply(mAvatarOptions)
                .into(pic_iv);
        return itemView;
    }

    /**
     * 加载默认地址
     */
    public final void loadDefaultAddress(){
        // Nothing is loaded for carts that need no address, which also keeps addrItem null for
        // submitOrder.
        if(!cartResult.isNeedAddr){
            return;
        }
        ApiClient.getWithUser("/fhl/address/list",false,new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d("mall.OrderPreActivity", "msg-->" + msg);
            }
            @Override
            public void onSuccess(String data) {
                Type type2 = new TypeToken<List<AddrItem>>() {}.getType();
                List<AddrItem> resultList = new Gson().fromJson(data, type2);
                // Each item flagged isDefault is applied in turn, so with several the last one
                // wins. With none, addrItem and the labels keep their previous values. Network
                // failures are only logged.
                if(resultList!=null&&resultList.size()>0){
                    for(AddrItem item :resultList){
                        if(item.isDefault){
                            addrItem=item;
                            mobile_tv.setText(item.tel);//收货人联系方式
                            lxr_tv.setText(item.name);//收货人姓名
                            addr_tv.setText(item.getDetail());//收货地址
                            //记录默认地址
                            AddrManager.setAddrItem(item);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All four address views open AddrActivity; the new choice is picked up in onRestart.
        switch (v.getId()) {
            case R.id.order_commit_tv://提交订单
                confirmSubmit();
                break;
            case R.id.addr_tv:
            case R.id.addr_layout:
            case R.id.lxr_tv:
            case R.id.mobile_tv://收货地址点击
                AddrActivity.start(this);
                break;
        }
    }


    /**
     * 初始化一个对话框
     */
    public final void initConfirmDialog(){
        // The confirm tag submits with the current addrItem and any other tag dismisses the
        // dialog; the message passed here holds the starting useFhyAmount and is replaced by
        // confirmSubmit before each show.
        confirmDialog= DialogUtil.createDialog(CartOrderPreActivity.this, "友情提示",buildFhyMessage(), "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which, int tag) {
                if(tag==-5){//确定
                    submitOrder(addrItem);//地址
                }else{
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads useFhyAmount at call time, so an amount of 500 gives a message saying that 500 两飞花银
     * will be deducted.
     */
    public final String buildFhyMessage(){
        return "由于您使用了飞花银抵扣，提交订单将会扣除"+useFhyAmount+"两飞花银，且无法退还!您确定提交订单吗";
    }
    /**
     * 提交订单
     * @param addrItem
     */
    public final void submitOrder(AddrItem addrItem){
        // The address check comes before the loading dialog, so a missing address never leaves
        // that dialog showing.
        if(cartResult.isNeedAddr&&addrItem==null){
            ToastUtils.showShort(this,"请填写收货地址！");
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // addressId is sent only when an address is known, and it is sent as a string. couponId is
        // always "0" because no coupon is picked on this screen.
        paramsMap.put("cartId",cartResult.cartId);
        if(addrItem!=null){
            paramsMap.put("addressId", ""+addrItem.id);//地址ID
        }
        paramsMap.put("couponId","0");//优惠券
        paramsMap.put("message", "");

        paramsMap.put("useFhyCount", useFhyAmount);//使用了多少飞花银
        ApiClient.post("/fhl/order/submit", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(CartOrderPreActivity.this,msg);
            }
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The response must contain orderId; a parse error is only printed and no payment
                // starts. Payment success comes back later through PaySuccessReceiver.
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String orderId=jsonObject.getString("orderId");
                    PayHelper.startPay(CartOrderPreActivity.this, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The cart travels as a Serializable extra under "cartResult", which is the key getIntentParams
     * reads.
     */
    public static void start(Context context,CartResult cartResult){
        Intent intent=new Intent(context,CartOrderPreActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("cartResult",cartResult);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * An inner class, so it can show a toast on the enclosing activity and finish it; the action
     * check repeats the filter used when the receiver was registered.
     */
    public class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("mall.OrderPreActivity", "action---------->" + action);
            if(action!=null&&action.equals("action_fhl_pay_success")){//支付成功
                Toast.makeText(CartOrderPreActivity.this,"付款成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
