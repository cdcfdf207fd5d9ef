/*
 * Base for fragments that show groups in a two-column grid, filled by SwczGroupLoader as soon as
 * the view is set up rather than in loadData. The integer flag from the arguments selects what a
 * tapped group opens, so one grid serves several screens. Every tap first requires login and a
 * non-null group.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.activity.fhl.MyZuopinActivity;
import com.md.fhl.activity.fhl.ShenHeActivity;
import com.md.fhl.activity.fhl.UserShiciActivity;
import com.md.fhl.activity.fhl.WriteCiActivity;
import com.md.fhl.activity.fhl.WriteShiActivity;
import com.md.fhl.activity.fhl.WriteZuoPinActivity;
import com.md.fhl.activity.model.ModelShenheActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.activity.model.WriteModelZuoPinActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.ZuoPin;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.SwczGroupLoader;
import unnamed.ZuoPinGroupAdapter;

public abstract class ZuoPinGroupFragment extends BaseFragment {
    public RecyclerView normal_rv;

    public List<ZuoPin> zuoPins = new ArrayList<>();
    public ZuoPinGroupAdapter adapter;

    /**
     * Read from the "flag" argument, defaulting to 0; flags 0, 1, 2, 3, 4 and 6 have click
     * actions, and any other value makes a tap do nothing.
     */
    public int flag;

    @Override
    public void getParams(Bundle bundle) {
        if (null != bundle) {
            flag = bundle.getInt("flag", 0);
        }
    }

    @Override
    public void initView(View v) {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        normal_rv.setLayoutManager(gridLayoutManager);
        adapter = new ZuoPinGroupAdapter(getContext().getApplicationContext(), zuoPins);
        adapter.setOnItemClickListener(itemClickListener);
        normal_rv.setAdapter(adapter);
        normal_rv.addItemDecoration(new DividerItemDecoration(getActivity()));

        loadZuoPins();
    }

    @Override
    public void loadData() {

    }

    public final void loadZuoPins() {

        SwczGroupLoader.loadGroups(new SwczGroupLoader.Callback() {
            @Override
            public void onLoaded(List<ZuoPin> list) {
                // A null or empty result keeps the previous groups; otherwise the shared zuoPins
                // list is refilled in place for the adapter.
                if (list != null && list.size() > 0) {
                    zuoPins.clear();
                    zuoPins.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        ZuoPin zp = zuoPins.get(position);
        SwczGroup group = zp.group;
        if (group == null)
            return;

        if (flag == 1) {

            if (UserManager.isNotLogin()) {
                LoginActivity.start(getActivity());
            } else {
                int groupId = group.id;
                // Example: with flag 1, group id 3 opens WriteShiActivity.start5, id 5 opens
                // WriteCiActivity.start4, id 13 opens WriteModelZuoPinActivity without the group,
                // and any other id, such as 8, opens WriteZuoPinActivity.start6.
                if (groupId < 5) {
                    WriteShiActivity.start5(getActivity(), group);
                } else if (groupId == 5) {
                    WriteCiActivity.start4(getActivity(), group);
                } else if (groupId == 13) {
                    WriteModelZuoPinActivity.start(getActivity());
                } else {
                    WriteZuoPinActivity.start6(getActivity(), group);
                }
            }
        } else if (flag == 2) {

            // Id 13 goes to its own review screen without the group; every other id passes the
            // group to ShenHeActivity.
            if (group.id == 13) {
                ModelShenheActivity.start(getActivity());
            } else {
                ShenHeActivity.start(getActivity(), group);
            }
        } else if (flag == 0) {

            int groupId = group.id;
            // Only id 13 differs here: it opens ModelShiciActivity, while every other id opens
            // UserShiciActivity with the group.
            if (groupId < 5) {
                UserShiciActivity.start(getActivity(), group);
            } else if (groupId == 5) {
                UserShiciActivity.start(getActivity(), group);
            } else if (groupId == 13) {
                ModelShiciActivity.start(getActivity());
            } else {
                UserShiciActivity.start(getActivity(), group);
            }
        } else if (flag == 3) {

            // Flags 3, 4 and 6 all open MyZuopinActivity with the group, passing 4, 6 and 7
            // respectively.
            MyZuopinActivity.start(getActivity(), group, 4);
        } else if (flag == 4) {

            MyZuopinActivity.start(getActivity(), group, 6);
        } else if (flag == 6) {

            MyZuopinActivity.start(getActivity(), group, 7);
        }
    };
}
