/*
 * Shows a paged screen of three StMemberFragment pages for one stId, each passed the caller's
 * StGroupMemberVo. start packs stId, stName and the member into an Intent. onCreate reads them
 * back with readIntentExtras before super.onCreate, so the fields are already set whenever
 * getFragments uses them. initView then hides the top-bar right label and puts stName with a
 * suffix into backTv. The view fields are assigned by StMembersActivity_ViewBinding.
 */
package com.md.fhl.activity.st;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;
import com.md.fhl.bean.st.StGroupMemberVo;

import java.util.ArrayList;
import java.util.List;

import com.md.fhl.fragment.st.StMemberFragment;

public class StMembersActivity extends BaseViewPagerActivity implements View.OnClickListener {


    public ViewPager st_view_pager;

    public TextView st_nav_sort0_tv;
    public TextView st_nav_sort1_tv;
    public TextView st_nav_sort2_tv;
    public TextView topbar_right_tv;

    public ArrayList<Fragment>fragments = new ArrayList<Fragment>();

    public int stId = 0;
    public String stName = null;
    public StGroupMemberVo userStInfo;

    @Override
    public ViewPager getViewPager() {
        return st_view_pager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public final void onTapped(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Time in milliseconds of the last ACTION_DOWN seen by touchListener; it starts at 0.
     */
    public long lastTouchTime3 = 0;

    // A press released within 300 ms counts as a tap
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener touchListener = (v, event) -> {
        // On ACTION_UP, onTapped runs only if under 300 ms have passed since the stored press
        // time; for example, a press at 500 and a release at 780 give 280, which qualifies.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - lastTouchTime3 < 300) {
                onTapped(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime3 = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        }
        return false;
    };
    public final void hideRightTv() {
        topbar_right_tv.setVisibility(View.GONE);
    }

    public final void readIntentExtras() {
        Intent in = getIntent();
        // Missing extras leave stId at 0 and stName and userStInfo null; these keys must match the
        // ones written by start.
        stId = in.getIntExtra("stId", 0);
        stName = in.getStringExtra("stName");
        userStInfo = in.getParcelableExtra("userStInfo");
    }

    public final void initView() {
        try {
            hideRightTv();

            // With a null stName, backTv keeps whatever text it already has; otherwise it shows
            // stName followed by the suffix.
            if (stName != null) {
                backTv.setText(stName+"-成员");
            }
        } catch (Exception e) {
            Log.e("StMembersActivity", "requestPermissions", e);
        }
    }

    /**
     *arguments:
     * Context context,
     * int stId,
     * String stName,
     * StGroupMemberVo member
     */
    public static void start(Context context, int stId, String stName, StGroupMemberVo member) {
        Intent intent = new Intent(context, StMembersActivity.class);
        intent.putExtra("stId", stId);
        intent.putExtra("stName", stName);
        intent.putExtra("userStInfo", member);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public List<TextView> getTabViews() {
        List<TextView> tvList = new ArrayList<>();
        tvList.add(st_nav_sort0_tv);
        tvList.add(st_nav_sort1_tv);
        tvList.add(st_nav_sort2_tv);
        return tvList;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // All three pages get the same stId and userStInfo and differ only by the first argument;
        // they are appended to the fragments field, so each call grows it by three.
        fragments.add(StMemberFragment.newInstanceWithArgs(0, stId, userStInfo));
        fragments.add(StMemberFragment.newInstanceWithArgs(1, stId, userStInfo));
        fragments.add(StMemberFragment.newInstanceWithArgs(2, stId, userStInfo));
        return fragments;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_st_members;
    }

    @Override
    public int getTitleName() {
        return R.string.title_st;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }
}
