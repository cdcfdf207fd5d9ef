/*
 * Shows a grid of DengMiItem entries whose number comes from the server and is refreshed each time
 * the screen returns to the front. onResume calls loadDengMiCount, which parses the response as a
 * DengMi, refills the list given to the adapter and notifies it. The header buttons open
 * GuaDengActivity and RankDengmiActivity, and tapping a grid item marks it selected in the adapter
 * and opens GuessDengActivity.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.action.DengMi;
import com.md.fhl.bean.action.DengMiItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.DengMiAdapter;
import unnamed.ToastUtils;

public class DengMiActivity
        extends AbsBaseActivity {
    public TextView dengmi_right_tv, dengmi_phb_tv;
    public RecyclerView recycler_view;

    /**
     * Passed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never reassigned.
     */
    public List<DengMiItem> dengMiItems = new ArrayList<>();
    public DengMiAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DengMiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_deng_mi;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_dengmi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;

        super.onCreate(savedInstanceState);

        initView();
    }

    public final void initView() {
        initRecyclerView();

        dengmi_right_tv.setText("我要挂灯");
        dengmi_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuaDengActivity.start(DengMiActivity.this);
            }
        });

        dengmi_phb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankDengmiActivity.start(DengMiActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here, rather than only in onCreate, refreshes the count after returning from
        // GuaDengActivity or GuessDengActivity.
        loadDengMiCount();
    }

    public final void loadDengMiCount() {
        final HashMap<String, Object> map = new HashMap<>();
        // The request carries no parameters. A failure only shows a toast, and the current grid
        // stays as it was.
        ApiClient.post("/fhl/action/getDengmiCount", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(DengMiActivity.this, "暂无灯迷，快去挂灯吧");
            }

            @Override
            public void onSuccess(String st) {
                // An empty body, a body that Gson parses to null, or a count of 0 or less all
                // leave the previous items in place; only a positive count rebuilds the list. For
                // example, count 7 replaces it with DengMiItem.getList(7).
                if (st == null || st.equals("")) {
                    return;
                }

                Type type = new TypeToken<DengMi>() {
                }.getType();
                DengMi dengMi = new Gson().fromJson(st, type);

                if (dengMi == null) {
                    return;
                }

                if (dengMi.count > 0) {
                    List<DengMiItem> items = DengMiItem.getList(dengMi.count);

                    dengMiItems.clear();
                    dengMiItems.addAll(items);

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void initRecyclerView() {
        adapter = new DengMiAdapter(this, dengMiItems);
        // With three columns, seven items fill two full rows and put one item on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler_view.setLayoutManager(gridLayoutManager);

        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // The position is not passed to GuessDengActivity; only the adapter learns which item
            // was tapped.
            adapter.selectItem(pos);

            GuessDengActivity.start(DengMiActivity.this);
        }
    };
}
