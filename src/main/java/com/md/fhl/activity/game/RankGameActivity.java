/*
 * Shows a ranking screen with two RankFragment pages for the current group and a right-side drawer
 * listing game groups to switch between. The group list comes in the start intent. getParam
 * filters it and picks the first group before super.onCreate. After the base class builds the
 * screen, onCreate wires the menu icon, the drawer list and the header text. Picking a drawer item
 * updates groupId, the header and the selection, then refreshes the fragment on the current page.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;
import com.md.fhl.adapter.fhl.SildGameAdapter;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import com.md.fhl.fragment.RankFragment;

public class RankGameActivity extends BaseViewPagerActivity implements View.OnClickListener {
    public ViewPager view_pager;

    public TextView topbar_rank_day_tv;

    public TextView topbar_rank_week_tv;

    public ImageView right_right_iv;

    public LinearLayout left_drawer;

    public ListView normal_listview;

    public DrawerLayout drawer_layout;

    /**
     * The default 1 holds only until getParam replaces it with the first remaining group's id.
     */
    public int groupId = 1;
    public List<GameGroup> gameGroups = new ArrayList<>();
    public SildGameAdapter gameAdapter;
    public String title = "";
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override public int getLayoutResID() {
        return R.layout.activity_rank_game;
    }

    @Override
    public int getTitleName() {
        return R.string.title_paihang;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Both pages get the groupId in effect when this runs; the second argument tells them
        // apart, 1 for the first tab and 2 for the second.
        fragments.add(RankFragment.create(groupId, 1));
        fragments.add(RankFragment.create(groupId, 2));
        return fragments;
    }

    @Override
    public List<TextView> getTabViews() {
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
        int id = v.getId();
        if (id == R.id.right_right_iv) {
            openDrawer();
        }
    }

    public static void start(Context context, ArrayList<GameGroup> list) {
        Intent intent = new Intent(context, RankGameActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        context.startActivity(intent);
    }

    public final void initDrawerList() {
        drawer_layout.setScrimColor(Init.mContext.getResources().getColor(R.color.black_half));
        // The drawer takes half the screen width, truncated to an int: a 1081 px screen gives 540.
        int w = (int)(Init.mScreenWidth*0.5);
        left_drawer.getLayoutParams().width = w;
        gameAdapter = new SildGameAdapter(getApplicationContext(), gameGroups);
        normal_listview.setAdapter(gameAdapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameGroup gameGroup = gameGroups.get(position);
                // title is assigned in onCreate after this listener is installed, but clicks only
                // arrive later, so it is already set here.
                backTv.setText(title+"-"+gameGroup.name);
                groupId = gameGroup.id;
                gameAdapter.setSelectPos(position);
                drawer_layout.closeDrawer(Gravity.RIGHT);
                ((RankFragment) fragments.get(currentIndex)).refresh();
            }
        });
    }

    public final void openDrawer() {
        drawer_layout.openDrawer(Gravity.RIGHT);
    }


    public final void getParam(){
        ArrayList<GameGroup> list = getIntent().getParcelableArrayListExtra("list");
        // A missing or empty extra ends the activity. finish does not stop onCreate, so onCreate
        // checks gameGroups itself.
        if(null==list || list.size()==0){
            finish();
            return;
        }
        for(int i=0;i<list.size();i++){
            GameGroup gameGroup = list.get(i);
            // Groups whose name contains the marker text are left out of both the drawer and the
            // ranking.
            if(!gameGroup.name.contains("对练")){
                gameGroups.add(gameGroup);
            }
        }
        // This case arises when every group was filtered out, for example a list of two groups
        // whose names both contain the marker.
        if (gameGroups.isEmpty()) {
            finish();
            return;
        }
        groupId = gameGroups.get(0).id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate so that groupId is already the first group's id if
        // the base class requests fragments during its onCreate.
        getParam();
        super.onCreate(savedInstanceState);
        // Nothing to show: getParam already finished the activity
        if (gameGroups.isEmpty()) {
            return;
        }
        right_right_iv.setImageResource(R.mipmap.menu_icon);
        right_right_iv.setVisibility(View.VISIBLE);
        right_right_iv.setOnClickListener(this);
        initDrawerList();
        title = getResources().getString(R.string.title_paihang);
        // The header shows the title, a hyphen and the first group's name, the same format the
        // drawer click uses.
        backTv.setText(title+"-"+gameGroups.get(0).name);
    }
}
