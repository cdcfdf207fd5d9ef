/*
 * Shows a fixed list of menu entries from SetItem.getShiLianList and opens the activity class of
 * the tapped entry. initView builds the list only when no adapter exists yet. A tap is converted
 * from list index to item index and passed to openItem, which first sends logged-out users to
 * LoginActivity.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.adapter.fhl.SetAdapter;
import com.md.fhl.bean.SetItem;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;

public class ShiLianFragment extends BaseFragment implements View.OnClickListener {


    public ListView normal_listview;



    public List<SetItem> setItems = new ArrayList<>();
    public SetAdapter setAdapter;




    public final void initSetList(){

        setItems = SetItem.getShiLianList();
        setAdapter = new SetAdapter(getContext().getApplicationContext(), setItems);
        normal_listview.setAdapter(setAdapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int headerItemIndex, long id) {

                // ListView counts header rows in the index, so they are subtracted. With one
                // header, tapping the header gives -1, which openItem ignores, and the row at
                // index 3 opens item 2.
                int position = headerItemIndex - normal_listview.getHeaderViewsCount();
                openItem(position);
            }
        });
    }

    @Override
    public void getParams(Bundle paramBundle) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ss_list;
    }

    @Override
    public void loadData() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View view) {

        if(setAdapter==null)
            initSetList();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:

                break;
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






    public void openItem(int position) {
        if (position == -1) return;

        // Any exception, such as an index past the end of setItems, is caught and logged rather
        // than thrown.
        try {
            if (UserManager.isNotLogin()) {
                LoginActivity.start(getActivity());
                return;
            }

            SetItem item = setItems.get(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), item.cls);
            startActivity(intent);


        } catch (Exception e) {
            Log.e("FriendFragment", "initLeftMenu", e);
        }

    }


}
