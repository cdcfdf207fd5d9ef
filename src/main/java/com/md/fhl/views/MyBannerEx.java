/*
 * Shows a list of Banner items as BannerFragment pages in a ViewPager with a row of dot
 * indicators, highlighting the dot of the current page. setData rebuilds fragments and dots
 * together, so mFragments and dotViews share indexes; switchPage and next rely on that and on
 * lastView set in initViewpager, so they must run only after setData got a non-empty list. Swipes
 * reach switchPage through the page-change listener, and next advances from code, wrapping to the
 * first page.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.bean.Banner;
import com.md.fhl.fragment.BannerFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPagerAdapter;

public class MyBannerEx extends FrameLayout {
    public AppCompatActivity mContext;
    public LayoutInflater mInflater;
    public ViewPager view_pager;
    public LinearLayout dot_layout;

    /**
     * Inner dot views, one per page in page order, filled by getDotView.
     */
    public List<View> dotViews = new ArrayList<>();
    public int mCurrentPage = 0;

    public MyBannerEx(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyBannerEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyBannerEx(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates one dot wrapper without a parent and records its inner dot_view, so the wrapper
     * goes into dot_layout while dotViews holds the view whose background is switched.
     */
    private View getDotView() {
        View view = mInflater.inflate(R.layout.dot_point, null, true);
        View v = view.findViewById(R.id.dot_view);
        dotViews.add(v);
        return view;
    }

    private void init(Context context) {
        // Requires an AppCompatActivity context, because its support FragmentManager backs the
        // pager adapter.
        mContext = (AppCompatActivity) context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.main_ex, this, true);
        view_pager = findViewById(R.id.view_pager);
        dot_layout = findViewById(R.id.dot_layout);
    }

    public ArrayList<BannerFragment> mFragments = new ArrayList<>();

    /**
     * Clears old dots, fragments and page index first so repeated setData calls leave no stale
     * entries.
     */
    private void initViewpager(List<Banner> list) {
        dot_layout.removeAllViews();
        mFragments.clear();
        dotViews.clear();
        mCurrentPage = 0;
        for (int i = 0; i < list.size(); i++) {
            Banner banner = list.get(i);
            BannerFragment fm = BannerFragment.newInstance(banner);
            mFragments.add(fm);
            dot_layout.addView(getDotView());
        }
        // The first dot starts highlighted and becomes lastView, which switchPage un-highlights on
        // the next change.
        lastView = dotViews.get(0);
        dotViews.get(0).setBackgroundResource(R.drawable.circle_white);
        BannerPagerAdapter adapter = new BannerPagerAdapter(mContext.getSupportFragmentManager(), mFragments);
        view_pager.setAdapter(adapter);
        // Keeps every page alive off screen, e.g. 5 banners give a limit of 5.
        view_pager.setOffscreenPageLimit(adapter.getCount());
        // Removing before adding keeps exactly one registration of this listener across repeated
        // setData calls.
        view_pager.removeOnPageChangeListener(mOnPageChangeListener);
        view_pager.addOnPageChangeListener(mOnPageChangeListener);
    }

    public void setData(List<Banner> list) {
        if (list != null && !list.isEmpty()) {
            initViewpager(list);
        }
    }

    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes update the dot too; the setCurrentItem call in switchPage then targets the
            // page already selected.
            switchPage(position, dotViews.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    public View lastView = null;

    /**
     * Resets the previous dot to circle_white2, highlights v with circle_white, and moves the
     * pager without animation.
     */
    public void switchPage(int index, View v) {

        v.requestFocus();
        lastView.setBackgroundResource(R.drawable.circle_white2);
        lastView = v;
        lastView.setBackgroundResource(R.drawable.circle_white);
        mCurrentPage = index;
        view_pager.setCurrentItem(mCurrentPage, false);
    }

    /**
     * Wraps around: with 3 pages and mCurrentPage 2, next is 3, which is not below 3, so it goes
     * back to 0.
     */
    public void next() {
        int next = mCurrentPage + 1;
        if (next >= mFragments.size()) {
            next = 0;
        }
        switchPage(next, dotViews.get(next));
    }
}
