/*
 * Base activity for pages made of a ViewPager with a row of tab labels and a sliding underline
 * indicator. Subclasses supply the fragments, the tab TextViews and the intent parsing. onCreate
 * reads the intent, calls the superclass, and then builds the pager before the tabs. Tab taps and
 * page swipes both end in selectTab, which recolours the tabs, moves the pager and slides the
 * indicator. currentPage and selectedTab hold the selection state they share.
 */
package com.md.fhl.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.FragmentListAdapter;

/*
 * 简化使用 ViewPager 和实现上侧带有下划线指示器的分标签页页面类
 */
public abstract class SuperViewPagerActivity extends AbsBaseActivity {

    public int currentPage = 0;
    public List<TextView> tabViews = null;
    public ViewPager  mViewPager;

    public TextView topbar_nav1_tv;
    public TextView topbar_nav2_tv;
    public TextView topbar_nav3_tv;
    public TextView topbar_nav4_tv;
    public TextView topbar_nav5_tv;
    public TextView right_normal_tv;
    public View topbar_layout;


    public ImageView super_topbar_line;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_viewpager;
    }

    @Override
    public int getBackTvId() {
        return R.id.base_back_tv;
    }


    public TextView selectedTab = null;

    public final void initTabs(){
        // A null or empty list hides the whole top bar and leaves selectedTab null. Otherwise the
        // first tab starts selected, whatever the value of currentPage.
        tabViews = createTabViews();
        if(null== tabViews|| tabViews.size()==0) {
            topbar_layout.setVisibility(View.GONE);
            return;
        }
        selectedTab = tabViews.get(0);
        for (int i=0;i<tabViews.size();i++){
            TextView mTab = tabViews.get(i);
            mTab.setOnTouchListener(new PageTouchListener(i, mTab));
        }

        if (null!= tabViews && tabViews.size()>0){
            // Each tab gets an equal share of the screen width. For example, 1080 px over 4 tabs
            // gives an indicator 270 px wide.
            super_topbar_line.getLayoutParams().width = Init.mScreenWidth / tabViews.size();
        }else {
            super_topbar_line.setVisibility(View.GONE);
        }
    }

    public void setupViewPager() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page on either side of the current
        // one stays alive once it is created.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Uses whatever currentPage holds at this point. onCreate calls getIntentParams before
        // this.
        mViewPager.setCurrentItem(currentPage);
    }


    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
             Log.d("SuperViewPagerActivity", "state=" + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // tabViews is still null while setupViewPager runs, because initTabs comes after it.
            // Pages without a matching tab are ignored.
            if(null!= tabViews&& index< tabViews.size()) {
                selectTab(index, tabViews.get(index));
            }
        }
    };

    /*
     * 实现要求：onCreate方法中，必须先调用super.onCreate(savedInstanceState);
     * 再调用setupViewPager() 和 initTabs(),
     * 并通过重写方法返回所要的 tab 页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentParams runs before super.onCreate, so any fields it fills are ready while the
        // superclass sets up the page.
        getIntentParams();
        super.onCreate(savedInstanceState);
        setupViewPager();
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /*
     * 重写此方法返回页面的 Page 集合
     */
    public abstract ArrayList<Fragment> createFragments();

    public abstract List<TextView> createTabViews();

    public abstract void getIntentParams();

    /*
    * 监听触摸事件，这样就不会影响ViewPager左右滑动
    */
    public class PageTouchListener implements View.OnTouchListener{
        public TextView tab;
        public int position;
        public PageTouchListener(int position, TextView tab){
            this.tab = tab;
            this.position = position;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts only when ACTION_UP comes within 300 ms of the last ACTION_DOWN, so
                // a long press or a drag on a tab does not switch pages. Returning false passes
                // the events on.
                if(System.currentTimeMillis() - lastTouchTime <300) {
                    selectTab(position, tab);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
            }
            return false;
        }
    }

    /**
     * Shared by every tab's listener. It holds the time of the most recent ACTION_DOWN on any tab.
     */
    public long lastTouchTime = 0;

    /*
    * ViewPager 切换时调用此方法
    */
    public void selectTab(int position, TextView view) {
        view.requestFocus();
        selectedTab.setTextColor(getResources().getColor(R.color.normal_text_color));
        // The old tab's left edge is read before selectedTab is replaced, so the indicator slides
        // from the previous tab to the new one. selectedTab must be non-null, and initTabs ensures
        // this whenever tabs exist.
        int fromX = selectedTab.getLeft();
        selectedTab = view;
        selectedTab.setTextColor(getResources().getColor(R.color.select_text_color));
        currentPage = position;
        // The pager moves without its own scroll animation. Only the indicator animates.
        mViewPager.setCurrentItem(currentPage, false);
        // 指示线滑动动画
        AnimationHelper.slideIndicator(super_topbar_line, 400L, fromX, view.getLeft(), 0, 0);
    }
}
