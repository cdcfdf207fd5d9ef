/*
 * Shows the user's orders as five tabs over a swipeable pager, one OrderFragment per tab, with an
 * underline image that slides beneath the selected tab. onCreate reads the starting tab from the
 * "fragment" extra, then builds the pager and the tab list, and onResume jumps to that tab through
 * updateIndicator. Tab taps, page swipes and that first jump all end in switchPage, which
 * recolours the old and new tab, moves the pager and animates the underline. currentTab is the
 * shared record of which tab is highlighted. dispatchTouchEvent lets registered interceptors
 * decide the pager's scroll flag.
 */
package com.md.fhl.activity.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.fragment.OrderFragment;
import com.md.fhl.init.Init;
import com.md.fhl.views.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;
import unnamed.AnimationHelper;

public class OrderActivity extends AbsBaseActivity {
    public ImageView order_topbar_line;
    public TextView my_order_all_tv;
    public TextView my_order_wait_pay_tv;
    public TextView my_order_wait_send_tv;
    public TextView my_order_wait_take_tv;
    public TextView my_order_wait_comment_tv;
    public SlideViewPager mViewPager;

    /**
     * Tab views in pager order. onPageSelected indexes this list by page position, so its order
     * must match createFragments: all, wait pay, wait send, wait take, wait comment.
     */
    public List<TextView> tabViews = new ArrayList<TextView>();
    /**
     * Filled by createFragments. Each call appends five more fragments, so it is called only once,
     * from initPager.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * Starts at 0, the All tab, and is replaced by the intent extra in getIntentParams.
     */
    public int initialIndex = currentIndex;
    /**
     * Tab currently drawn highlighted. switchPage reads it before replacing it, so it must be
     * non-null before any switch; initView sets it to the All tab.
     */
    public TextView currentTab = null;
    //解决viewpager左右滑动时候还会触发点击事件
    public long lastTouchTime = 0;

    /**
     * Counts a touch as a tap only when ACTION_UP comes less than 300 ms after ACTION_DOWN. For
     * example, down at 1000 ms and up at 1250 ms switches tabs, while up at 1400 ms does nothing.
     * Returning false leaves the event to the view's own handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener tabTouchListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - lastTouchTime < 300) {
                onTabClick(view);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        }
        return false;
    };

    /**
     * Selecting a page goes through onTabClick into switchPage, so the tabs and underline follow
     * swipes as well as taps.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onTabClick(tabViews.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("mall.OrderActivity", "state=" + state);
        }
    };

    /**
     * 通过类的接口实现实现对事件的分发
     */
    public interface TouchInterceptor {
        /**
         * The return value is passed to SlideViewPager.setIsScanScroll for every touch event the
         * activity dispatches.
         */
        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Nothing in this class adds entries. Null entries are skipped during dispatch.
     */
    public ArrayList<TouchInterceptor> touchInterceptors = new ArrayList<>();

    /**
     * Sends no "fragment" extra, so the screen opens on tab 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderActivity.class);
        context.startActivity(starter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initTabs() {
        my_order_all_tv.setOnTouchListener(tabTouchListener);
        my_order_wait_pay_tv.setOnTouchListener(tabTouchListener);
        my_order_wait_send_tv.setOnTouchListener(tabTouchListener);
        my_order_wait_take_tv.setOnTouchListener(tabTouchListener);
        my_order_wait_comment_tv.setOnTouchListener(tabTouchListener);

        //把线条调整到宽度和TextView一致
        order_topbar_line.getLayoutParams().width = Init.mScreenWidth / 5;

        tabViews.add(my_order_all_tv);
        tabViews.add(my_order_wait_pay_tv);
        tabViews.add(my_order_wait_send_tv);
        tabViews.add(my_order_wait_take_tv);
        tabViews.add(my_order_wait_comment_tv);
    }


    /**
     * The listener is registered before the adapter is set. An offscreen limit of 1 keeps one page
     * on each side of the current page alive.
     */
    public void initPager() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every non-null interceptor sees the event, and each call overwrites the pager's flag, so
        // the last interceptor's answer wins. The event is then dispatched normally in every case.
        for (TouchInterceptor eachInterceptor : touchInterceptors) {
            if (null != eachInterceptor) {
                mViewPager.setIsScanScroll(eachInterceptor.onTouchEvent(event));
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order;
    }

    @Override
    public int getTitleName() {
        return R.string.title_my_order;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extra "fragment" picks the tab to open on, as set by startWithTab. A value outside
            // 0–4 matches no case in updateIndicator, so no page switch happens and the line is
            // animated to x = 0.
            initialIndex = intent.getIntExtra("fragment", 0);
        }
    }

