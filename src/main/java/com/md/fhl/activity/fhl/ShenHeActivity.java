/*
 * Shows a single WriteListFragment for one SwczGroup inside a ViewPager. start puts the group into
 * the intent. onCreate sets isSetWindowChild before the base onCreate, then reads the group and
 * builds the one-page adapter. The group is null when the extra is missing, and it is passed on as
 * it is.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.SwczGroup;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import unnamed.WriteListFragment;

/**
 * 审核中的作品列表
 */

public class ShenHeActivity extends AbsBaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_title_pager;
    }

    public SwczGroup group = null;

    public static void start(Context context, SwczGroup group) {
        Intent intent = new Intent(context, ShenHeActivity.class);
        intent.putExtra("group", group);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        group = (SwczGroup) intent.getSerializableExtra("group");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already true while the base onCreate
        // runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getIntentParams();
        initViewpager();
    }

    public final void initViewpager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The only page is built from the group read in getIntentParams, so that call must come
        // first.
        fragments.add(WriteListFragment.createInstance(5, group));
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentListAdapter);
        // The off-screen limit equals the page count, which is 1 here, so the single page is never
        // released.
        view_pager.setOffscreenPageLimit(fragmentListAdapter.getCount());
    }

    public ViewPager view_pager;

    @Override
    public int getTitleName() {
        return R.string.title_shenhe;
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }
}
