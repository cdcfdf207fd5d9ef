/*
 * Shows one WebListFragment, chosen by an int flag, inside a ViewPager and puts a passed title on
 * the back text. start stores flag and title in the intent. onCreate sets isSetWindowChild before
 * the base onCreate, reads the extras, builds the one-page pager and writes the title last.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import unnamed.WebListFragment;

public class WebListActivity extends AbsBaseActivity {

    public static void start(Context context, int i, String title) {
        Intent intent = new Intent(context, WebListActivity.class);
        intent.putExtra("flag", i);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_title_pager;
    }

    public int flag = 0;

    public final void getIntentParams() {
        Intent intent = getIntent();
        // A missing flag extra gives 2, unlike the field's start value of 0.
        flag = intent.getIntExtra("flag", 2);
        // getStringExtra returns null when no title was passed, which replaces the field's empty
        // default. That null is then what onCreate hands to setText.
        title = intent.getStringExtra("title");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds true while the base onCreate runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getIntentParams();
        initViewpager();
        backTv.setText(title);
    }

    public final void initViewpager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        WebListFragment webListFragment = WebListFragment.newInstance(flag);
        fragments.add(webListFragment);
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentListAdapter);
        // The off-screen limit equals the page count, which is 1 here.
        view_pager.setOffscreenPageLimit(fragmentListAdapter.getCount());
    }

    public String title = "";
    public ViewPager view_pager;

    @Override
    public int getTitleName() {
        return R.string.title_guide;
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }
}
