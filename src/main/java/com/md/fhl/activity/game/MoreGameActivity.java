/*
 * Shows a titled screen whose pager holds two game-group list fragments, each paired with one of
 * two top-bar tab views. The pager base class receives the layout, title, back view id, fragments,
 * tabs and pager through the overriding getters, and the binding class fills the view fields from
 * the layout. When the app was not already open, a back-key press also starts the main screen.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameGroupListFragment;

public class MoreGameActivity  extends BaseViewPagerActivity implements View.OnClickListener {
    public ViewPager view_pager;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TextView topbar_rank_day_tv;

    public TextView topbar_rank_week_tv;

    @Override public int getLayoutResID() {
        return R.layout.activity_more_game;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return R.string.moregame;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Fragments are appended in the same order as the tabs from getTabViews:
        // newInstance(false) goes with the first tab and newInstance(true) with the second.
        fragments.add(GameGroupListFragment.newInstance(false));
        fragments.add(GameGroupListFragment.newInstance(true));
        return fragments;
    }

    @Override
    public List<TextView> getTabViews() {
        // The two bound tab views get their label text here, before they are returned.
        topbar_rank_day_tv.setText("人机");
        topbar_rank_week_tv.setText("人人");
        List<TextView> titles = new ArrayList<>();
        titles.add(topbar_rank_day_tv);
        titles.add(topbar_rank_week_tv);
        return titles;
    }

    @Override
    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only a back-key ACTION_DOWN is acted on. When Init.isAppOpen is false, MainActivity
            // is started and the event still falls through to the default dispatch below.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // 按下的返回键
                    if(Init.isAppOpen){
                        return super.dispatchKeyEvent(event);
                    }
                    MainActivity.start(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it already holds when the base class's
        // onCreate runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
    }
}
