/*
 * Shows the VIP tiers fetched from the server, keeping only tiers whose level is at least the
 * level passed in the launching intent, and opens the detail screen for a tapped tier. onCreate
 * reads that level first, then gives vipList to the adapter and sets the click listener, then
 * posts the request, so the filter in onSuccess always sees the intent's level. The response
 * handler refills that same vipList in place and then calls notifyDataSetChanged, so rows and
 * click positions stay in step.
 */
package com.md.fhl.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.vip.VipAdapter;
import com.md.fhl.bean.vip.FhlVip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ToastUtils;

/**
 * 类名称：会员页面<br>
 */
public class VipActivity extends AbsBaseActivity {

    public ListView vip_listview;
    public TextView write_right_tv;

    public VipAdapter adapter = null;

    public ArrayList<FhlVip> vipList = new ArrayList<FhlVip>();

    /**
     * Lowest tier level shown; it stays 0 when the intent has no "vipLevel" extra, so every tier
     * with a non-negative level is kept.
     */
    public int level = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_vip;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getTitleName() {
        return R.string.vip_center;
    }

    public final void getIntentParams() {

        // The key has to match the one written by start().
        level = getIntent().getIntExtra("vipLevel", 0);
    }


    public final void initView() {

        write_right_tv.setVisibility(View.GONE);

        adapter = new VipAdapter(VipActivity.this, vipList);
        vip_listview.setAdapter(adapter);
        vip_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes vipList directly, which is valid because the adapter was built
                // over this same list and refreshes never replace it.
                FhlVip item = vipList.get(position);
                VipDetailActivity.start(VipActivity.this, item.id, item.desUrl);
            }
        });
    }

    public final void loadData() {

        showLoadingDialog();
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        ApiClient.post("/fhl/vip/getVip", requestBody, new ApiClient.ResponseCallback() {

            @Override
            public void onFailure(int status, String error) {

                ToastUtils.showShort(VipActivity.this, error);
                disLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {

                disLoadingDialog();

                Type dataType = new TypeToken<ArrayList<FhlVip>>() {

                }.getType();
                // The body is parsed as a JSON array of tiers.
                ArrayList<FhlVip> result = new Gson().fromJson(json, dataType);
                // A null parse result leaves the current list and rows as they were.
                if (result != null) {
                    vipList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        FhlVip item = result.get(i);
                        // Example: with level 2, tiers of level 2 and 3 are kept and a tier of
                        // level 1 is dropped.
                        if (item.level >= level) {
                            vipList.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the value is already in place during the base class setup.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);

        getIntentParams();
        initView();
        loadData();
    }

    public static void start(Context context, int vipLevel) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("vipLevel", vipLevel);
        // NEW_TASK lets callers pass a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
