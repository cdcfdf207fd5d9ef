/*
 * Shows the user's shopping cart: loadData fetches it, and parseCartInfo refills cartList in
 * place, notifies cartAdapter and shows the server's checked total. Single-row check toggles and
 * the select-all control both go through CartHelper.cartCheck with checkCallback, whose reply is
 * parsed the same way. Quantity edits go through CartHelper.cartUpdate and, on success, change
 * only the local row before recomputing the total with updateTotalPrice. Long-pressing a row opens
 * cartPopup, and its delete reply is parsed again. initView must run before any reply or touch is
 * handled, since it creates cartAdapter and cartPopup, which the handlers use.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.mall.CartDetail;
import com.md.fhl.bean.mall.CartInfo;
import com.md.fhl.bean.mall.CartTotal;
import com.md.fhl.init.Init;
import com.md.fhl.popu.CartPopuView;
import com.md.fhl.utils.ScreenTools;
import com.md.fhl.utils.Utils;
import com.md.fhl.utils.WinToast;
import com.md.fhl.utils.order.CartHelper;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.CartAdapter;

public class CartFragment extends BaseFragment implements  View.OnClickListener {

    public RelativeLayout cart_fragment;
    public RecyclerView cart_recycler_view;
    public ImageView cart_all_check_iv;
    public TextView all_select_tv;
    public TextView cart_hj_tv;
    public TextView cart_cxj_tv;
    public TextView order_commit_tv;

    public CartAdapter cartAdapter;

    /**
     * Rows of the cart; they are cleared and refilled, never replaced, and this same instance goes
     * to CartAdapter in initView, so adapter positions index into it.
     */
    public List<CartDetail> cartList=new ArrayList<>();
    public BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener= new BaseRecyclerAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View v, int position) {
            CartDetail detail = cartList.get(position);
            int[] screenLocation = new int[2];
            v.getLocationOnScreen(screenLocation);

            Log.d("fhl.CartFragment", "OnItemLongClickListener------v.getTop------->" + v.getTop() + "   screenLocation---->" + screenLocation[1]+"  h-->"+ Init.mScreenHeight);
            // Dismissing first lets a popup already open for another row be shown again with this
            // row's data.
            if(cartPopup.isShowing())
                cartPopup.dismiss();
            cartPopup.setData(detail);
            // The popup is anchored to cart_fragment with a vertical offset of the row's screen y
            // plus 300 pixels, e.g. a row at y=500 gives an offset of 800.
            cartPopup.showAsDropDown(cart_fragment,0, screenLocation[1]+300);
        }
    };
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
        }
    };


    /**
     * Used by loadData; each success rebuilds the list from the response.
     */
    public ApiClient.ResponseCallback cartCallback =new ApiClient.ResponseCallback() {

        @Override
        public void onSuccess(String result) {
            handleCartResponse(CartFragment.this, result);
        }

        // A failed load shows no message and leaves the current list as it was.
        @Override
        public void onFailure(int errorCode, String errorMessage) {

        }
    };

    /**
     * Shared by single-row checks and select-all; a failure shows the message and reloads the cart.
     */
    public ApiClient.ResponseCallback checkCallback =new ApiClient.ResponseCallback() {

        @Override
        public void onSuccess(String result) {
            handleCartResponse(CartFragment.this, result);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            WinToast.showToast(Init.mContext,errorMessage);
            loadData();
        }
    };

    //处理购物车所有选中响应
    public static void handleCartResponse(CartFragment fragment, String result) {
        // Static entry used by both cartCallback and checkCallback; it only forwards to
        // parseCartInfo.
        fragment.parseCartInfo(result);
    }

    /**
     * Sums price times number over checked rows only. Rows 12.5×2 and 3×1 give "￥28.0", because
     * each price keeps its decimal place.
     */
    public final void updateTotalPrice(){
        BigDecimal sum=BigDecimal.ZERO;
        for(int i=0;i<cartList.size();i++){
            CartDetail detail=cartList.get(i);
            if(detail.checked){
                // Price is converted through String.valueOf, so the BigDecimal holds its printed
                // digits.
                sum=sum.add(new BigDecimal(String.valueOf(detail.price)).multiply(BigDecimal.valueOf(detail.number)));
            }
        }
        // This total is computed locally, unlike parseCartInfo, which shows the amount the server
        // sent.
        cart_hj_tv.setText("￥"+sum);
    }

    public CartPopuView.OnCartDeleteListener popListener=new CartPopuView.OnCartDeleteListener() {
        @Override
        public void onDeleteSuccess(String result) {
            // The delete reply is parsed as a full CartInfo, so it replaces the whole list.
            parseCartInfo(result);
        }
    };

    public final void parseCartInfo(String result) {
        Type type = new TypeToken<CartInfo>(){}.getType();
        CartInfo cartInfo = new Gson().fromJson(result,type);
        // A null parse leaves the list, adapter and total as they were.
        if(null==cartInfo) return;
        cartList.clear();
        cartList.addAll(cartInfo.cartList);
        cartAdapter.notifyDataSetChanged();
        CartTotal cartTotal = cartInfo.cartTotal;
        // The shown total comes from the server's checkedGoodsAmount here, not from
        // updateTotalPrice.
        cart_hj_tv.setText("￥"+cartTotal.checkedGoodsAmount);
    }

    /**
     * Created in initView and null before then, which dispatchTouchEvent checks.
     */
    public CartPopuView cartPopup;

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        if(null==cartPopup) return;
            //点击在弹窗范围外时，关闭弹窗
        if(!ScreenTools.inRangeOfView(cartPopup.getRootView(), event)) {
            if(cartPopup.isShowing())
                cartPopup.dismiss();
        }
        return;
    }
    @Override
    public void initView(View view) {
        // The popup gets a 100dp value converted to pixels for the screen density.
        cartPopup=new CartPopuView(getActivity(),Utils.dip2px(getActivity(),100.0F));
        cartPopup.setListener(popListener);

        // The check icon and its label both lead to toggleAllCheck through onClick.
        cart_all_check_iv.setOnClickListener(this);
        all_select_tv.setOnClickListener(this);
        order_commit_tv.setOnClickListener(this);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        cart_recycler_view.setLayoutManager(lm);
        // The adapter gets the application context and the same cartList instance that this
        // fragment refills.
        cartAdapter = new CartAdapter(getContext().getApplicationContext(),cartList);
        cartAdapter.setOnItemClickListener(itemClickListener);
        cartAdapter.setOnItemLongClickListener(itemLongClickListener);
        cart_recycler_view.setAdapter(cartAdapter);
        cartAdapter.setCartActionListener(new CartAdapter.CartActionListener() {
            @Override
            public void onCheckedChanged(int position){
                // The flag is flipped and redrawn before the request; the success response then
                // replaces the whole list through checkCallback.
                cartList.get(position).checked = !cartList.get(position).checked;
                cartAdapter.notifyDataSetChanged();
                List<Integer> productIDS = new ArrayList<>();
                // Only this row's productId is sent, together with its newly flipped flag.
                productIDS.add(cartList.get(position).productId);
                CartHelper.cartCheck(getActivity(),productIDS, cartList.get(position).checked,checkCallback);
            }

            @Override
            public void onQuantityChanged(int position, int quantity) {
                // Ignores positions past the end of cartList, e.g. position 3 when only 3 rows
                // remain.
                if(position>=cartList.size())
                    return;
                CartDetail detail=cartList.get(position);
                if(detail.number==quantity) return;//避免重复请求。
                // productId is sent as a string, and the callback records the position and
                // quantity for the reply.
                CartHelper.cartUpdate(getActivity(),detail.id,detail.goodsId,detail.productId+"",quantity,
                        new QuantityUpdateCallback(position,quantity));
            }
        });
    }

    /**
     * Keeps the position, product and quantity from when the request was sent, and applies the
     * quantity to the row of cartList with that product on success.
     */
    public class QuantityUpdateCallback implements ApiClient.ResponseCallback {
        public int position;
        public int quantity;
        /**
         * Captured at construction, so the reply finds its row by product even if cartList was
         * refilled and positions moved.
         */
        private int productId;

        public QuantityUpdateCallback(int position,int quantity) {
            this.position = position;
            this.quantity = quantity;
            this.productId = cartList.get(position).productId;
        }

        @Override
        public void onSuccess(String result) {
            // If no row has this product any more, nothing changes.
            for(CartDetail detail:cartList) {
                if(detail.productId!=productId) continue;
                // Skips the update and recompute when the row already holds this quantity, e.g.
                // after a reload brought in the new number.
                if(detail.number!=quantity) {
                    //本地先修改。
                    detail.number = quantity;
                    //刷新价格。
                    refreshTotal(CartFragment.this);
                }
                // Stops at the first row with this product.
                break;
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // On failure the row keeps its old number and the cart is not reloaded.
            WinToast.showToast(Init.mContext,errorMessage);
        }
    }

    @Override
    public int getLayoutResID() {
        // Layout for this fragment; it must contain every id looked up in
        // CartFragment_ViewBinding.
        return R.layout.cart_fragment;
    }

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public void loadData() {
        // Fetches the cart for the current user, and each reply goes to cartCallback, which
        // rebuilds the list.
        ApiClient.getWithUser("/fhl/cart/index",false,cartCallback);
    }

    @Override
    public void onClick(View v) {
        // Both select-all controls fall through to the same case; any other id does nothing.
        switch (v.getId()){
            case R.id.all_select_tv:
            case R.id.cart_all_check_iv:
                toggleAllCheck();//全选
                break;
            case R.id.order_commit_tv:
                // Order submission is handed to CartHelper with only the activity, not cartList.
                CartHelper.commitOrder(getActivity());
                break;
        }
        return;
    }

    /**
     * Only toggleAllCheck changes this flag, so a reload does not set it from the rows' checked
     * values.
     */
    public boolean allChecked = false; //全部选中标志。

    //全选按钮点击行为。
    public final void toggleAllCheck() {
        // The icon follows the flipped flag before the request is sent, and checkCallback's reply
        // then replaces every row's checked state.
        allChecked = !allChecked;
        if(allChecked) {
            cart_all_check_iv.setImageResource(R.drawable.check);
        } else {
            cart_all_check_iv.setImageResource(R.drawable.uncheck);
        }
        List<Integer> checkList = new ArrayList<>();
        // Every row's productId is sent, so an empty cart sends an empty list.
        for (int i=0;i<cartList.size();i++) {
            checkList.add(cartList.get(i).productId);
        }
        CartHelper.cartCheck(getActivity(), checkList, allChecked, checkCallback);
    }

    //数量、价格变化，重新计算总价
    public static void refreshTotal(CartFragment fragment) {
        // Called by QuantityUpdateCallback after it changes a row's number locally.
        fragment.updateTotalPrice();
    }

    public static List getCartList(CartFragment fragment){
        // Returns the fragment's own list, not a copy, as a raw List.
        return fragment.cartList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the cart is fetched again whenever this screen returns to
        // the foreground.
        loadData();
    }


}
