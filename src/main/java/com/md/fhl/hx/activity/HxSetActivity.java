/*
 * Hosts the HxsetFragmet settings fragment in R.id.content. The fragment is added once on first
 * creation and looked up again after recreation, so a restored activity never gets a second
 * fragment on top of the first.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeui.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.fragment.HxsetFragmet;

/**
 * Title, content and back ids are resolved through com.hyphenate.easeui.R, not the app's own R
 * class, so these resources must exist under that R.
 */
public class HxSetActivity extends AbsBaseActivity {


    public HxsetFragmet mHxSetFragment;

    public static void start(Context context){
        Intent intent = new Intent(context,HxSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return R.string.set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mHxSetFragment =new HxsetFragmet();
            getSupportFragmentManager().beginTransaction().add( R.id.content, mHxSetFragment).show(mHxSetFragment).commit();
        } else {
            mHxSetFragment = (HxsetFragmet) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_connect_ease_layout;
    }
}
