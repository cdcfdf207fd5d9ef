/*
 * Shows the turn history in a ViewPager that holds one TurnHistoryFragment. onCreate sets the
 * window flag, runs the base setup, then builds the pager adapter.
 */
package com.md.fhl.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import com.md.fhl.fragment.TurnHistoryFragment;

public class TurnHistoryActivity extends AbsBaseActivity {
    public ViewPager view_pager;

    public static void start(Context context) {
        Intent intent = new Intent(context, TurnHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void initViewpager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The pager holds one page, so getCount below returns 1.
        fragments.add(TurnHistoryFragment.newInstance());
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentListAdapter);
        // The offscreen limit equals the page count, so every page is kept alive; with one page
        // this is ViewPager's minimum of 1.
        view_pager.setOffscreenPageLimit(fragmentListAdapter.getCount());
    }

    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public int getLayoutResID() {
        return R.layout.activity_title_pager;
    }

    public int getTitleName() {
        return R.string.title_turn_history;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        initViewpager();
    }
}
