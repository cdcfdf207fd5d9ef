/*
 * Shows a three-page activity centre, one ActionFragment per state type (1, 2, 3), with matching
 * tab labels. createFragments and createTabViews build their lists in the same order, so the
 * fragment and tab at each index pair up. The header's right button opens the activity-creation
 * screen. The back key also brings up MainActivity when Init.isAppOpen is false.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.SuperViewPagerActivity;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import com.md.fhl.fragment.action.ActionFragment;

/**
 * 活动/投票中心
 */
public class ActionActivity extends SuperViewPagerActivity implements View.OnClickListener {

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 打开
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActionActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity Context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return R.string.function_action;
    }

    @Override
    public void getIntentParams() {
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        // 1: 征稿中, 2: 投票中, 3: 已结束
        fragments.add(ActionFragment.newInstanceWithType(1));
        fragments.add(ActionFragment.newInstanceWithType(2));
        fragments.add(ActionFragment.newInstanceWithType(3));
        return fragments;
    }

    @Override
    public List<TextView> createTabViews() {
        topbar_nav1_tv.setText("征稿中");
        topbar_nav2_tv.setText("投票中");
        topbar_nav3_tv.setText("已结束");

        // Only three tabs are used, so the fourth and fifth header labels are hidden.
        topbar_nav4_tv.setVisibility(View.GONE);
        topbar_nav5_tv.setVisibility(View.GONE);

        // Built in the same order as the fragments, so tab 0 pairs with type 1.
        List<TextView> mTvlist = new ArrayList<TextView>();
        mTvlist.add(topbar_nav1_tv);
        mTvlist.add(topbar_nav2_tv);
        mTvlist.add(topbar_nav3_tv);
        return mTvlist;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        try {
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                switch (e.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:

                        if (Init.isAppOpen) {
                            return super.dispatchKeyEvent(e);
                        } else {
                            // After launching MainActivity, the code breaks out and still reaches
                            // the final super call, so normal back handling also runs.
                            MainActivity.start(ActionActivity.this);
                        }

                        break;
                }
            }
        } catch (Exception ex) {
            // Any error is only printed, and the key still goes through default dispatch below.
            ex.printStackTrace();
        }
        return super.dispatchKeyEvent(e);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.right_normal_tv:
                CreateActionActivity.start(this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        right_normal_tv.setText("发布活动");
        right_normal_tv.setOnClickListener(this);
    }
}
