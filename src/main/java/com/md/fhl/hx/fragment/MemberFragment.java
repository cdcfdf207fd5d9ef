/*
 * Shows a chat group's members in a five-column grid. getParams reads the group id, member count
 * and admin, mute and black lists from the arguments, and initView starts loadMembers. That method
 * fetches one page of member names from the Hyphenate group manager on a background thread, turns
 * them into numeric ids with the owner first on the first page, stores them in mIds and calls
 * refresh. getUrl and getBodyMap supply the user-info endpoint and those ids, and onRequestSuccess
 * appends the admins and hands the list to the adapter. Long presses open a member menu, and
 * adding members from the picker reloads the list.
 */
package com.md.fhl.hx.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.hx.activity.GroupPickActivity;
import com.md.fhl.hx.adapter.MemberRvAdapter;
import com.md.fhl.hx.dialog.MemberMenuDialog;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.hx.utils.MemberTools;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BackgroundTask;
import unnamed.BaseRecyclerAdapter;
import unnamed.BackgroundTaskRunner;

/**
 * 群成员列表
 */
public class MemberFragment extends BaseListFragment<UserVo> {

    public MemberRvAdapter mMemberRvAdapter;
    public List<UserVo> mMemberList = new ArrayList<>();
    public List<UserVo> adminList = new ArrayList<>();
    public String groupId;
    /**
     * Cursor holder for paging; null means the next fetch starts from the first page.
     */
    public EMCursorResult<String> result = null;
    public ProgressDialog progressDialog;
    public static final int REQUEST_CODE_ADD_USER = 0;
    /**
     * Cleared when a fetch returns nothing or a short page, after which loadMembers returns
     * without fetching.
     */
    public boolean hasMore = true;
    public static final String TAG = "MemberFragment";
    public EMGroup mEMGroup ;
    public MemberTools mMemberTools;
    /**
     * Member count from the arguments, raised by the number of users added; setPages derives
     * mTotalPages from it.
     */
    public int mCount;
    public List<String> muteList;
    public List<String> blackList;
    public MemberMenuDialog mMemberMenuDialog;
    /**
     * Both the page size asked of the server and the divisor for the page count.
     */
    public int pageSize = 500;
    /**
     * Ids of the most recently fetched page only; each load replaces them and getBodyMap sends
     * them.
     */
    public List<Long> mIds = new ArrayList<>();

    public MemberMenuDialog.IOperateListener mIOperateListener = new MemberMenuDialog.IOperateListener() {

        @Override
        public void onResult(boolean bl) {
            if (bl) {
                reLoad();
            }
        }
    };

