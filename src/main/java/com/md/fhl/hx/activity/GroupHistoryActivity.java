/*
 * Shows the message history of one chat group inside a ViewPager with a single page. start()
 * launches it with the group id in the "hxGroupId" extra and FLAG_ACTIVITY_NEW_TASK, so callers
 * without an activity context can use it. onCreate reads that extra and builds one
 * GroupHistoryFragment for it, wrapped in a FragmentListAdapter that the pager displays.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.fragment.GroupHistoryFragment;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;

/**
 * 会话消息历史记录
 */
public class GroupHistoryActivity extends AbsBaseActivity
    implements View.OnClickListener{
    public ViewPager view_pager;


    public GroupHistoryFragment mFragment=null;
    public String hxGroupId;

    private void getParam(){
        Intent intent = getIntent();
        // Null when the extra is missing; the value goes unchanged into
        // GroupHistoryFragment.newInstance.
        this.hxGroupId=intent.getStringExtra("hxGroupId");
    }

    private void initView(){
        initViewpager();
    }



    //初始化viewpager
    private void initViewpager(){
        mFragment= GroupHistoryFragment.newInstance(hxGroupId);
        ArrayList<Fragment> pageViews = new ArrayList<>();
        pageViews.add(mFragment);
        //3.创建一个ViewPager的适配器
        FragmentListAdapter fragmentPagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), pageViews);
        //4.把适配器填充进ViewPager
        view_pager.setAdapter(fragmentPagerAdapter);
        //setOffscreenPageLimit这个方法的意思从名字上看是设置最多缓存几个页面，默认为1
        view_pager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
    }

    public static void start(Context context, String hxGroupId){
        Intent intent=new Intent(context, GroupHistoryActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("hxGroupId",hxGroupId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View View) {
        // No view id has a case, so every click falls through to the empty default and does
        // nothing.
        int id=View.getId();
        switch (id){
            default:

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParam();
        initView();

    }

    @Override
    public int getTitleName() {
        return R.string.msg_top_title;
    }

    @Override
    public int getBackTvId() {
        return R.id.title_back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_record_msg;
    }
}