    public final void initView() {
        // initPager runs before initTabs. currentTab is set only if both succeed, because any
        // exception is logged and swallowed.
        try {
            initPager();
            initTabs();
            currentTab = my_order_all_tv;
        } catch (Exception e) {
            Log.e("mall.OrderActivity", "requestPermissions", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and initialIndex is never updated. Coming back to this screen
        // therefore returns to the tab from the intent, not the last tab viewed.
        updateIndicator(initialIndex);
    }

    public static void startWithTab(Context context, int index) {
        Intent starter = new Intent(context, OrderActivity.class);
        starter.putExtra("fragment", index);
        context.startActivity(starter);
    }


    /**
     * The line's target x is index × width. For example, index 3 on a 1080 px screen gives 3 × 216
     * = 648.
     */
    public final void updateIndicator(int index) {
        int translationX = 0;
        // Holds one tab's width, a fifth of the screen, and is multiplied by the index below.
        int screenWidth = Init.mScreenWidth / 5;
        switch (index) {
            case 0:
                translationX = 0;
                switchPage(0, R.string.order_tab_all, my_order_all_tv);
                break;
            case 1:
                translationX = screenWidth;
                switchPage(1, R.string.order_tab_wait_pay, my_order_wait_pay_tv);
                break;
            case 2:
                translationX = screenWidth * 2;
                switchPage(2, R.string.order_tab_wait_send, my_order_wait_send_tv);
                break;
            case 3:
                translationX = screenWidth * 3;
                switchPage(3, R.string.order_tab_wait_take, my_order_wait_take_tv);
                break;
            case 4:
                translationX = screenWidth * 4;
                switchPage(4, R.string.order_tab_wait_comment, my_order_wait_comment_tv);
                break;
        }
        AnimationHelper.translate(order_topbar_line, 400, 0, translationX, 0, 0);
    }

    /**
     * Order matters. The old tab's colour reset and left edge are taken before currentTab is
     * replaced; then the new tab is highlighted, the pager smooth-scrolls and the underline moves
     * from the old tab's left edge to the new one. For example, going from All to Wait pay on a
     * 1080 px screen with tabs at multiples of 216 animates from 0 to 216.
     */
    public final void switchPage(int index, int titleName, TextView tv) {
        Log.d("mall.OrderActivity", "switchPage s--->" + getResources().getString(titleName));
        tv.requestFocus();
        currentTab.setTextColor(getResources().getColor(R.color.normal_text_color));
        int fromX = currentTab.getLeft();
        currentTab = tv;
        currentTab.setTextColor(getResources().getColor(R.color.tab_text_dark));
        currentIndex = index;
        mViewPager.setCurrentItem(currentIndex, true);
        AnimationHelper.translate(order_topbar_line, 400, fromX, tv.getLeft(), 0, 0);
    }

    /**
     * Maps a tab's view id to its index and title; any other id is ignored. Also reached from
     * onPageSelected with the tab view at that page position.
     */
    public final void onTabClick(View v) {
        Log.d("mall.OrderActivity", "v.getId---->" + v.getId());
        switch (v.getId()) {
            case R.id.my_order_all_tv:
                switchPage(0, R.string.order_tab_all, my_order_all_tv);
                break;
            case R.id.my_order_wait_pay_tv:
                switchPage(1, R.string.order_tab_wait_pay, my_order_wait_pay_tv);
                break;
            case R.id.my_order_wait_send_tv:
                switchPage(2, R.string.order_tab_wait_send, my_order_wait_send_tv);
                break;
            case R.id.my_order_wait_take_tv:
                switchPage(3, R.string.order_tab_wait_take, my_order_wait_take_tv);
                break;
            case R.id.my_order_wait_comment_tv:
                switchPage(4, R.string.order_tab_wait_comment, my_order_wait_comment_tv);
                break;
        }
    }

    /**
     * OrderFragment indices 0–4 line up with the tabViews order and with the indices used in
     * switchPage and updateIndicator.
     */
    public ArrayList<Fragment> createFragments() {
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));
        fragments.add(OrderFragment.newInstance(3));
        fragments.add(OrderFragment.newInstance(4));
        return fragments;
    }

}
