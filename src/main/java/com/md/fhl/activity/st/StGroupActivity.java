/*
 * Shows a paged screen with three tabs, each backed by a StGroupListFragment created with index 0,
 * 1 or 2. It also shows a right-hand top-bar label that opens CreateStActivity. The class fills in
 * the BaseViewPagerActivity hooks for pager, tab views, fragments, layout, title and back view ID,
 * and its view fields are assigned by StGroupActivity_ViewBinding. onCreate calls initView after
 * super.onCreate, and setupRightTv needs topbar_right_tv to be assigned by then. A touch listener
 * on the label turns a quick press into a call to onRightTvClick.
 */
package com.md.fhl.activity.st;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StGroupListFragment;

public class StGroupActivity extends BaseViewPagerActivity implements View.OnClickListener {


    public ViewPager st_view_pager;

    public TextView topbar_newest_tv;
    public TextView topbar_hot_tv;
    public TextView topbar_fhy_tv;
    public TextView topbar_right_tv;

    public ArrayList<Fragment>fragments = new ArrayList<Fragment>();

    @Override
    public ViewPager getViewPager() {
        return st_view_pager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Acts only when the view's ID is topbar_right_tv, and opens CreateStActivity with null as its
     * second argument; any other ID falls through the switch and does nothing.
     */
    public final void onRightTvClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_tv:
                CreateStActivity.launch(StGroupActivity.this,null);
                break;
        }
    }

    /**
     * Time in milliseconds, from System.currentTimeMillis, of the most recent ACTION_DOWN on the
     * label; it starts at 0 and is read again on ACTION_UP.
     */
    public long lastTouchTime2 = 0;

    // A press released within 300 ms counts as a tap
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = (v, event) -> {
        // ACTION_UP is checked against the stored press time: a press at 1000 and a release at
        // 1250 give 250, which is under 300, so onRightTvClick runs; a release at 1300 gives 300,
        // which is not below the limit, so nothing happens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - lastTouchTime2 < 300) {
                onRightTvClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime2 = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    };
    /**
     * Makes the label visible, sets its text and attaches touchListener; this throws
     * NullPointerException if topbar_right_tv has not been bound yet.
     */
    public final void setupRightTv() {
        topbar_right_tv.setVisibility(View.VISIBLE);
        topbar_right_tv.setText("创建诗社");
        topbar_right_tv.setOnTouchListener(touchListener);
    }

    public final void readIntentExtras() {
        getIntent();
    }

    public final void initView() {
        setupRightTv();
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
        tvList.add(topbar_newest_tv);
        tvList.add(topbar_hot_tv);
        tvList.add(topbar_fhy_tv);
        return tvList;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Appends to the fragments field instead of a fresh list, so each call adds three more
        // entries.
        fragments.add(StGroupListFragment.newInstance(0));
        fragments.add(StGroupListFragment.newInstance(1));
        fragments.add(StGroupListFragment.newInstance(2));
        return fragments;
    }



    @Override
    public int getLayoutResID() {
        return R.layout.activity_st_group;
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
