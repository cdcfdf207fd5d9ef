/*
 * Fetches a list of SsList entries from the server and shows them in a ListView; tapping an entry
 * opens a screen chosen by its ssType. initView creates the adapter over the shared ssList.
 * loadData posts the request, and listCallback parses the JSON reply, appends it to ssList and
 * notifies the adapter.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.ss.GuessDmActivity;
import com.md.fhl.activity.ss.QuestActivity;
import com.md.fhl.activity.ss.SsFhlActivity;
import com.md.fhl.adapter.ss.SsAdapter;
import com.md.fhl.bean.ss.SsList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;

public class SsListFragment extends BaseFragment implements View.OnClickListener {

    public ListView normal_listview;
    /**
     * Passed to SsAdapter and appended to by listCallback; the item click handler indexes it by
     * position, so it must stay the same list the adapter shows.
     */
    public List<SsList> ssList = new ArrayList<>();

    public SsAdapter adapter;


    public SsListFragment() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ss_list;
    }

    @Override
    public void getParams(Bundle data) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View rootView) {
        // The adapter is created only while it is null, so setup happens once per fragment
        // instance.
        if (adapter == null){
           setupListView();
        }
    }

    @Override
    public void loadData() {
        // The request has no body; the result goes to listCallback.
        ApiClient.post("/ss/getSsList", null, listCallback); //加载ListView数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void setupListView() {
        adapter = new SsAdapter(getContext().getApplicationContext(), ssList);
        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 opens QuestActivity, 1 opens GuessDmActivity, and 2 opens SsFhlActivity
                // with the entry id; any other type does nothing.
                SsList item = ssList.get(position);
                if(item.ssType == 0){
                    QuestActivity.start(getActivity());
                }else if(item.ssType == 1){
                    GuessDmActivity.start(getActivity());
                }else if(item.ssType == 2){
                    // id is a boxed number; intValue narrows it to an int for the activity.
                    SsFhlActivity.start(getActivity(), item.id.intValue());
                }
            }
        });
    }

    public ApiClient.ResponseCallback listCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onFailure(int errorNo, String strMsg) {

        }

        @Override
        public void onSuccess(String responseString) {
            Type listType = new TypeToken<List<SsList>>() {
            }.getType();
            // The reply must be a JSON array of SsList objects; a null or empty result leaves the
            // list unchanged.
            List<SsList> nssList = new Gson().fromJson(responseString, listType);
            if (nssList != null && !nssList.isEmpty()) {
                // Each successful load appends, with no check for entries already in the list.
                ssList.addAll(nssList);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
