/*
 * Hosts a UserShiListFragment for one SwczGroup and a sort code. start packs the serializable
 * group and the sort into the intent. onCreate reads them back, sets the back text to the group
 * name and places the fragment built from them into net_group_list_layout. The order in onCreate
 * matters: the fragment is created only after getIntentParams, so it receives the parsed values.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.SwczGroup;

import unnamed.UserShiListFragment;

/**
 * 我的作品
 */

public class MyZuopinActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context, SwczGroup group, int sort) {
        Intent intent = new Intent(context, MyZuopinActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("sort", sort);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_zuopin;
    }

    public SwczGroup group = null;
    public int sort = 0;

    public final void getIntentParams() {
        Intent intent = getIntent();
        group = (SwczGroup) intent.getSerializableExtra("group");
        // When the sort extra is absent, 6 is used, although the field itself starts at 0.
        sort = intent.getIntExtra("sort", 6);
    }

    public final void initViews() {
        add_write_group_tv.setOnClickListener(this);
        if (group != null) {
            // Without a group, the back text keeps its earlier value.
            backTv.setText(group.name);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public TextView add_write_group_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initViews();
        // The group passed here may be null when no group extra was given.
        getSupportFragmentManager().beginTransaction().replace(R.id.net_group_list_layout, UserShiListFragment.newInstance(sort, group, 0)).commit();
    }

    @Override
    public int getTitleName() {
        return R.string.my_zuopin;
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }
}
