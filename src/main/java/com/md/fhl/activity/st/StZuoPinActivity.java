/*
 * Shows a four-page screen of StZuoPinFragment pages for one stId, created with indices 0 to 3 and
 * true. It also shows a top-bar right label that opens WriteStZuoPinActivity for that stId. start
 * passes stId and stName, and onCreate reads them before super.onCreate. initView then shows the
 * label, attaches touchListener and puts stName with a suffix into backTv. The layout
 * activity_user_shici holds five nav TextViews, all bound by StZuoPinActivity_ViewBinding, and
 * getTabViews hides the fifth.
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

import java.util.ArrayList;
import java.util.List;

import com.md.fhl.fragment.st.StZuoPinFragment;

public class StZuoPinActivity extends BaseViewPagerActivity implements View.OnClickListener {


    public ViewPager st_view_pager;

    public TextView shici_nav_sort0_tv;
    public TextView shici_nav_sort1_tv;
    public TextView shici_nav_sort2_tv;
    public TextView shici_nav_sort3_tv;
    public TextView shici_nav_sort4_tv;
    public TextView topbar_right_tv;

    public ArrayList<Fragment>fragments = new ArrayList<Fragment>();


    public int stId = 0;

    public String stName = null;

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
     * Acts only when the view ID is topbar_right_tv, and passes the current stId, which is 0 if
     * the extra was missing.
     */
    public final void onRightTvClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_tv:
                WriteStZuoPinActivity.startNew(this,stId);
                break;
        }
    }

    /**
     * Time in milliseconds of the last ACTION_DOWN on the label, starting at 0.
     */
    public long lastTouchTime5 = 0;

    // A press released within 300 ms counts as a tap
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = (v, event) -> {
        // A release counts only if it comes under 300 ms after the press: a press at 2000 and a
        // release at 2299 give 299 and call onRightTvClick, while a release at 2300 does not;
        // returning false leaves the event to the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - lastTouchTime5 < 300) {
                onRightTvClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime5 = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        }
        return false;
    };
    public final void setupRightTv() {
        topbar_right_tv.setVisibility(View.VISIBLE);
        topbar_right_tv.setText("创作");
        topbar_right_tv.setOnTouchListener(touchListener);
    }

    public final void readIntentExtras() {
        Intent in = getIntent();
        stId = in.getIntExtra("stId", 0);
        stName = in.getStringExtra("stName");
    }

    public final void initView() {
        // Any exception from setupRightTv or the title text is logged and swallowed; if
        // setupRightTv throws, the title step is skipped.
        try {
            setupRightTv();

            if (stName != null) {
                backTv.setText(stName+"-作品");
            }
        } catch (Exception e) {
            Log.e("StZuoPinActivity", "requestPermissions", e);
        }
    }

    public static void start(Context context, int stId, String stName) {
        Intent intent = new Intent(context, StZuoPinActivity.class);
        intent.putExtra("stId", stId);
        intent.putExtra("stName", stName);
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
        tvList.add(shici_nav_sort0_tv);
        tvList.add(shici_nav_sort1_tv);
        tvList.add(shici_nav_sort2_tv);
        tvList.add(shici_nav_sort3_tv);
        // Besides building the list, this hides shici_nav_sort4_tv on each call, which leaves four
        // visible tabs for the four fragments.
        shici_nav_sort4_tv.setVisibility(View.GONE);
        return tvList;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // These are appended to the fragments field, so each call adds four more entries.
        fragments.add(StZuoPinFragment.newInstance(0, stId, true));
        fragments.add(StZuoPinFragment.newInstance(1, stId, true));
        fragments.add(StZuoPinFragment.newInstance(2, stId, true));
        fragments.add(StZuoPinFragment.newInstance(3, stId, true));
        return fragments;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_shici;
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
