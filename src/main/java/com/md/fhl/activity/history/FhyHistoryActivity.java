/*
 * Shows two paged history lists in a ViewPager screen run by BaseViewPagerActivity, which asks
 * this class for its layout, title, back view id, fragments, tab TextViews and pager. The matching
 * view binding fills the pager, the two tab texts and the right icon. onCreate reads the intent
 * before calling super and sets the icon only after super returns, by which time those fields are
 * relied on to be bound. Page 0 holds FhyHistoryFragment and page 1 holds AllFhyHistoryFragment,
 * which is given a fixed server path; each page pairs by index with a tab label.
 */
package com.md.fhl.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllFhyHistoryFragment;
import unnamed.FhyHistoryFragment;

public class FhyHistoryActivity extends BaseViewPagerActivity implements View.OnClickListener {
    public ViewPager view_pager;
    public TextView topbar_rank_day_tv;
    public TextView topbar_rank_week_tv;
    public ImageView right_right_iv;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    @IdRes
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    @LayoutRes
    public int getLayoutResID() {
        return R.layout.activity_fhy_history;
    }

    @Override
    @StringRes
    public int getTitleName() {
        return R.string.txt_fhytransfer_history;
    }

    /**
     * Opens the screen with no extras, so getParam finds nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FhyHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        fragments.add(FhyHistoryFragment.newInstance());
        fragments.add(AllFhyHistoryFragment.newInstance("/fhl/user/getAllFhyHistory"));
        return fragments;
    }

    @Override
    public List<TextView> getTabViews() {
        // The labels are set in code rather than layout, in the same order as the fragments:
        // transfer records first, consumption records second.
        topbar_rank_day_tv.setText("转赠记录");
        topbar_rank_week_tv.setText("消费记录");
        List<TextView> tabViews = new ArrayList<>();
        tabViews.add(topbar_rank_day_tv);
        tabViews.add(topbar_rank_week_tv);
        return tabViews;
    }

    @Override
    public ViewPager getViewPager() {
        return view_pager;
    }


    public final void getParam() {
        Intent intent = getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so anything read from the intent is in place before the base
        // class starts its setup.
        getParam();
        super.onCreate(savedInstanceState);
        right_right_iv.setImageResource(R.drawable.icon_fenlei_2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }
}
