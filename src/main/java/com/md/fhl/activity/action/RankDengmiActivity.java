/*
 * Shows a two-page riddle ranking: a pager holding two DengmiPhbFragment pages, one built with
 * false and one with true, paired with two top-bar tab labels. The overridden getters hand the
 * pages, the pager and the tabs to the base pager activity. This class also supplies the layout,
 * title and back button ids.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import com.md.fhl.fragment.DengmiPhbFragment;

/**
 * 灯谜排行
 */
public class RankDengmiActivity extends BaseViewPagerActivity implements View.OnClickListener {

    public ViewPager history_view_pager;

    public TextView topbar_chuti_tv;


    public TextView topbar_guess_tv;

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so the screen can be launched from a Context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankDengmiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_rank_dengmi;
    }

    @Override
    public int getTitleName() {
        return R.string.title_rank_dengmi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Appends to the fragments field and returns it. The order, false then true, fixes which page
     * comes first.
     */
    @Override
    public ArrayList<Fragment> getFragments() {
        fragments.add(DengmiPhbFragment.newInstance(false));
        fragments.add(DengmiPhbFragment.newInstance(true));
        return fragments;
    }

    @Override
    public ViewPager getViewPager() {
        return history_view_pager;
    }

    /**
     * Tabs are listed in the same order as the pages: the chuti label first, the guess label
     * second.
     */
    @Override
    public List<TextView> getTabViews() {
        List<TextView> tvs = new ArrayList<>();
        tvs.add(topbar_chuti_tv);
        tvs.add(topbar_guess_tv);
        return tvs;
    }
}