    public MemberRvAdapter.OnViewListener mOnViewListener = new  MemberRvAdapter.OnViewListener() {

        @Override
        public void onLongClick(View v, UserVo user, int position) {
            // The current user's own entry never opens the menu.
            if(user.id == UserManager.getUserId()){
                return;
            }

            mMemberMenuDialog.setData(user);
            mMemberMenuDialog.show();
            // The mute and black lists hold Hyphenate names, so the numeric id is converted before
            // checking.
            String hxName = HxTools.id2huanxinName(user.id);
            boolean isInBlackList = mMemberTools.isInBlackList(hxName);
            boolean isInMuteList = mMemberTools.isInMuteList(hxName);
            try {
                // The blacklist wins, so a user on both lists gets the blacklist menu.
                if (isInBlackList) {
                    mMemberMenuDialog.setVisibility(MemberTools.getBlackListVisibilities());
                } else if (isInMuteList) {
                    mMemberMenuDialog.setVisibility(mMemberTools.getMuteListVisibilities());
                } else {
                    mMemberMenuDialog.setVisibility(mMemberTools.getNormalVisibilities());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void toPickContacts(int position) {
            Intent intent = new Intent(getActivity(), GroupPickActivity.class);
            //传递参数
            intent.putExtra("groupId", groupId);
            // members is filled in onRequestSuccess; before the first successful load the picker
            // receives an empty list.
            intent.putStringArrayListExtra("members", members);
            startActivityForResult(intent, REQUEST_CODE_ADD_USER);
        }
    };



    public static MemberFragment newInstance(Bundle bundle) {
        MemberFragment memberFragment = new MemberFragment();
        memberFragment.setArguments(bundle);
        return memberFragment;
    }

    private void loadMembers() {


        BackgroundTaskRunner.execute(new BackgroundTask<List<Long>>() {
            @Override
            public List<Long> doInBackground() {

                try {

                    // Returning null makes onResultUI skip the update, leaving the list as it is.
                    if (!hasMore) return null;
                    // An empty cursor asks for the first page.
                    String cursor = "";
                    if (result != null) {
                        cursor = result.getCursor();
                    }
                    result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, cursor, pageSize);
                    if (result == null)
                    {
                        hasMore = false;
                        return null;
                    };
                    // More pages are expected only if a cursor came back and the page was full:
                    // with pageSize 500, 500 names plus a cursor keep paging, while 320 names stop
                    // it.
                    hasMore = !TextUtils.isEmpty(result.getCursor()) && result.getData().size() == pageSize;
                    List<String> members = result.getData();
                    List<Long> headers = new ArrayList<>();

                    // 首页时群主放在最前
                    if (mList.isEmpty() || mPage == 1) {
                        // The owner is placed at index 0, ahead of this page's names.
                        headers.add(0, HxTools.huanxinName2id(mEMGroup.getOwner()).longValue());
                    }

                    for (String memberStr : members) {

                        headers.add(HxTools.huanxinName2id(memberStr).longValue());
                    }

                    return headers;
                } catch (Exception e) {
                    // Any failure, such as a network error, ends in the null return below, so the
                    // list keeps its earlier contents.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResultUI(List<Long> headers) {
                if (headers != null) {

                    // The new page replaces the previous ids rather than adding to them.
                    mIds.clear();
                    mIds.addAll(headers);
                    refresh();

                }
            }
        });
    }

    @Override
    public void getParams(Bundle bundle) {
        if (null != bundle) {
            groupId = bundle.getString("groupId");
            mCount = bundle.getInt("count", 0);
            adminList = bundle.getParcelableArrayList("adminList");
            muteList = bundle.getStringArrayList("muteList");
            blackList = bundle.getStringArrayList("blackList");
            mEMGroup = EMClient.getInstance().groupManager().getGroup(groupId);
            // MemberTools gets the lists read here; the adapter and the long-press menu logic
            // depend on it.
            mMemberTools = new MemberTools(adminList, mEMGroup, muteList, blackList);
            setPages();

        }

    }


    /**
     * Ceiling division of mCount by pageSize: 1201 members give two full pages plus a remainder of
     * 201, so 3 pages; 0 members give 0.
     */
    private void setPages() {

        mTotalPages = mCount / pageSize;
        if (mCount % pageSize > 0) {
            mTotalPages++;
        }
    }


    @Override
    public void initView(View view) {

        isNoPage = true;
        callBackList = true;
        super.initView(view);
        // Created after getParams has set groupId; its result listener reloads the list on
        // success.
        mMemberMenuDialog = new MemberMenuDialog(getContext(), groupId, mIOperateListener);
        loadMembers();


    }


    @Override
    public BaseRecyclerAdapter getAdapter(List<UserVo> list) {

        // The adapter starts empty and ignores the passed list; onRequestSuccess fills it through
        // updateList.
        mMemberRvAdapter = new MemberRvAdapter(getActivity().getApplicationContext(), new ArrayList<UserVo>(), mMemberTools, mOnViewListener);
        return mMemberRvAdapter;
    }


    @Override
    public void parseJson(String result){
        Gson gson = new Gson();
        List<UserVo> userVos = (List<UserVo>)gson.fromJson(result, getType());


        if (userVos != null && userVos.size() > 0) {
            //获取到数据
            no_data_rl.setVisibility(View.GONE);
            // Page 1 replaces the list, and later pages append to it.
            if (mPage == 1){
                mList.clear();
            }
            // The page number stops at mTotalPages: with 3 pages it goes 1, 2, 3 and then stays at
            // 3.
            if (mPage < mTotalPages){
                mPage++;
            }
            mList.addAll(userVos);

            mBaseAdapter.notifyDataSetChanged();
        } else {
            noData();
        }



    }



    @Override
    public Type getType() {
        return new TypeToken<List<UserVo>>(){}.getType();
    }

    @Override
    public BaseListFragment.ItemListener<UserVo> getListener() {
        return null;
    }

    @Override
    public String getUrl() {
        // With no ids fetched yet there is no request to make, so no URL is returned.
        if (mIds == null || mIds.size() == 0) {
            return null;
        }

        return "/fhl/user/getUserInfos";
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        //网格布局
        return new GridLayoutManager(getContext(), 5);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends only the current page's ids to the user-info endpoint.
        map.put("ids", mIds);

        return map;
    }

    /**
     * Resets the cursor and paging flag so loadMembers starts over from the first page; pages are
     * recomputed because mCount may have grown.
     */
    public void reLoad() {
        hasMore = true;
        result = null;
        setPages();
        loadMembers();
    }

    @Override
    public void onRequestSuccess(List<UserVo> list) {
        // Admins are appended after the fetched members; mMemberList keeps this full list as the
        // base for searches.
        list.addAll(adminList);
        mMemberList.clear();
        mMemberList.addAll(list);
        getAllMembers(list);  //获取群成员列表
        mMemberRvAdapter.updateList(list);
    }

    public ArrayList<String> members = new ArrayList<>();


    /**
     * Fills the shared members field with ids as strings for the contact picker; on an empty list
     * it clears the field and returns null.
     */
    public ArrayList<String> getAllMembers(List<UserVo> list) {
        members.clear();
        if (list != null && !list.isEmpty()) {
            for (UserVo t : list) {
                members.add(t.id + "");
            }
            return members;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String addingText = getResources().getString(R.string.being_added);

        // A progress dialog is created once and reused; only REQUEST_CODE_ADD_USER is acted on.
        if (resultCode == Activity.RESULT_OK) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(addingText);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    final String[] newmembers = data.getStringArrayExtra("newmembers");
                    progressDialog.setMessage(addingText);
                    progressDialog.show();
                    addMembersToGroup(newmembers);
                    break;
            }
        }
    }

    /**
     * The group owner adds users directly, while other members can only send invitations.
     */
    private void addMembersToGroup(final String[] newmembers) {
        final String st6 = getResources().getString(R.string.Add_group_members_fail);
        BackgroundTaskRunner.execute(new BackgroundTask() {

            @Override
            public Object doInBackground() {
                try {
                    // 创建者调用add方法
                    if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
                    } else {
                        // 一般成员调用invite方法
                        EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
                    }
                    // The count rises by the number of users requested, which feeds the page count
                    // on the next reLoad.
                    mCount = newmembers.length + mCount;
                    ChatUserTools.sendCMDGroupInviteMessage(newmembers, mEMGroup.getGroupName(), mEMGroup.getGroupId());
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    // Errors show the failure text and the exception message on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), st6 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
                // Both paths return null, so onResultUI receives the same result either way and
                // closes the dialog and reloads.
                return null;
            }

            @Override
            public void onResultUI(Object result) {
                progressDialog.dismiss();
                reLoad();
            }
        });

    }


    /**
     * Restores the full list kept in mMemberList after a search has narrowed the adapter.
     */
    public void recoverList() {
        mMemberRvAdapter.getList().clear();
        mMemberRvAdapter.updateList(mMemberList);
    }


    /**
     * Case-sensitive substring match on nickname over the full list; an empty string matches every
     * member.
     */
    public void startSearch(String str) {
        List<UserVo> mGroupList = new ArrayList<>();
        for (UserVo t : mMemberList) {
            if (t.nickname.contains(str)) {
                mGroupList.add(t);
            }
        }
        mMemberRvAdapter.setSearchList(mGroupList);
    }


}
