package com.md.fhl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.md.fhl.R;
import com.md.fhl.adapter.chat.FriendAdapter;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.FriendItem;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.utils.UserManager;

import java.util.List;

/**
 * The friends tab of the main screen: the entries of FriendItem (friends' circle, group messages,
 * contacts, recommended groups, chat settings), drawn by FriendAdapter: the messages entry shows
 * the number of unread chat messages, the contacts entry the number of unread friend notices.
 * Every entry but the friends' circle needs a signed-in user.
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
        mAdapter = new FriendAdapter(getActivity(), mItems);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        if (mItems == null) {
            return;
        }
        boolean login = !UserManager.isNotLogin();
        mAdapter.setNewMsgCount(login ? EMClient.getInstance().chatManager().getUnreadMessageCount() : 0);
        mAdapter.setNewMsgTxlCount(login ? ChatUserTools.getUnreadAddressCountTotal() : 0);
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
}
