/*
 * Shows a paged, pull-to-refresh list of reviewed user entries for one group taken from the
 * fragment arguments. loadData posts the current page and sort order. Its response either replaces
 * the list (server page 1) or appends to it, then advances page while more pages remain. The load
 * listener drives paging: refresh resets page to 1, and load-more calls loadData only after a
 * first page has succeeded. Tapping an entry requires login and opens its detail with the same
 * group.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShi;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.ShiAdapter;

public class UserShiciFragment extends BaseFragment{

    public SwipeRecyclerView recycler_view;
    public View no_data_rl;
    public ShiAdapter adapter;

    public int sort = 0;
    /**
     * Next page to request, 1-based; lastPage holds the page that last advanced it, so lastPage <
     * page means page is ready to be fetched as more.
     */
    public int page = 1;
    public int lastPage = 0;
    public SwczGroup group = null;

    public List<UserShi> shiList = new ArrayList<>();

    public UserShiciFragment() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void getParams(Bundle bundle) {

        // Without a group argument loadData never sends a request and the list stays empty.
        if (null != bundle) {
            sort = bundle.getInt("sort", 0);
            group = (SwczGroup)bundle.getSerializable("group");
        }
    }

    public final void initRv() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new ShiAdapter(getActivity().getApplicationContext(), shiList);
        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);//自定义recycleView设置adapter的方式

        recycler_view.setOnLoadListener(loadListener);
    }

    @Override
    public void initView(View v) {
        initRv();
    }

    @Override
    public void loadData() {

        if (group == null) {
            return;
        }

        HashMap params = new HashMap<>();
        if (null != group)
            params.put("groupId", group.id);
        params.put("sort", sort + "");
        params.put("page", "" + page);
        params.put("isReviewed", "true");

        Log.d("UserShiciFragment", "mSort-->" + sort);

        ApiClient.post("/fhl/write/getList", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog and the refresh/load indicators are stopped first so they end on
                // every path, including the early return for an empty reply.
                disLoadingDialog();
                recycler_view.complete();

                Type type = new TypeToken<BaseList<UserShi>>(){}.getType();
                BaseList<UserShi> data = new Gson().fromJson(response, type);
                // An empty reply on page 1 shows the no-data view; on a later page it only tells
                // the list there is nothing more.
                boolean empty = data == null || data.list == null || data.list.isEmpty();
                if (empty) {
                    if (page == 1) {
                        no_data_rl.setVisibility(View.VISIBLE);
                    }
                    recycler_view.onNoMore("");
                    return;
                }

                no_data_rl.setVisibility(View.GONE);

                // Whether to clear is decided by the page number the server reports, so a refresh
                // reply for page 1 replaces the old entries.
                if (data.page == 1) {
                    shiList.clear();
                    shiList.addAll(data.list);
                } else {
                    shiList.addAll(data.list);
                }

                // Example with 3 pages: the first reply sets lastPage 1 and page 2; load-more
                // fetches 2 and sets page 3; the reply for page 3 does not advance and marks no
                // more.
                if (page < data.pages) {
                    lastPage = page;
                    page++;
                } else {
                    recycler_view.onNoMore("");
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                recycler_view.complete();

                noData();
            }
        });
    }

    /**
     * Called on request failure: a failed first page empties the list and shows the no-data view,
     * while a failed later page keeps what is shown.
     */
    public final void noData() {
        if (page == 1) {
            shiList.clear();
            adapter.notifyDataSetChanged();

            no_data_rl.setVisibility(View.VISIBLE);
        } else {
            no_data_rl.setVisibility(View.GONE);
        }
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        UserShi shi = shiList.get(position);
        UserShiciDetailActivity.start(getActivity(), shi.id, group);
    };

    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // Until a load succeeds page stays 1, so load-more is ignored before the first page
            // has arrived.
            if (page > 1 && lastPage < page) {

                Log.d("UserShiciFragment", "onLoadMore---------");

                loadData();
            }
        }

        @Override
        public void onRefresh() {
            Log.d("UserShiciFragment", "onRefresh---------");

            // Only page is reset; the reply for page 1 then clears and refills shiList.
            page = 1;
            loadData();
        }
    };

}
