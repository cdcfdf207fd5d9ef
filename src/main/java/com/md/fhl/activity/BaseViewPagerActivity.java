/*
 * Base activity that links a row of tab TextViews to a ViewPager of fragments supplied by the
 * subclass. A short tap on a tab selects that page, and swiping to a page selects its tab. Both
 * paths go through selectTab, which recolors the old and new tabs and moves the pager. onCreate
 * builds the pager before the tabs, and tab i corresponds to fragment i.
 */
package com.md.fhl.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;

public abstract class BaseViewPagerActivity extends AbsBaseActivity{
    /**
     * Index of the selected page. It starts at 0, matching the first tab chosen in initTabs.
     */
    public int currentIndex = 0;
    public List<TextView> tabViews = null;
    public TextView selectedTab = null;
    public ViewPager viewPager;

    public abstract List<TextView> getTabViews();

    public abstract ViewPager getViewPager();

    public abstract ArrayList<Fragment> getFragments();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();
        initTabs();
    }

    public void initViewPager(){
        viewPager = getViewPager();
        // onPageSelected reads tabViews, which initTabs fills right after this method returns.
        viewPager.addOnPageChangeListener(pageChangeListener);
        FragmentListAdapter adapter =
                new FragmentListAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the fragment count keeps every page alive. With 4
        // fragments, for example, none are destroyed while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    public final void initTabs() {
        tabViews = getTabViews();
        // The list must hold at least one tab. The first tab is treated as selected, though its
        // color is not set here.
        selectedTab = tabViews.get(0);
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            tab.setOnTouchListener(new TabTouchListener(i, tab));
        }
    }

    public void selectTab(int index, TextView tab) {
        tab.requestFocus();
        selectedTab.setTextColor(getResources().getColor(R.color.normal_text_color));
        selectedTab = tab;
        selectedTab.setTextColor(getResources().getColor(R.color.red));
        currentIndex = index;
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(currentIndex,false);
    }

    public class TabTouchListener implements View.OnTouchListener {

        public TextView tab;

        public int i;

        public TabTouchListener(int i, TextView tab) {
            this.tab = tab;
            this.i = i;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only a release within 300 ms of the last press counts as a tap. A press at 1000
                // ms with release at 1250 ms selects the tab, while release at 1400 ms does not.
                // Returning false leaves the view's own touch handling in place.
                if (System.currentTimeMillis() - lastTouchTime < 300) {
                    selectTab(i, tab);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

            }
            return false;
        }

    }


    /**
     * Shared by all tab listeners, so it holds the press time of whichever tab was pressed last.
     */
    public long lastTouchTime = 0;


    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages beyond the last tab have no tab to highlight, so the current selection is left
            // as it is.
            if (position >= tabViews.size()) {
                return;
            }
            selectTab(position, tabViews.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("ViewPagerActivity", "state=" + state);
        }
    };


}
