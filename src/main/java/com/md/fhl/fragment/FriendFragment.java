package com.md.fhl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.FriendItem;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.utils.UserManager;

import java.util.List;

/**
 * The friends tab of the main screen: the entries of FriendItem (friends' circle, group messages,
 * contacts, recommended groups, chat settings). The messages entry shows a dot while chat has
 * unread messages or notices. Every entry but the friends' circle needs a signed-in user.
 */
public class FriendFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public ListView list;
    public List<FriendItem> mItems;
    public FriendAdapter mAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_friend;
    }

    @Override
    public void getParams(Bundle args) {
    }

    @Override
    public void initView(View rootView) {
        list = rootView.findViewById(R.id.list);
        mItems = FriendItem.getFriendList();
        mAdapter = new FriendAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        if (mItems == null) {
            return;
        }
        boolean hasNews = !UserManager.isNotLogin() && ChatUserTools.hasUnreadMsg();
        for (FriendItem item : mItems) {
            if (item.type == FriendItem.TYPE.MSG) {
                item.isHaveNews = hasNews;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendItem item = mItems.get(position);
        if (item.type != FriendItem.TYPE.PYQ && UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        startActivity(new Intent(getActivity(), item.cls));
    }

    public class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public FriendItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
            }
            FriendItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.item_name);
            convertView.findViewById(R.id.msg_new_iv).setVisibility(item.isHaveNews ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
