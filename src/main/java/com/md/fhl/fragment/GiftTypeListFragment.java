/*
 * Shows the gifts of one giftType in a grid, built on BaseNetFragment. onCreateView reads the type
 * and inflates its own layout. initStateView then finds the grid and wraps it in a StatusView, and
 * the fetched list becomes the grid's adapter. A tapped gift and its cell go to the host's
 * onGiftSelected. The fragment is registered with EventHelper from onCreateView until onDestroy.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.adapter.gift.GiftGridAdapter;
import com.md.fhl.bean.gift.GiftVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.EventHelper;
import unnamed.StatusView;

public class GiftTypeListFragment extends BaseNetFragment<GiftVo> implements
        View.OnClickListener {
    public int giftType;
    public List<GiftVo> gifts;
    public GridView gridView;

    @Override
    public void initStateView() {
        // Runs from onActivityCreated, when getView already returns the view inflated in
        // onCreateView.
        gridView = (GridView) getView().findViewById(R.id.gridView);
        statusView = new StatusView(getActivity(), gridView);
    }


    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("giftType", giftType);
        return params;
    }

    @Override
    public Type getType() {
        return new TypeToken<List<GiftVo>>() {
        }.getType();
    }

    public static GiftTypeListFragment newInstance(int giftType) {
        Bundle args = new Bundle();
        args.putInt("giftType", giftType);
        GiftTypeListFragment f = new GiftTypeListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle args = getArguments();
            // Without arguments the exception is printed and giftType stays 0.
            giftType = args.getInt("giftType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventHelper.register(this);
        // Inflated without a parent, so layout_ attributes on the layout's root are ignored.
        View view = inflater.inflate(R.layout.fragment_gift_type_list, null);
        return view;
    }


    @Override
    public void onDestroy() {
        EventHelper.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onRequestSuccess(List<GiftVo> giftVos) {
        if (giftVos == null || giftVos.size() == 0) {
            // A null or empty reply shows the empty state with "暂无礼物" and leaves the grid's
            // adapter untouched.
            statusView.showEmpty("暂无礼物");
        } else {
            this.gifts = giftVos;
            final GiftGridAdapter adapter = new GiftGridAdapter(getActivity(), giftVos);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The host must be GiveGiftActivity or this cast throws. gifts holds the list
                    // being shown, so position indexes the same items.
                    GiveGiftActivity aty = (GiveGiftActivity) getActivity();
                    aty.onGiftSelected(gifts.get(position), view);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public String getUrl() {
        return "/fhl/gift/listGift";
    }

}
