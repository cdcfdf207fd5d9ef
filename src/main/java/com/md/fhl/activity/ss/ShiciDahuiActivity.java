/*
 * Hosts the poetry contest screen as two tabs of the SuperViewPagerActivity pager: a practice page
 * backed by ShiLianFragment and a contest list backed by SsListFragment, with the remaining three
 * tab views hidden. A top-right text view opens a web page describing the contest, and the back
 * key starts MainActivity first when Init.isAppOpen is false.
 */
package com.md.fhl.activity.ss;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.SuperViewPagerActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.fragment.ShiLianFragment;
import com.md.fhl.fragment.SsListFragment;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

public class ShiciDahuiActivity extends SuperViewPagerActivity implements View.OnClickListener {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getTitleName() {
        return R.string.shi_ci_da_hui;
    }

    /**
     * Fragment order must match the tab order from createTabViews: index 0 is 试练 and index 1 is
     * 赛事.
     */
    @Override
    public ArrayList<Fragment> createFragments() {
        fragments.add(new ShiLianFragment());
        fragments.add(new SsListFragment());
        return fragments;
    }

    @Override
    public List<TextView> createTabViews() {

        topbar_nav1_tv.setText("试练");
        topbar_nav2_tv.setText("赛事");
        topbar_nav3_tv.setVisibility(View.GONE);
        topbar_nav4_tv.setVisibility(View.GONE);
        topbar_nav5_tv.setVisibility(View.GONE);

        List<TextView> views = new ArrayList<TextView>();
        views.add(topbar_nav1_tv);
        views.add(topbar_nav2_tv);
        return views;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 判断此key是否为按下事件
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 返回键
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Either way the back key still gets the default handling; the only difference
                    // is that MainActivity is started first when the app is not marked open.
                    if (!Init.isAppOpen) {
                        MainActivity.start(ShiciDahuiActivity.this);
                        return super.dispatchKeyEvent(event);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void getIntentParams() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on reward_tv opens the contest description in WebViewActivity2 under the
            // title 赛事说明.
            case R.id.reward_tv: {
                WebViewActivity2.start(ShiciDahuiActivity.this, "赛事说明", "http://www.site.example:8090/solo/articles/2022/08/06/1659745802600.html");
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds true while the base class's onCreate
        // runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        right_normal_tv.setText("赛事说明");
        right_normal_tv.setOnClickListener(this);
    }
}
