/*
 * Shows one section of an HzDetail as title-and-text rows in a ListView hosted by
 * HzDetailActivity. The flag argument, read in onAttach, picks the section. onCreateView binds an
 * HzInfoAdapter over infos. bindDetail later turns an HzDetail into rows for that section and
 * refreshes the adapter, so it belongs after onCreateView.
 */
package com.md.fhl.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.adapter.fhl.HzInfoAdapter;
import com.md.fhl.bean.fhl.HzBaseInfo;
import com.md.fhl.bean.fhl.HzDetail;
import com.md.fhl.bean.fhl.YunPz;
import com.md.fhl.bean.fhl.ZiVo;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

public class HzDetailFragment extends Fragment {
    public final String tag = HzDetailFragment.class.getSimpleName();
    public HzDetailActivity activity;
    public HzInfoAdapter adapter;
    public ListView listView;
    /**
     * Stays 1 if the cast in onAttach fails, since the argument is read after the cast.
     */
    public int flag = 1;
    /**
     * Given to the adapter in setupAdapter. bindDetail only appends to it, so calling bindDetail
     * twice shows each row twice.
     */
    public List<HzBaseInfo> infos = new ArrayList<HzBaseInfo>();

    public final void setupAdapter() {
        adapter = new HzInfoAdapter(Init.mContext, infos);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host other than HzDetailActivity is logged, and both activity and flag are left
            // unset.
            this.activity = (HzDetailActivity) activity;
            flag = getArguments().getInt("flag");
        } catch (ClassCastException e) {
            Log.e(tag, "onAttach", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater inflater2 = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.fragment_hz_detail_list,
                container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        setupAdapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void bindDetail(HzDetail hzDetail) {
        // hzDetail, newYun and oldYun must all be present, even for flags 2 and 3, which use
        // neither newYun nor oldYun.
        if (hzDetail == null) {
            return;
        }
        YunPz newYun = hzDetail.newYun;
        if (newYun == null) {
            return;
        }
        YunPz oldYun = hzDetail.oldYun;
        if (oldYun == null) {
            return;
        }
        ZiVo zi = hzDetail.zi;
        HzBaseInfo info;
        try {
            // Flag 1 adds seven rows: the zi.shiYi row, then three rows each from newYun and
            // oldYun, labelled "中华通韵" and "平水韵". Flag 2 adds two rows, flag 3 adds one, and any
            // other value adds none.
            if (flag == 1) {
                info = createInfo(getResources().getString(R.string.text_zi_shiyi),
                        zi.shiYi);
                infos.add(info);

                // 新韵
                info = createInfo("中华通韵-韵部", newYun.yunBu);
                infos.add(info);
                info = createInfo("中华通韵-平仄", newYun.pingZi);
                infos.add(info);
                info = createInfo("中华通韵-声调", newYun.shengDiao);
                infos.add(info);
                // 旧韵
                info = createInfo("平水韵-韵部", oldYun.yunBu);
                infos.add(info);
                info = createInfo("平水韵-平仄", oldYun.pingZi);
                infos.add(info);
                info = createInfo("平水韵-声调", oldYun.shengDiao);
                infos.add(info);
            } else if (flag == 2) {
                info = createInfo(getResources().getString(R.string.text_zi_yanbian),
                        zi.yanBian);
                infos.add(info);
                info = createInfo(getResources().getString(R.string.title_write_zuopin),
                        zi.getCysy());
                infos.add(info);
            } else if (flag == 3) {
                info = createInfo(getResources().getString(R.string.text_zi_cidian),
                        zi.getCy());
                infos.add(info);
            }
            // An exception such as a null zi is printed and the refresh is skipped. With flag 1,
            // zi is read first, so a null zi adds no rows at all.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row holding a title and its text.
     */
    public final HzBaseInfo createInfo(String title, String des) {
        HzBaseInfo info = new HzBaseInfo();
        info.title = title;
        info.des = des;
        return info;
    }

}
