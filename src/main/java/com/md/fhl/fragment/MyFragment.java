/*
 * Shows the signed-in user's profile page: header details, a task view placed level with the
 * avatar, and three grids of feature items. When views are bound, initView wires the click
 * listeners, hides the task view and attaches one MyAdapter per grid. Each resume and each
 * login-state broadcast calls updateLoginView, which either shows the not-logged-in nickname or
 * posts to the user-info endpoint. A parsed response is stored in userInfo and UserManager, then
 * bound to the header (which also positions and shows the task view), and then starts the task
 * view's check. Every header click and grid-item click first sends a logged-out user to
 * LoginActivity.
 */
package com.md.fhl.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.activity.vip.VipActivity;
import com.md.fhl.activity.vip.VipTurnActivity;
import com.md.fhl.adapter.MyAdapter;
import com.md.fhl.bean.MyItem;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.ScreenTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FixedGridView;
import com.md.fhl.views.TaskView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;

public class MyFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Starts invisible and becomes visible only when bindUserInfo positions it; it is closed on
     * pause, when the fragment becomes hidden, and on a tap outside it.
     */
    public TaskView task_view;
    public CircularImage user_header_iv;
    public TextView nickname_tv;
    public TextView user_level_tv;
    public TextView user_activity_tv;
    public TextView user_vip_tv;
    public TextView my_vip_tv;
    public TextView chengwei_tv;

    public TextView vip_turn_tv;
    public TextView my_dati_tv;



    public FixedGridView shici_gridview_my;
    public FixedGridView mall_gridview_my;
    public FixedGridView qt_gridview_my;

    public View mall_root_view;

    public View my_header_layout;

    public MyAdapter shiciAdapter = null;
    public MyAdapter mallAdapter = null;
    public MyAdapter qtAdapter = null;

    public RequestOptions avatarOptions;

    /**
     * Last user info parsed from the server; it stays null until the first successful load, and
     * until then the VIP screen opens with level 0.
     */
    public UserInfo userInfo=null;

    private void initView() {

        // Placeholder, error and fallback all use the default avatar, so the header shows it while
        // loading, when loading fails and for a null URL.
        avatarOptions = new RequestOptions()
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .fallback(R.mipmap.avatar_default);

        user_header_iv.setOnClickListener(this);
        nickname_tv.setOnClickListener(this);

        my_vip_tv.setOnClickListener(this);
        vip_turn_tv.setOnClickListener(this);

        my_dati_tv.setOnClickListener(this);

        task_view.setVisibility(View.INVISIBLE);



        initAdapters();


    }

    // Places the task view at the vertical position of the avatar and shows it
    public final void positionTaskView() {
        // Only the y value of the avatar's screen position is used, as the task view's top margin,
        // so the full-width task view starts level with the avatar. The params are RelativeLayout
        // ones, so the task view's parent must be a RelativeLayout.
        int[] locs = new int[2];
        user_header_iv.getLocationOnScreen(locs);
        int x = locs[0];
        int y = locs[1];

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, y, 0, 0);
        task_view.setLayoutParams(layoutParams);
        task_view.setVisibility(View.VISIBLE);

    }

    public final void registerLoginReceiver(){
        // The action string must match the one loginStateReceiver checks; the receiver is removed
        // again in onDestroy.
        IntentFilter loginStateFilter = new IntentFilter("action_update_login_state");
        getActivity().registerReceiver(loginStateReceiver, loginStateFilter);
    }

    @Override
    public void getParams(Bundle paramBundle) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_my;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (ScreenTools.inRangeOfView(task_view, event))
                {

                } else {
                    if (task_view.isOpen) {
                        task_view.close();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.dispatchTouchEvent(event);
        return;
    }


    /**
     * With no login, only the nickname is reset to the not-logged-in text; the other header fields
     * keep whatever was bound before.
     */
    public final void updateLoginView() {
        if (UserManager.isNotLogin()) {
            nickname_tv.setText(R.string.not_login_nickname);
        } else {

            loadUserInfo();

        }
    }

    @Override
    public void initView(View parentView) {

        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerLoginReceiver();

    }

    @Override
    public void onClick(View v) {


        // The login check runs before the id switch, so every header control opens LoginActivity
        // while the user is logged out.
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        switch (v.getId()) {
            case R.id.user_header_iv:
            case R.id.nickname_tv:
                UserDetailActivity.startForUid(getActivity(), UserManager.getUserId());
                break;

            case R.id.my_vip_tv:
                // Stays 0 when no user info or no VIP record has been loaded yet.
                short vipLevel = 0;
                if (userInfo != null && userInfo.vip != null) {
                    vipLevel = userInfo.vip.vipLevel;
                }
                VipActivity.start(getActivity(), vipLevel);
                break;

            case R.id.vip_turn_tv:
                VipTurnActivity.start(getActivity());
                break;

            case R.id.my_dati_tv:
                TikuActivity.start(getActivity());
                break;

        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(loginStateReceiver);
        super.onDestroy();
    }
    public BroadcastReceiver loginStateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action != null)
            {
                if (action.equals("action_update_login_state"))
                {
                    updateLoginView();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        task_view.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the third grid's adapter before the user reload, so its items are rebuilt on
        // each resume.
        qtAdapter.notifyDataSetChanged();
        updateLoginView();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser == false) {
            // The null check covers calls made before the views are bound, since the framework can
            // deliver this hint before the view exists.
            if (task_view != null)
                task_view.close();
        }

    }

    public final void initAdapters() {

        Context context = getActivity().getApplicationContext();
        List<MyItem> listitems = null;

        listitems = MyItem.getShiciItems();
        shiciAdapter = new MyAdapter(context, listitems);

        listitems = MyItem.getMallItems();
        mallAdapter = new MyAdapter(context, listitems);

        listitems = MyItem.getQtItems();
        qtAdapter = new MyAdapter(context, listitems);


        shici_gridview_my.setAdapter(shiciAdapter);
        mall_gridview_my.setAdapter(mallAdapter);
        qt_gridview_my.setAdapter(qtAdapter);


        // Each grid looks up the tapped item in its own adapter and passes it to handleItemClick.
        bindGridItemClick(shici_gridview_my,shiciAdapter);
        bindGridItemClick(mall_gridview_my,mallAdapter);
        bindGridItemClick(qt_gridview_my,qtAdapter);

    }

    public void loadUserInfo() {

        long userId = UserManager.getUserId();

        // A user id of 0 is treated as not logged in, so LoginActivity opens and no request is
        // sent.
        if (userId == 0) {
            LoginActivity.start(getActivity());
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);

        // The request is asynchronous and only onSuccess writes any state; a failure leaves the
        // header as it was.
        ApiClient.post("/fhl/user/getUserInfo", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String resultJson) {
                Type userInfoType = new TypeToken<UserInfo>() {
                }.getType();

                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(resultJson, userInfoType);

                // A null parse result, such as from an empty body, skips all updates.
                if (userInfo != null) {

                    MyFragment.this.userInfo = userInfo;
                    //save userInfo to local once
                    UserManager.updateUserInfo(userInfo);
                    //apply userInfo to ui
                    MyFragment.this.bindUserInfo(userInfo);

                    // Runs after bindUserInfo, which has already positioned the task view and made
                    // it visible.
                    MyFragment.this.task_view.checkUserTask();

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    public final void bindUserInfo(UserInfo userInfo) {

        if (userInfo == null) return;

        positionTaskView();

        nickname_tv.setText(userInfo.getNickName());
        // A fixed prefix is followed by the level, so level 3 ends in "L3".
        user_level_tv.setText("等级：L" + userInfo.level);

        String activity = "活跃度：" + userInfo.activity;
        user_activity_tv.setText(activity);

        // A VIP level above 0 shows the VIP name and the VIP-turn button and changes my_vip_tv's
        // label. Level 0, or no VIP record, hides both and shows the other label.
        if (userInfo.vip != null && userInfo.vip.vipLevel > 0) {
            user_vip_tv.setText(userInfo.vip.vipName);
            my_vip_tv.setText("会员升级");
            user_vip_tv.setVisibility(View.VISIBLE);
            vip_turn_tv.setVisibility(View.VISIBLE);
        } else {
            my_vip_tv.setText("申请会员");
            user_vip_tv.setVisibility(View.GONE);
            vip_turn_tv.setVisibility(View.GONE);
        }
        // A title id of 0 or less counts as no title and shows the empty-title label.
        if (userInfo.userTitle != null && userInfo.userTitle.id > 0) {
            chengwei_tv.setText("称谓：" + userInfo.userTitle.name);
        }else {
            chengwei_tv.setText("称谓：无");
        }

        // With a null URL, no load is started and the previous avatar image stays.
        if (userInfo.getAvatarUrl() != null) {
            Glide.with(this).load(userInfo.getAvatarUrl()).apply(avatarOptions).into(user_header_iv);
        }
    }

    public final void bindGridItemClick(final FixedGridView gridView, final MyAdapter adapter)
    {
        // The position goes straight to adapter.getItem, and the result is cast to MyItem.
        gridView.setOnItemClickListener((parent, view, position, id) ->
                handleItemClick((MyItem) adapter.getItem(position)));
    }

    public void handleItemClick(MyItem item) {


        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        // Items are matched by their string resource id. The first three open
        // HistoryWriteActivity, each with its own fixed code; any item that matches nothing opens
        // its own cls activity.
        if (item.item_name == R.string.my_zuopin) {

            HistoryWriteActivity.start(getActivity(), 6);

        } else if (item.item_name == R.string.my_follow_zuopin) {
            HistoryWriteActivity.start(getActivity(), 4);
        } else if (item.item_name == R.string.my_collect) {
            HistoryWriteActivity.start(getActivity(), 7);
        } else if (item.item_name == R.string.my_model_shici) {

            ModelShiciActivity.start(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), item.cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

}
