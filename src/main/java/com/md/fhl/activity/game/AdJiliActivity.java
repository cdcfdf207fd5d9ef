/*
 * Shows a screen whose start button loads a jili video ad through JiliVideoAdController. The
 * controller is created once in onCreate, after the base class has run, and the button's click
 * handler asks it to load.
 */
package com.md.fhl.activity.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

import unnamed.JiliVideoAdController;

public class AdJiliActivity extends AbsBaseActivity {
    @BindView(R.id.start_tv) public TextView start_tv;

    /**
     * Stays null until initHelper runs from init.
     */
    public JiliVideoAdController jiliHelper = null;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_jili_ad;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.ad_jili;
    }

    public final void initHelper(){
        jiliHelper = new JiliVideoAdController(this);
    }

    /**
     * The controller is created before the click is wired, so jiliHelper is set by the time the
     * button can fire. start_tv must already be bound here, or setOnClickListener throws.
     */
    public final void init(){
        initHelper();
        start_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jiliHelper.loadAd();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle dd) {
        super.onCreate(dd);
        init();
    }
}
