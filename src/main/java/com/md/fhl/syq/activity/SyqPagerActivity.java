/*
 * Hosts a one-page ViewPager holding a SyqHomeFragment built from the authorId and isManager
 * extras that start or startWithAuthor put on the Intent. The fragment's header scroll fades in
 * topbar_syq_view. Three UnfoldButton elements relabel syq_back_tv, record currentTab and call
 * switchType on that same fragment. The add and right icons open PublishSyqActivity, and tapping
 * the label finishes the screen.
 */
package com.md.fhl.syq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.easeui.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.views.UnfoldButton;

import java.util.ArrayList;

import unnamed.FragmentListAdapter;
import unnamed.SyqHomeFragment;

/**
 * 说明：诗友圈首页
 */
public class SyqPagerActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * start puts no extras, so these keep 0 and false; getIntentParams reads them with the same
     * defaults.
     */
    public long authorId = 0;
    public boolean isManager = false;


    //诗友圈首页 Fragment
    public SyqHomeFragment syqFragment;
    // 头部透明度
    public float topbarAlpha = 0;

    /**
     * Filled by SyqPagerActivity_ViewBinding; initView uses them without null checks, so binding
     * must be done before onCreate reaches initView.
     */
    public ViewPager view_pager;
    public LinearLayout topbar_syq_view;
    public TextView syq_back_tv;
    public ImageView syq_add_iv;
    public ImageView syq_right_iv;
    public UnfoldButton unfoldButton;

    /**
     * Set to 1, 2 or 3 by the tab elements and left at 0 until one is tapped, even though the
     * label starts on tab 1's text.
     */
    public int currentTab;



    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SyqPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void startWithAuthor(Context mContext, long authorId, boolean isManager) {
        Intent intent = new Intent(mContext, SyqPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("authorId", authorId);
        intent.putExtra("isManager", isManager);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initViewpager passes authorId and isManager into
        // SyqHomeFragment.newInstance.
        getIntentParams();
        initView();
    }


    public final void getIntentParams() {
        authorId = getIntent().getLongExtra("authorId", 0);
        isManager = getIntent().getBooleanExtra("isManager", false);
    }


    public final void initView() {
        initViewpager();
        // Manager mode hides the label and the floating button; click listeners are still attached
        // below either way.
        if (isManager) {
            syq_back_tv.setVisibility(View.GONE);
            unfoldButton.hide();
        } else {
            syq_back_tv.setText("诗友圈-竞价区");
        }

        syq_back_tv.setOnClickListener(this);
        syq_add_iv.setOnClickListener(this);
        syq_right_iv.setOnClickListener(this);

        addTabButton(R.mipmap.syq_jj_icon,1);   //第一个按钮
        addTabButton(R.mipmap.syq_cr_icon,2);   //第二个按钮
        addTabButton(R.mipmap.syq_sr_icon,3);   //第三个按钮

    }


    //初始化Viewpager
    public final void initViewpager() {
        syqFragment=SyqHomeFragment.newInstance(authorId,isManager);

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(syqFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), list);
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(adapter.getCount());


        //监听Home页上下滑动，控制头部的显示与透明度
        syqFragment.setScrollListener(new SyqHomeFragment.ScrollListener() {
            @Override
            public void onHeaderScroll(int i, int scrollY,int maxY) {
                // Within 150 of maxY the bar shows and each scroll event adds 0.2 alpha, so about
                // five events take it from 0 to 1; with maxY 1000, any scrollY from 850 up counts.
                // Lower scrolls hide the bar without resetting topbarAlpha, so it comes back at
                // its last alpha.
                if (scrollY >= maxY - 150) {
                    topbar_syq_view.setVisibility(View.VISIBLE);
                    if (topbarAlpha < 1) {
                        topbarAlpha += 0.2f;
                        topbar_syq_view.setAlpha(topbarAlpha);
                    }
                } else if(scrollY >= maxY){
                    topbar_syq_view.setVisibility(View.VISIBLE);
                } else {
                    topbar_syq_view.setVisibility(View.GONE);
                }
            }
        });

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.syq_back_tv: // syq_back_tv
                finish();
                break;
            case R.id.syq_add_iv: // syq_add_iv
            case R.id.syq_right_iv: // syq_right_iv，发布
                PublishSyqActivity.start(this);
                break;
            default:
                break;

        }
    }




    @Override
    public int getLayoutResID() {
        return R.layout.activity_syq_pager;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return 0;
    }



    /**
     * Each call adds one element whose click sets the label text and currentTab for tab 1, 2 or 3,
     * then calls syqFragment.switchType with the same number; the rotate, scale and length
     * settings are reapplied with identical values on every call.
     */
    public final void addTabButton(int unfold_drawableId, int tab) {
        unfoldButton.addElement(unfold_drawableId,
                R.color.appColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tab == 1) {
                            syq_back_tv.setText("诗友圈-竞价区");
                            currentTab = 1;
                        } else if (tab == 2) {
                            syq_back_tv.setText("诗友圈-成人区");
                            currentTab = 2;
                        } else if (tab == 3) {
                            syq_back_tv.setText("诗友圈-少儿区");
                            currentTab = 3;
                        }
                        syqFragment.switchType(tab);

                    }
                });
        unfoldButton.setmRotatable(true);
        unfoldButton.setmScale(1.0f);
        unfoldButton.setLength(350);

    }

}
