/*
 * Lists the user's orders for one order state in a vertical RecyclerView and opens an order's
 * detail page on tap. newInstance stores the state under the key getParams reads, and initView
 * attaches an OrderAdapter over the orders list. loadData requests the current page of ten orders.
 * The callback replaces the list when the server reports page 1 and appends otherwise, advances
 * page while more pages remain, and notifies the adapter.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.mall.OrderDetailActivity;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.Order;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.OrderAdapter;

public class OrderFragment extends BaseFragment {

    public RecyclerView order_recycler_view;

    /**
     * Sent as the showType parameter; it stays 0 when no arguments are given.
     */
    public int orderState;
    public int page = 1;

    public OrderAdapter orderAdapter;
    public List<Order> orders = new ArrayList<>();

    public BaseRecyclerAdapter.OnItemClickListener onOrderClickListener = position -> {

        // The position indexes orders directly, so it must match the adapter's row order.
        Order order = orders.get(position);
        Log.d("mall.OrderFragment", "order--->" + order.orderSn);

        OrderDetailActivity.start(getActivity(), "" + order.id);
    };

    @Override
    public void getParams(Bundle paramBundle) {

        if (paramBundle != null) {
            orderState = paramBundle.getInt("orderState", 0);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView(View parentView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        order_recycler_view.setLayoutManager(layoutManager);

        orderAdapter = new OrderAdapter(getContext().getApplicationContext(), orders);
        orderAdapter.setOnItemClickListener(onOrderClickListener);

        order_recycler_view.setAdapter(orderAdapter);

    }

    @Override
    public void loadData() {

        // 请求数据
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("showType", "" + orderState);
        paramMap.put("page", "" + page);
        paramMap.put("limit", "10");

        ApiClient.requestGet("/fhl/order/list", false, paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String resultJson) {
                Type orderType = new TypeToken<ListResult<Order>>() {
                }.getType();

                Gson gson = new Gson();
                ListResult<Order> orderResult = gson.fromJson(resultJson, orderType);
                Log.d("mall.OrderFragment", "total-->" + orderResult.total);
                // Uses the page number the server sends back, not the local page field, to choose
                // between replacing and appending.
                if (orderResult.page == 1) {
                    orders.clear();
                    orders.addAll(orderResult.list);
                } else {
                    orders.addAll(orderResult.list);
                }

                // Example: with pages 3 and page 1, the next call asks for page 2; once page
                // reaches pages it stays there.
                if (page < orderResult.pages) {
                    page++;
                }

                if (orderAdapter == null) {
                    orderAdapter = new OrderAdapter(getActivity().getApplicationContext(), orders);
                    order_recycler_view.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public static OrderFragment newInstance(int orderState) {

        Bundle args = new Bundle();
        args.putInt("orderState", orderState);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
