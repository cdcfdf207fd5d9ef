/*
 * Shows the message centre as a ViewPager holding a single message-list fragment, built in
 * onCreate after the base activity sets up the layout named by getLayoutResID. Back-key presses
 * are intercepted so that, when Init.isAppOpen is false, the main screen is started before the
 * normal back handling runs.
 */
package com.md.fhl.activity.message;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.init.Init;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import unnamed.MessageListFragment;

/**
 * 消息中心
 */
public class MessageActivity extends AbsBaseActivity {

    /**
     * Assigned by MessageActivity_ViewBinding; initViewpager dereferences it, so it must be set
     * before that call.
     */
    public ViewPager view_pager;

    @Override
    public int getTitleName() {
        return R.string.title_message;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_title_pager;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    /**
     * Every path ends in super.dispatchKeyEvent, so launching MainActivity adds to the usual back
     * handling rather than replacing it; non-back keys, key-up events and any caught exception all
     * fall through to the same call.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (Init.isAppOpen){
                        return super.dispatchKeyEvent(event);
                    }else {
                        // Opened directly (e.g. from a notification): bring up the main screen first
                        MainActivity.start(this);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        initViewpager();
    }

    public final void initViewpager() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(MessageListFragment.newInstance());
        FragmentListAdapter mAdapter = new FragmentListAdapter(getSupportFragmentManager(), mFragments);
        view_pager.setAdapter(mAdapter);
        // The limit equals the page count, here 1, so no page is destroyed while off screen.
        view_pager.setOffscreenPageLimit(mAdapter.getCount());
    }

}
