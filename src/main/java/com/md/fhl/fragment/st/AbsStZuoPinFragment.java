/*
 * Base for fragments that list StUserZuopinVo items from a server in a pull-to-refresh list with
 * load-more. Subclasses supply the URL, request body, result type, adapter, optional header and
 * footer, and the item action listener. This class posts the request, parses the reply into items,
 * which the adapter shares, and tracks paging. Refresh resets page to 1, and load-more requests
 * the next page until the server's page count is reached. Item taps reach the listener only for a
 * logged-in user; otherwise the login screen opens.
 */
package com.md.fhl.fragment.st;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StUserZuopinVo;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeHeaderFooterRv;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;

public abstract class AbsStZuoPinFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    public SwipeHeaderFooterRv recycler_view;
    @BindView(R.id.no_data_rl)
    public View no_data_rl;

    /**
     * Created by getAdapter in initRv around the items list, so changes to items appear after
     * notifyDataSetChanged.
     */
    public BaseRecyclerAdapter adapter = null;
    /**
     * page is the next page to request and starts at 1. lastPage is the page most recently loaded,
     * so once the last page has loaded lastPage equals page.
     */
    public int page = 1;
    public int lastPage = 0;
    /**
     * When true the reply is a bare JSON array that replaces items each time; when false it is a
     * BaseList carrying page data. getType must return the type that matches this choice.
     */
    public boolean plainList = false;
    public List<StUserZuopinVo> items = new ArrayList<>();
    /**
     * Filled by getListener at the end of initView; item clicks that arrive while it is null are
     * ignored.
     */
    public OnItemActionListener<StUserZuopinVo> listener = null;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_st_zuopin;
    }

    public final void initRv() {
        adapter = getAdapter(items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLongClickListener(itemLongClickListener);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnLoadListener(loadListener);
    }

    @Override
    public void initView(View rootView) {
        initRv();
        addHeader();
        addFooter();
        listener = getListener();
    }

    public SwipeHeaderFooterRv.OnLoadListener loadListener = new SwipeHeaderFooterRv.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // Loads more only after a first load has moved page past 1, and only while page has
            // not loaded yet. onRefresh is the only path that resets page to 1.
            if (page > 1 && lastPage < page) {
                Log.d("AbsSyqFragment", "onLoadMore---------");
                loadData();
            }
        }

        @Override
        public void onRefresh() {
            Log.d("AbsSyqFragment", "onRefresh---------");
            page = 1;
            loadData();
        }
    };


    @Override
    public void loadData() {
        String url = getUrl();
        // A null URL lets a subclass skip loading entirely, and no loading dialog is shown in that
        // case.
        if (url == null)
            return;

        showLoadingDialog();
        ApiClient.post(url, getBodyMap(), new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                recycler_view.complete();

                // On codes 501 or 401 the login screen opens; any other failure only closes the
                // dialog and stops the list's refresh state.
                if (code == 501 || code == 401)
                    LoginActivity.start(getActivity());
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // These run before parsing, so the list's loading state is closed even when the
                // reply holds no items.
                recycler_view.onNoMore("");
                recycler_view.complete();
                if (plainList) {
                    parseJson(result);
                } else {
                    parseJsonWithPage(result);
                }
            }
        });
    }

    public final void parseJson(String result) {
        Gson gson = new Gson();
        List<StUserZuopinVo> zuopins = gson.fromJson(result, getType());
        // A null or empty array clears the old items and shows the no-data view, so a refresh that
        // returns nothing leaves no stale rows.
        if (zuopins != null && zuopins.size() > 0) {
            no_data_rl.setVisibility(View.GONE);
            items.clear();
            items.addAll(zuopins);
            adapter.notifyDataSetChanged();
        } else {
            items.clear();
            adapter.notifyDataSetChanged();

            no_data_rl.setVisibility(View.VISIBLE);
        }
    }

    public final void parseJsonWithPage(String result) {
        Gson gson = new Gson();
        BaseList<StUserZuopinVo> list = gson.fromJson(result, getType());
        if (list == null || list.list == null || list.list.isEmpty()) {
            // Only an empty first page shows the no-data view. An empty later page with a non-null
            // list falls through, appends nothing, and still records the page as loaded.
            if (page == 1) {
                no_data_rl.setVisibility(View.VISIBLE);
                items.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            if (list == null || list.list == null) {
                return;
            }
        }

        recycler_view.setVisibility(View.VISIBLE);
        no_data_rl.setVisibility(View.GONE);
        // Uses the page number the server reports, not the page field, to choose between replacing
        // and appending.
        if (list.page == 1) {
            items.clear();
            items.addAll(list.list);
        } else {
            List<StUserZuopinVo> temps = new ArrayList<>();
            for (int i = 0; i < list.list.size(); i++) {
                StUserZuopinVo newZp = list.list.get(i);
                boolean isExist = false;
                // skip items already among the last loaded entries
                for (int j = items.size() - 1; j > items.size() - 8 && j >= 0; j--) {
                    StUserZuopinVo oldZp = items.get(j);
                    if (newZp.id == oldZp.id) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    temps.add(newZp);
                } else {
                    Log.d("AbsSyqFragment", newZp.id + " is exist");
                }
            }
            items.addAll(temps);
        }

        // Example with pages = 3: loading page 1 sets lastPage 1 and page 2, and page 2 sets
        // lastPage 2 and page 3. Page 3 sets lastPage 3 and leaves page at 3, so onLoadMore stops
        // requesting.
        lastPage = page;
        if (page < list.pages){
            page++;
        }
        adapter.notifyDataSetChanged();
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            if (UserManager.isNotLogin()) {
                LoginActivity.start(getActivity());
                return;
            }
            if (listener != null) {
                StUserZuopinVo vo = items.get(pos);
                listener.onItemClickListener(vo);
            }
        }
    };
    public BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener = new BaseRecyclerAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int position) {
            if (UserManager.isNotLogin()) {
                LoginActivity.start(getActivity());
                return;
            }
            if (listener != null) {
                StUserZuopinVo vo = items.get(position);
                listener.onItemLongClickListener(vo);
            }
        }
    };

    /**
     * Subclasses return null from createFooterView or createHeaderView to add no footer or header.
     */
    public void addFooter() {
        View footerView = createFooterView();
        if (footerView != null)
            recycler_view.addFooter(footerView);
    }

    public void addHeader() {
        View headerView = createHeaderView();
        if (headerView != null)
            recycler_view.addHeader(headerView);
    }

    public abstract View createHeaderView();

    public abstract View createFooterView();

    public abstract Type getType();

    public abstract String getUrl();

    public abstract BaseRecyclerAdapter getAdapter(List<StUserZuopinVo> items);

    public abstract HashMap<String, Object> getBodyMap();

    public abstract OnItemActionListener<StUserZuopinVo> getListener();

    /**
     * A subclass returns an implementation from getListener to receive taps and long presses,
     * already resolved to the item in items.
     */
    public interface OnItemActionListener<StUserZuopinVo> {
        void onItemClickListener(StUserZuopinVo st);

        void onItemLongClickListener(StUserZuopinVo st);
    }
}
