/*
 * Shows a two-pane browser: a list of areas and, for the selected area, a grid of items under
 * sticky section headers. initView wires the area list to areaAdapter, then loadData requests the
 * area list and the detail of area 1 in parallel. Tapping an area marks it selected and reloads
 * the grid through loadAreaDetail. That method rebuilds the shared groups and goodsItems lists in
 * place, so the grid adapter is created once and afterwards only notified. requestedAreaId lets
 * only the latest detail request update the grid.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.adapter.mall.AreaGoodsGridAdapter;
import com.md.fhl.adapter.mall.AreaTypeAdapter;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.AreaGoodsInfo;
import com.md.fhl.bean.mall.AreaGoodsItem;
import com.md.fhl.bean.mall.AreaGroup;
import com.md.fhl.bean.mall.AreaInfo;
import com.md.fhl.bean.mall.AreaTopic;
import com.md.fhl.bean.mall.Category;
import com.md.fhl.bean.mall.CategoryGroup;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;

public class TypeFragment extends BaseFragment{
    public ListView type_listview;
    public StickyGridHeadersGridView type_fragment_gridview;
    public MainActivity activity;
    /**
     * Section headers for the grid; goodsItems refer to them by group id, so both lists are
     * cleared and refilled together.
     */
    public List<AreaGroup> groups = new ArrayList<>();
    public List<AreaGoodsItem> goodsItems = new ArrayList<>();

    /**
     * Backs areaAdapter by reference, so it is refilled in place rather than replaced.
     */
    public List<AreaInfo> areas = new ArrayList<>();
    public AreaTypeAdapter areaAdapter = null;
    public AreaGoodsGridAdapter goodsAdapter = null;
    /**
     * Id passed to the most recent loadAreaDetail call; responses for any other id are ignored.
     */
    private int requestedAreaId;

    public TypeFragment() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_type;
    }

    @Override
    public void getParams(Bundle bundle) {
    }

    @Override
    public void initView(View v) {
        // The cast assumes the host is MainActivity; its application context is later given to the
        // grid adapter.
        activity = (MainActivity) getActivity();
        initAreaList();
    }

    @Override
    public void loadData() {
        loadAreas();

        // Area 1's detail is requested without waiting for the area list, so the two responses may
        // arrive in either order.
        loadAreaDetail(1);
    }

    public final void loadAreas() {

        String cmd = "/fhl/region/listType";
        ApiClient.getWithUser(cmd, true, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<ListResult<AreaInfo>>(){}.getType();
                ListResult<AreaInfo> result = new Gson().fromJson(response, type);
                Log.d("mall.TypeFragment", "list size-->" + result.list.size());
                // The contents are replaced rather than the list object because areaAdapter holds
                // this same list. The first returned area becomes selected; an empty result leaves
                // the selection as it was.
                areas.clear();
                areas.addAll(result.list);
                if (!areas.isEmpty()) {
                    areaAdapter.setSelect(areas.get(0).id);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    public final void initAreaList() {

        // Must exist before loadAreas delivers, because its onSuccess calls areaAdapter.setSelect.
        areaAdapter = new AreaTypeAdapter(getContext().getApplicationContext(), areas);

        type_listview.setAdapter(areaAdapter);
        type_listview.setOnItemClickListener((parent, view, position, id) -> {

            AreaInfo area = areas.get(position);
            areaAdapter.setSelect(area.id);
            loadAreaDetail(area.id);
        });
    }

    public final void loadAreaDetail(int areaId) {

        // Set before the request so a later call overwrites it: tapping area 2 then area 3 leaves
        // 3 here, and if area 2's reply arrives last it is dropped by the check below.
        requestedAreaId = areaId;
        String cmd = "/fhl/region/detail?id=" + areaId;
        ApiClient.getWithUser(cmd, true, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                if (areaId != requestedAreaId) {
                    return;
                }
                Type type = new TypeToken<AreaGoodsInfo>(){}.getType();
                AreaGoodsInfo result = new Gson().fromJson(response, type);

                // The grid is rebuilt from scratch with at most two sections: the category section
                // first with group id 0, then the goods section with group id 1, both using the
                // response's picUrl for the header.
                groups.clear();
                goodsItems.clear();

                CategoryGroup categoryGroup = result.category;
                if (null != categoryGroup) {
                    AreaGroup group = new AreaGroup(0, result.picUrl, categoryGroup.title);
                    groups.add(group);

                    List<Category> category_list = categoryGroup.list;
                    if (null != category_list && !category_list.isEmpty()) {
                        for (int i = 0; i < category_list.size(); i++) {
                            Category category = category_list.get(i);
                            // Each item keeps its section's id so the header grid can place it
                            // under the right header.
                            AreaGoodsItem item = new AreaGoodsItem(category, group.id);

                            goodsItems.add(item);
                        }
                    }
                }

                AreaTopic topic = result.goods;
                if (null != topic) {
                    AreaGroup group = new AreaGroup(1, result.picUrl, topic.title);
                    groups.add(group);

                    List<Goods> goods_list = topic.list;
                    if (null != goods_list && !goods_list.isEmpty()) {
                        for (int i = 0; i < goods_list.size(); i++) {
                            Goods goods = goods_list.get(i);
                            AreaGoodsItem item = new AreaGoodsItem(goods, group.id);

                            goodsItems.add(item);
                        }
                    }
                }

                // Created on the first successful detail response and given the click listener;
                // later responses only notify it, since groups and goodsItems are the same list
                // objects it already holds.
                if (null == goodsAdapter) {
                    goodsAdapter = new AreaGoodsGridAdapter(activity.getApplicationContext(), groups, goodsItems);

                    type_fragment_gridview.setAdapter(goodsAdapter);
                    type_fragment_gridview.setOnItemClickListener(goodsItemClickListener);
                } else {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });

    }

    public AdapterView.OnItemClickListener goodsItemClickListener = (parent, view, position, id) -> {

        // position indexes goodsItems, which holds both sections' items in display order; the tap
        // is only logged.
        AreaGoodsItem item = goodsItems.get(position);

        Log.d("mall.TypeFragment", "groupId-->" + item.groupId + "  name-->" + item.name);
    };

}
