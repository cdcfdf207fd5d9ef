/*
 * Shows one user's gift history in a ViewPager run by BaseViewPagerActivity, with a history page
 * and a top-five page. start packs a UserVo into the intent, and onCreate reads it back before
 * super.onCreate so the field is set before the base class builds the pages. After super returns,
 * initView either finishes the screen when no user arrived or sets the header text and the bottom
 * button. For another user's gifts that button opens the give-gift screen aimed at that user.
 */
package com.md.fhl.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.GiftHistoryFragment;
import unnamed.GiftTop5Fragment;

public class GiftHistoryActivity extends BaseViewPagerActivity implements View.OnClickListener {
    public ViewPager history_view_pager;

    public TextView topbar_history_tv;

    public TextView topbar_rank_tv;
    public TextView bottom_tv;

    /**
     * The user whose gifts are shown; null when the intent carried no "userVo" extra.
     */
    public UserVo userVo;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    @IdRes
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    @LayoutRes
    public int getLayoutResID() {
        return R.layout.activity_gift_history;
    }

    @Override
    @StringRes
    public int getTitleName() {
        return R.string.txt_gift_history2;
    }

    public static void start(Context context, UserVo userVo) {
        Intent intent = new Intent(context, GiftHistoryActivity.class);
        // The key must match the one read in getIntentParams.
        intent.putExtra("userVo", userVo);
        context.startActivity(intent);
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        fragments.add(GiftHistoryFragment.newInstance(userVo));
        fragments.add(GiftTop5Fragment.newInstance(userVo));
        return fragments;
    }

    @Override
    public List<TextView> getTabViews() {
        List<TextView> listTabView = new ArrayList<>();
        listTabView.add(topbar_history_tv);
        listTabView.add(topbar_rank_tv);
        return listTabView;
    }

    @Override
    public ViewPager getViewPager() {
        return history_view_pager;
    }


    public final void getIntentParams() {
        Intent intent = getIntent();
        userVo = intent.getParcelableExtra("userVo");
    }

    public final void initView() {
        // With no user there is nothing to show, so the screen closes and later steps never read
        // the null userVo.
        if (userVo == null) {
            finish();
            return;
        }
        // Own gifts when the id equals the logged-in user's id: the give button is hidden and the
        // header reads "我的礼物". Otherwise the nickname is prefixed, e.g. a nickname "A" gives
        // "A的礼物".
        if (userVo.id == UserManager.getUserId()) {
            findViewById(R.id.bottom_tv).setVisibility(View.GONE);
            backTv.setText("我的礼物");
        } else {
            backTv.setText(userVo.nickname + "的礼物");
        }
        // The listener is attached in both cases; a view set to GONE is not drawn and receives no
        // clicks.
        bottom_tv.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntentParams();
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_tv:
                // Hands over the nickname and id of the user being viewed as the gift recipient.
                GiveGiftActivity.startForUser(this, userVo.nickname, userVo.id);
                break;
        }

    }
}
