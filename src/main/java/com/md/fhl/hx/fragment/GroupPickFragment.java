/*
 * Lets the user pick friends, for example to add to a group, from a searchable, check-box list.
 * The friend list comes from "/fhl/friend/getFriends" in loadData, which onResume calls while the
 * list is empty. It is copied into mAllList, the full set, and mList, the list the adapter shows.
 * Ids of current group members come either from the "members" argument or from a background fetch
 * through the Hyphenate group manager. They are handed to the adapter as existing members. Typing
 * in query_et filters mList by nickname, and getSelectedUser reads the picks back from the
 * adapter.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.hx.adapter.AddMemberAdapter;
import com.md.fhl.hx.bean.Contact;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BaseFragment;
import unnamed.BackgroundTaskRunner;
import unnamed.ToastUtils;

public class GroupPickFragment extends BaseFragment {
    public static final String TAG = "GroupPickFragment";
    public ListView normal_listview;
    public EaseSidebar sidebar;
    public EditText query_et;
    public ImageButton search_clear;
    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called.
     */
    public List<Contact> mList = new ArrayList<>();
    /**
     * Holds the unfiltered friend list so that clearing the search can restore mList.
     */
    public List<Contact> mAllList = new ArrayList<>();
    public AddMemberAdapter mUserAdapter;
    public String groupId;
    public EMGroup mEMGroup;
    public boolean isLoading = false;
    public int mPage = 1;
    public int mTotalPages = 1;
    public int lastPage = 0;
    public List<Long> mIds = new ArrayList<>();
    /**
     * Member ids as decimal strings; it may become null if the arguments hold no "members" list.
     */
    public ArrayList<String> members = new ArrayList<>();

    // 缓存成员查询
    public boolean hasMore = true;
    /**
     * Kept between fetches so that each request can continue from the previous page's cursor.
     */
    public EMCursorResult<String> result = null;
    public int pageSize = 200;

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            groupId = args.getString("groupId");
            members = args.getStringArrayList("members");
            // Read from the SDK's group manager using groupId; loadMembers uses it for the group
            // owner.
            mEMGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_group_pick;
    }

    /**
     * Returns the adapter's selection keyed by a Long; call it only after initView has created
     * mUserAdapter.
     */
    public HashMap<Long, Contact> getSelectedUser() {
        return mUserAdapter.getSelected();
    }

    @Override
    public void initView(View view) {
        // This only attaches listeners, so it can run before mUserAdapter exists; they use the
        // adapter only once text changes.
        initSearch();

        mUserAdapter = new AddMemberAdapter(getContext(), mList, members);
        normal_listview.setAdapter(mUserAdapter);
        mUserAdapter.setOnItemClickListener(mOnItemClickListener);
        sidebar.setListView(normal_listview);

        // This fetches only member ids; the friend rows themselves are loaded by onResume through
        // loadData.
        loadMembers();
    }

    public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A tap anywhere on the row flips that row's check box.
            CheckBox checkBox = view.findViewById(R.id.check_cb);
            checkBox.toggle();
        }
    };

    public AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> adapterView, View view, int i, long l) {
            return false;
        }
    };

    private void loadMembers() {
        // When the caller passed member ids, they are used as they are and nothing is fetched.
        if (members != null && members.size() > 0) {
            return;
        }
        BackgroundTaskRunner.execute(new BackgroundTask<List<Long>>() {
            @Override
            public List<Long> doInBackground() {
                try {
                    // 加载成员
                    if (!hasMore) {
                        // Once an earlier run has ended paging, later calls return null and fetch
                        // nothing.
                        return null;
                    }
                    List<Long> ids = new ArrayList<>();
                    // Fetches pages until the server reports no more, collecting every id into one
                    // list.
                    do {
                        // The first request sends an empty cursor; later ones continue from the
                        // last result's cursor.
                        String cursor = result != null ? result.getCursor() : "";
                        result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, cursor, pageSize);
                        // A null page ends paging; the ids collected so far are returned, or null
                        // if there are none.
                        if (result == null) {
                            hasMore = false;
                            return ids.isEmpty() ? null : ids;
                        }
                        // Another page is requested only if a cursor came back and the page was
                        // full: 200 names with a cursor loops again, 150 names stops.
                        hasMore = !TextUtils.isEmpty(result.getCursor())
                                && result.getData().size() == pageSize;
                        // This local list holds the member names of the current page and hides the
                        // field of the same name inside this loop.
                        List<String> members = result.getData();

                        // The owner's id goes to the front of ids on a pass when mList is empty or
                        // mPage is 1.
                        if (mList.isEmpty()) {
                            ids.add(0, HxTools.huanxinName2id(mEMGroup.getOwner()).longValue());
                        } else if (mPage == 1) {
                            ids.add(0, HxTools.huanxinName2id(mEMGroup.getOwner()).longValue());
                        }
                        for (String member : members) {
                            long aLong = HxTools.huanxinName2id(member);
                            ids.add(aLong);
                        }
                    } while (hasMore);
                    return ids;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onResultUI(List<Long> ids) {
                if (ids != null) {
                    // mIds is replaced, not merged, with the ids from this run.
                    mIds.clear();
                    mIds.addAll(ids);
                    if (members == null) {
                        members = new ArrayList<>();
                    }
                    // Ids are appended to any strings already in members, then the whole list goes
                    // to the adapter.
                    for (Long id : mIds) {
                        members.add(id + "");
                    }
                    mUserAdapter.setExistMembers(members);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The flag stops onResume from sending a second request while this one is pending.
        isLoading = true;
        showLoadingDialog();
        HashMap<String, Object> data = new HashMap<>();
        ApiClient.post("/fhl/friend/getFriends", data, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                isLoading = false;
                // Codes 401 and 501 send the user to the login screen; other failures only close
                // the dialog.
                if (code == 401 || code == 501) {
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                isLoading = false;
                Type type = new TypeToken<List<Contact>>() {
                }.getType();
                List<Contact> list = new Gson().fromJson(result, type);
                // A null or empty response leaves both lists as they were.
                if (list != null && list.size() > 0) {
                    // Both lists are refilled from the response, and any text in the search box is
                    // not applied to the new list.
                    mList.clear();
                    mList.addAll(list);
                    mAllList.clear();
                    mAllList.addAll(list);
                    mUserAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initSearch() {
        initEditView();
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") hides this button through onTextChanged; the full list is also
                // restored here.
                query_et.setText("");
                // Restores every friend, not only those matching earlier text.
                mList.clear();
                mList.addAll(mAllList);
                mUserAdapter.notifyDataSetChanged();
            }
        });
    }


    public void initEditView() {
        query_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() > 0) {
                    search_clear.setVisibility(View.VISIBLE);
                    // The filter runs on every edit that leaves text. Emptying the field by
                    // keyboard hides the clear button and restores the full list.
                    startSearch(query_et.getText().toString());
                } else {
                    search_clear.setVisibility(View.GONE);
                    mList.clear();
                    mList.addAll(mAllList);
                    mUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        query_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the keyboard's send action or on an Enter key event; event can be null
                // for IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER)) {
                    startSearch(query_et.getText().toString());
                    hideSoftInput();
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    private void startSearch(String content) {
        // With no friends loaded, a short toast is shown and the displayed list is left as is.
        if (mAllList == null || mAllList.size() == 0) {
            ToastUtils.showShort(getContext(), "您的通讯录为空，请添加朋友!");
            return;
        }
        List<Contact> list = new ArrayList<>();
        for (int i = 0; i < mAllList.size(); i++) {
            Contact user = mAllList.get(i);
            String name = user.nickname;
            // Matching is a case-sensitive substring test on nickname; contacts with a null
            // nickname never match.
            if ((name != null && name.contains(content))) {
                list.add(user);
            }
        }
        mList.clear();
        mList.addAll(list);
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A search that matched nothing also leaves mList empty, so returning to the fragment then
        // reloads the friend list.
        if (mList.isEmpty() && !isLoading) {
            loadData();
        }
    }
}
