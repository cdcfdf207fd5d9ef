/*
 * Shows the goods of one category in a two-column grid by filling BaseListFragment's hooks.
 * newInstance stores the category id in the arguments and getParams reads it back. getBodyMap
 * sends the id with the inherited page number, and a tap opens the goods detail or the login
 * screen.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.GoodsAdapter;

/**
 * 商城分类Fragment
 */
public class CategoryFragment extends BaseListFragment<Goods> {
    public int categoryId = 0;

    public static BaseListFragment newInstance(int categoryId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Goods> mList) {
        return new GoodsAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Every value is sent as a string. For category 3 on page 2 the body is categoryId "3",
        // page "2", limit "10".
        map.put("categoryId", "" + categoryId);
        map.put("page", "" + mPage);
        map.put("limit", "10");
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public OnItemListener<Goods> getListener() {
        return new OnItemListener<Goods>() {
            @Override
            public void onItemClickListener(Goods goods) {
                // Users who are not logged in are sent to LoginActivity instead of the detail
                // screen.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    DetailActivity.start(getActivity(), goods.id);
                }
            }

            @Override
            public void onItemLongClickListener(Goods obj) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            // Arguments without the key leave the id at 0.
            categoryId = args.getInt("categoryId", 0);
        }
    }

    @Override
    public Type getType() {
        // The reply is typed as a BaseList wrapper of Goods rather than a bare list.
        return new TypeToken<BaseList<Goods>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/goods/listFilter2";
    }
}
