/*
 * Shows the answer ranking for one contest id ("ssId") as a single RankListFragment inside a
 * ViewPager. onCreate runs the base setup, then getParam, then initView. The base class gets its
 * layout, title string and back view id from the three overrides. initTitle writes the ranking
 * title into the back view and hides the right-hand icon. onClick opens the right-side drawer when
 * it receives a click from that icon.
 */
package com.md.fhl.activity.ss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

import java.util.ArrayList;

import butterknife.BindView;

import unnamed.FragmentListAdapter;
import unnamed.RankListFragment;

public class AnswerRankActivity extends AbsBaseActivity implements View.OnClickListener {
    @BindView(R.id.view_pager)
    public ViewPager      view_pager;
    @BindView(R.id.right_right_iv)
    public ImageView      right_right_iv;
    @BindView(R.id.left_drawer)
    public LinearLayout   left_drawer;
    @BindView(R.id.normal_listview)
    public ListView       normal_listview;
    @BindView(R.id.drawer_layout)
    public DrawerLayout   drawer_layout;
    public String title="";
    public RankListFragment rankFragment=null;
    /**
     * Zero when the launching Intent has no "ssId" extra.
     */
    public int ssId;

    public AnswerRankActivity() {
        new ArrayList<>();
    }

    @Override
    public int getTitleName() {
        return R.string.fhb;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_question;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initViewpager passes ssId to the fragment.
        getParam();
        initView();
    }

    public final void initTitle(){
        title=getResources().getString(R.string.answer_rank_title);
        // backTv comes from the base class and is found through getBackTvId.
        backTv.setText(title);
        right_right_iv.setVisibility(View.GONE);
    }
    public final void openDrawer(){
        drawer_layout.openDrawer(Gravity.RIGHT);
    }
    public final void getParam(){
        ssId=getIntent().getIntExtra("ssId",0);
    }

    public final void initView() {
        initTitle();
        initViewpager();
    }

    public final void initViewpager(){
        rankFragment=RankListFragment.newInstance(ssId);
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(rankFragment);

        FragmentListAdapter pagerAdapter=new FragmentListAdapter(getSupportFragmentManager(),fragments);
        view_pager.setAdapter(pagerAdapter);
        // The limit equals the page count (one here), so no page is ever destroyed while off
        // screen.
        view_pager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_right_iv:
                openDrawer();
                break;
        }
    }

    public static void start(Context context, int ssId) {
        Intent intent = new Intent(context, AnswerRankActivity.class);
        // NEW_TASK allows a launch from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ssId", ssId);
        context.startActivity(intent);
    }
}
