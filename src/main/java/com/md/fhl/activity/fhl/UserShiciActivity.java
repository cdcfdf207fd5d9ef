/*
 * Shows five UserShiFragment pages for one SwczGroup in a SlideViewPager, each paired with a tab
 * text view. A top-bar action opens a writing screen chosen by the group id. The group comes from
 * the intent, either directly or by id through SwczGroupLoader. Tab taps, caught by
 * navTouchListener, and page swipes, caught by pageChangeListener, both lead to onNavClick and
 * then selectTab. selectTab recolors the tab, moves the pager and updates the back text.
 * dispatchTouchEvent forwards every touch to the registered TouchListeners and to each fragment.
 */
package com.md.fhl.activity.fhl;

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

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.views.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListAdapter;
import unnamed.SwczGroupLoader;
import unnamed.UserShiFragment;

public class UserShiciActivity extends AbsBaseActivity {

    /**
     * Only a groupId above 0 is looked up, through SwczGroupLoader in getIntentParams.
     */
    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, UserShiciActivity.class);
        intent.putExtra("groupId", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, SwczGroup group) {
        Intent intent = new Intent(context, UserShiciActivity.class);
        intent.putExtra("group", group);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_shici;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    /**
     * Stays null when neither extra yields a group. Methods here that read its fields check for
     * null first.
     */
    public SwczGroup group = null;

    /**
     * Holds the five tabs in page order, so index i matches page i. onPageSelected relies on this.
     */
    public List<TextView> navTextViews = new ArrayList<>();
    /**
     * Filled by createFragments and also walked by dispatchTouchEvent on every touch.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public SlideViewPager mViewPager;

    public TextView shici_nav_sort0_tv;
    public TextView shici_nav_sort1_tv;
    public TextView shici_nav_sort2_tv;
    public TextView shici_nav_sort3_tv;
    public TextView shici_nav_sort4_tv;

    public TextView topbar_right_tv;

    public int currentPosition = 0;
    /**
     * Set to tab 0 by initNavTabs. selectTab resets the old tab's color through this field, so
     * initNavTabs must run before any tab is selected.
     */
    public TextView currentNavTv = null;

    public final void getIntentParams() {
        // A serialized group takes priority. The id extra is read only when no group was passed.
        group = (SwczGroup) getIntent().getSerializableExtra("group");
        if (group == null) {
            int groupId = getIntent().getIntExtra("groupId", 0);
            if (groupId > 0) {
                group = SwczGroupLoader.findGroupById(groupId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initView();
    }

    public final void initView() {
        // The order matters: initNavTabs sets currentNavTv, which the title line below reads. If
        // any step throws, the exception is logged and the remaining steps are skipped.
        try {
            initTopbarRight();
            initViewPager();
            initNavTabs();
            if (group != null) {
                // For a group named A with the current tab showing B, the back text becomes "A-B".
                String s = group.name+"-"+currentNavTv.getText();
                backTv.setText(s);
            }
        } catch (Exception e) {
            Log.e("UserShiciActivity", "requestPermissions", e);
        }
    }

    public final void initTopbarRight() {
        topbar_right_tv.setVisibility(View.VISIBLE);
        topbar_right_tv.setText("创作");
        // The top-bar action shares the tabs' touch listener, and onNavClick tells it apart by its
        // id.
        topbar_right_tv.setOnTouchListener(navTouchListener);
    }

    public final void openWriteActivity() {
        if (group == null) {
            return;
        }
        // Ids below 5 open WriteShiActivity, id 5 opens WriteCiActivity, and any larger id opens
        // WriteZuoPinActivity. For example, id 3 goes to the first and id 7 to the last.
        if (group.id < 5) {
            WriteShiActivity.start5(this, group);
        } else if (group.id == 5) {
            WriteCiActivity.start4(this, group);
        } else {
            WriteZuoPinActivity.start6(this, group);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initNavTabs() {
        shici_nav_sort0_tv.setOnTouchListener(navTouchListener);
        shici_nav_sort1_tv.setOnTouchListener(navTouchListener);
        shici_nav_sort2_tv.setOnTouchListener(navTouchListener);
        shici_nav_sort3_tv.setOnTouchListener(navTouchListener);
        shici_nav_sort4_tv.setOnTouchListener(navTouchListener);

        // Tab 0 starts as current, matching the pager's first page.
        currentNavTv = shici_nav_sort0_tv;
        navTextViews.add(shici_nav_sort0_tv);
        navTextViews.add(shici_nav_sort1_tv);
        navTextViews.add(shici_nav_sort2_tv);
        navTextViews.add(shici_nav_sort3_tv);
        navTextViews.add(shici_nav_sort4_tv);
    }

    public void initViewPager() {

        mViewPager.addOnPageChangeListener(pageChangeListener);
        // createFragments fills the fragments field and returns that same list, so the adapter and
        // dispatchTouchEvent work on one list.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(fragmentListAdapter);
        // With five pages and a limit of 3, pages 1 to 3 stay loaded while page 0 is shown, and
        // page 4 may be released.
        mViewPager.setOffscreenPageLimit(3);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d("UserShiciActivity", "state=" + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Maps the page index to its tab, so a swipe takes the same path as a tap on that tab.
            onNavClick(navTextViews.get(arg0));
        }
    };

    /**
     * Time of the last ACTION_DOWN on any tab or on the top-bar action. All of them share this one
     * value.
     */
    public long lastTouchTime = 0;

    // A press released within 300 ms counts as a click on the tab
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener navTouchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long currentTouchTime = System.currentTimeMillis();
            // Example: a down at 1000 ms and an up at 1250 ms give 250, which fires onNavClick. An
            // up at 1400 ms gives 400, which does not.
            long duration = currentTouchTime - lastTouchTime;
            if (duration < 300) {
                onNavClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        }
        // Returning false leaves the event unconsumed, so the views still get their normal touch
        // handling.
        return false;
    };

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    /**
     * Public, and nothing in this class adds to it.
     */
    public ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public interface TouchListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for(TouchListener touchListener : touchListeners){
            if (touchListener != null) {
                // Each listener's answer goes to setIsScanScroll, so when there are several
                // listeners the last non-null one decides.
                boolean if_sc = touchListener.onTouchEvent(ev);
                mViewPager.setIsScanScroll(if_sc);
            }
        }

        for (int i = 0; i < fragments.size(); i++) {
            // Every entry is cast to BaseFragment, so any fragment put into this list must be one.
            BaseFragment baseFragment = (BaseFragment) fragments.get(i);
            baseFragment.dispatchTouchEvent(ev);
        }
        // The event still goes through the normal dispatch after the listeners and fragments have
        // seen it.
        return super.dispatchTouchEvent(ev);
    }

    public final void onNavClick(View v) {
        Log.d("UserShiciActivity", "v.getId---->" + v.getId());
        // Any id other than the five tabs and topbar_right_tv is ignored.
        switch (v.getId()) {
            case R.id.shici_nav_sort0_tv:
                selectTab(0, R.string.user_shici_sort0, shici_nav_sort0_tv);
                break;
            case R.id.shici_nav_sort1_tv:
                selectTab(1, R.string.user_shici_sort1, shici_nav_sort1_tv);
                break;
            case R.id.shici_nav_sort2_tv:
                selectTab(2, R.string.user_shici_sort2, shici_nav_sort2_tv);
                break;
            case R.id.shici_nav_sort3_tv:
                selectTab(3, R.string.user_shici_sort3, shici_nav_sort3_tv);
                break;
            case R.id.shici_nav_sort4_tv:
                selectTab(4, R.string.user_shici_sort4, shici_nav_sort4_tv);
                break;
            case R.id.topbar_right_tv:
                openWriteActivity();
                break;
        }
    }

    public final void selectTab(int position, int resId, TextView tv) {
        Log.d("UserShiciActivity", "s--->" + getResources().getString(resId));
        tv.requestFocus();
        // The old tab is reset before currentNavTv moves. Selecting the same tab again therefore
        // still ends with it in the selected color.
        currentNavTv.setTextColor(getResources().getColor(R.color.normal_text_color));
        currentNavTv = tv;
        currentNavTv.setTextColor(getResources().getColor(R.color.user_shici_tab_selected));

        currentPosition = position;
        // Passing false switches pages without the smooth-scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);

        if (group != null) {
            String s = group.name + "-" + currentNavTv.getText();
            backTv.setText(s);
        }
    }

    public ArrayList<Fragment> createFragments() {
        // Page i gets UserShiFragment.newInstance(i, group), matching tab i. The group may still
        // be null here.
        fragments.add(UserShiFragment.newInstance(0, group));
        fragments.add(UserShiFragment.newInstance(1, group));
        fragments.add(UserShiFragment.newInstance(2, group));
        fragments.add(UserShiFragment.newInstance(3, group));
        fragments.add(UserShiFragment.newInstance(4, group));
        return fragments;
    }
}
