/*
 * Shows a list of UserVo entries handed over in the Intent and opens UserDetailActivity for the
 * tapped one. startWithUsers packs the list as a parcelable extra under "users". onCreate reads it
 * back through getIntentParams, then initView gives that same list to a UserAdapter, so list
 * positions are indexes into users.
 */
package com.md.fhl.syq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.user.UserAdapter;
import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;

/**
 * 说明：查看 点赞用户
 */
public class UserZanActivity extends AbsBaseActivity {

    /**
     * 显示点赞用户
     *
     * @param context
     * @param users
     */
    public static void startWithUsers(Context context, ArrayList<UserVo> users) {
        // A null or empty list starts nothing, so the screen only opens with at least one user.
        if (users == null || users.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, UserZanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("users", users);
        context.startActivity(intent);
    }

    public ArrayList<UserVo> users;

    public ListView normal_listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        // The key must match the one startWithUsers writes; a launch without that extra leaves
        // users null.
        users = intent.getParcelableArrayListExtra("users");
    }

    public final void initView() {
        UserAdapter adapter = new UserAdapter(this, users);
        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes users directly because the adapter was built from this same
                // list and no header view is added here.
                UserVo user = users.get(position);
                UserDetailActivity.startForUid(UserZanActivity.this, user.id);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_zan;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;

    }

    @Override
    public int getTitleName() {
        return R.string.title_user_zan;
    }

}
