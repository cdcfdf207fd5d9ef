/*
 * Hosts the room list screen: a ViewPager holding one AllRoomsFragment, a back button and a
 * ranking button. The game groups handed to start travel in the intent under gameList and are read
 * back in onCreate. They are passed on unchanged to RankGameActivity when the ranking button is
 * tapped. Whenever the activity comes back from a stopped state, the fragment is asked to refresh.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.GameGroup;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import com.md.fhl.fragment.AllRoomsFragment;

public class AllRoomsActivity extends BaseFhlActivity implements View.OnClickListener {
    public static final String TAG = AllRoomsActivity.class.getSimpleName();
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.common_head_back)
    public TextView common_head_back;
    @BindView(R.id.right_normal_tv)
    public TextView right_normal_tv;

    public AllRoomsFragment roomsFragment;
    public ArrayList<GameGroup> gameGroups;

    public static void start(Context context, ArrayList<GameGroup> gameGroups) {
        Intent starter = new Intent(context, AllRoomsActivity.class);
        starter.putParcelableArrayListExtra("gameList",gameGroups);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity Context, such as the
        // application context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rooms);
        // Views are bound right after setContentView and before initView, which uses the bound
        // fields.
        ButterKnife.bind(this);

        getParam();
        initView();
    }
    @Override
    public void onRestart(){
        super.onRestart();
        // roomsFragment is set during onCreate, which always runs before onRestart, so it is
        // non-null here.
        roomsFragment.refresh();
        Log.d(TAG,"onRestart----refresh----------------- ");
    }

    public final void getParam() {
        // This is null if the activity was started without the gameList extra, and that null is
        // later passed to RankGameActivity.
        gameGroups = getIntent().getParcelableArrayListExtra("gameList");
    }

    public final void initView() {
        initViewpager();
        common_head_back.setText("人人对战");
        right_normal_tv.setText("排行榜");

        common_head_back.setOnClickListener(this);
        right_normal_tv.setOnClickListener(this);
    }

    public final void initViewpager() {
        roomsFragment = AllRoomsFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(roomsFragment);
        FragmentListAdapter fragmentPagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentPagerAdapter);
        // The page limit equals the page count, which is one here, so every page is kept alive
        // rather than rebuilt.
        view_pager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                this.finish();
                break;
            case R.id.right_normal_tv:
                RankGameActivity.start(this, gameGroups);
                break;
        }
    }
}
