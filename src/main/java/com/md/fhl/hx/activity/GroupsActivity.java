/*
 * Lists the groups the chat client holds locally. Position 0 opens NewGroupActivity, and each
 * later row opens a group chat. The list is read from EMClient's groupManager().getAllGroups() on
 * create and on every resume. Pull to refresh fetches joined groups from the server inside a
 * background task, then posts what 0 (success) or 1 (failure) to a LoadingHandler, whose callback
 * stops the spinner and either rebuilds the list or shows an error toast. A local
 * "action_group_changed" broadcast also rebuilds the list while this activity is on top.
 */
package com.md.fhl.hx.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.md.fhl.hx.adapter.UserGroupAdapter;

import java.util.List;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.LoadingHandler;

public class GroupsActivity extends ChatBaseActivity {
    public static final String TAG = "GroupsActivity";

    public ListView groupListView;
    public List<EMGroup> grouplist;
    public UserGroupAdapter groupAdapter;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive.
     */
    public static GroupsActivity instance;
    public InputMethodManager inputMethodManager;
    public EaseTitleBar title_bar;
    public View progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreate before the refresh listener is attached, so the background task always
     * has a handler to post to.
     */
    public LoadingHandler handler = null;
    private BroadcastReceiver groupChangeRecevier;

    public LoadingHandler.PollingCallback mOnHandleMessage = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message message) {
            // The spinner is stopped before branching, so it stops for both outcomes and for any
            // other message value.
            swipeRefreshLayout.setRefreshing(false);
            switch (message.what) {
                // 0 rebuilds the list from the local group cache; 1 shows a long failure toast.
                case 0:
                    refresh();
                    break;
                case 1:
                    Toast.makeText(GroupsActivity.this, R.string.Failed_to_get_group_chat_information, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void getGroups() {
        for (int i = 0; i < grouplist.size(); i++) {
            EMGroup emGroup = grouplist.get(i);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.md.fhl.R.layout.activity_groups);
        handler = new LoadingHandler(mOnHandleMessage);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads the client's local group list; no server request is made here.
        grouplist = EMClient.getInstance().groupManager().getAllGroups();
        getGroups();
        groupListView = (ListView) findViewById(com.md.fhl.R.id.group_listview);
        groupAdapter = new UserGroupAdapter(this, 1, grouplist);
        groupListView.setAdapter(groupAdapter);
        title_bar = findViewById(com.md.fhl.R.id.title_bar);
        // The title bar's right image is hidden on this screen.
        title_bar.rightImage.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.md.fhl.R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BackgroundTaskRunner.execute(new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        try {
                            //这里向环信重新请求群组列表
                            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                            handler.sendEmptyMessage(0);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            // A HyphenateException posts message 1; onResultUI is empty, so
                            // results reach the screen only through these handler messages.
                            handler.sendEmptyMessage(1);
                        }
                        return null;
                    }

                    @Override
                    public void onResultUI(Object o) {

                    }
                });
            }
        });

        //each item Click action
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Row 0 is the create-group entry, so adapter items are offset by one, e.g.
                    // tapping position 3 opens the group at adapter index 2.
                    if (position == 0) {
                        startActivityForResult(new Intent(GroupsActivity.this, NewGroupActivity.class), 0);
                    } else {
                        Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", groupAdapter.getItem(position - 1).getGroupId());
                        // Both branches use request code 0; onActivityResult only forwards to
                        // super, and the list is rebuilt by onResume when this screen returns.
                        startActivityForResult(intent, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hide the soft keyboard when the list is touched
        groupListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a view has focus and the window's soft-input mode is not
                // the hidden state; returning false lets the list still scroll and handle clicks.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        registerGroupChangeReceiver();
    }

    /**
     * back
     */
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onResume() {
        // Rebuilds before super.onResume, so every return to this screen reloads the local group
        // list.
        refresh();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset stop the receiver from being unregistered twice.
        if (groupChangeRecevier != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(groupChangeRecevier);
            groupChangeRecevier = null;
        }
        instance = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refresh() {
        // A new adapter is built on every refresh; the groupAdapter field must track it, because
        // the item click listener reads rows through that field.
        grouplist = EMClient.getInstance().groupManager().getAllGroups();
        groupAdapter = new UserGroupAdapter(this, 1, grouplist);
        groupListView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    public void registerGroupChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_changed");

        groupChangeRecevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action_group_changed")) {
                    // Refreshes only when the top activity's class name is this class; otherwise
                    // the broadcast is ignored and the next onResume reloads the list.
                    if (EaseCommonUtils.getTopActivity(GroupsActivity.this).equals(GroupsActivity.class.getName())) {
                        refresh();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(groupChangeRecevier, intentFilter);
    }
}
