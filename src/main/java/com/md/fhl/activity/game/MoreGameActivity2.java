/*
 * Shows a single game-group list fragment in a pager, with the same title and back-key behaviour
 * as the two-tab screen, but builds the pager adapter itself. onCreate sets the window flag, lets
 * the base class create the screen, then fills the pager.
 */
package com.md.fhl.activity.game;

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
import unnamed.GameGroupListFragment;

public class MoreGameActivity2 extends AbsBaseActivity {
    public ViewPager view_pager;


    @Override public int getLayoutResID() {
        return R.layout.activity_title_pager;
    }

    @Override
    public int getTitleName() {
        return R.string.moregame;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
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

    /**
     * This builds one page with newInstance(true). The offscreen limit equals the adapter count (1
     * here), so every page stays created.
     */
    public final void initViewpager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(GameGroupListFragment.newInstance(true));
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because view_pager must already be bound; a null pager
        // would throw at setAdapter.
        initViewpager();
    }
}
