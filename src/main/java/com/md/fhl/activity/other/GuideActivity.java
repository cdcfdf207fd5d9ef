/*
 * Guide screen with two tabs, built on SuperViewPagerActivity. createFragments supplies a web list
 * page and a document list page. createTabViews labels the first two header tabs to match and
 * hides the other three, so tab i and page i line up. dispatchKeyEvent changes the Back key: when
 * Init.isAppOpen is false it also starts MainActivity.
 */
package com.md.fhl.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.SuperViewPagerActivity;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocListFragment;
import com.md.fhl.fragment.WebListFragment;

/**
 * 指南二级界面
 * */
public class GuideActivity extends SuperViewPagerActivity implements  View.OnClickListener
{
    /**
     * createFragments appends to this list rather than replacing it, so one call per instance is
     * expected.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public ArrayList<Fragment> createFragments() {
        fragments.add(WebListFragment.newInstanceWithFlag(2));
        fragments.add(DocListFragment.newInstance(1,""));
        return fragments;
    }

    @Override
    public List<TextView> createTabViews() {
        // Labels follow the order used in createFragments: the first tab is the web list (flag 2)
        // and the second is the doc list.
        topbar_nav1_tv.setText("新手指南");
        topbar_nav2_tv.setText("活动指南");
        topbar_nav3_tv.setVisibility( View.GONE );
        topbar_nav4_tv.setVisibility( View.GONE );
        topbar_nav5_tv.setVisibility( View.GONE );

        List<TextView> tabViews = new ArrayList<>();
        tabViews.add(topbar_nav1_tv);
        tabViews.add(topbar_nav2_tv);
        return tabViews;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        try
        {
            // On a Back key press with the app flagged open, the event is dispatched normally.
            // Otherwise MainActivity is started first, and the event still falls through to the
            // final super call, so the default Back handling runs as well. Any exception is
            // printed and the event is still dispatched.
            if( event.getAction() == KeyEvent.ACTION_DOWN )
            {
                if( event.getKeyCode() == KeyEvent.KEYCODE_BACK )
                {
                    if( Init.isAppOpen )
                    {
                        return super.dispatchKeyEvent(event);
                    }
                    else
                    {
                        MainActivity.start( this );
                    }
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own creation.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the base class provides right_normal_tv. This screen
        // hides it.
        right_normal_tv.setVisibility( View.GONE );
    }

    @Override
    public int getTitleName() {
        return R.string.title_guide;
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void getIntentParams()
    {
    }
}
