/*
 * Shows the groups list by putting a single FhlGroupsFragment into a ViewPager through
 * FragmentListAdapter. The overrides give AbsBaseActivity the layout, title and back-view ids.
 * FhlGroupsActivity_ViewBinding binds view_pager, and that must happen before initViewpager runs,
 * since the pager is used there without a check.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.fragment.FhlGroupsFragment;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;

public class FhlGroupsActivity extends AbsBaseActivity implements View.OnClickListener {

    public FhlGroupsFragment mFragment = null;
    public ViewPager view_pager;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_fhl_groups;
    }

    @Override
    public int getTitleName() {
        return R.string.title_jxq;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getParam();

        initView();

    }

    private void getParam() {


    }

    private void initView() {
        initViewpager();
    }

    private void initViewpager() {
        mFragment = FhlGroupsFragment.newInstance();
        ArrayList<Fragment> fsList = new ArrayList<>();
        fsList.add(mFragment);
        FragmentListAdapter ptAdapter = new FragmentListAdapter(getSupportFragmentManager(), fsList);
        view_pager.setAdapter(ptAdapter);
        // The limit equals the adapter's page count, here 1, so every page stays alive instead of
        // being recreated.
        view_pager.setOffscreenPageLimit(ptAdapter.getCount());
    }

    @Override
    public void onClick(View view) {

        view.getId();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FhlGroupsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
