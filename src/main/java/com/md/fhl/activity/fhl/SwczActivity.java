/*
 * Shows a SwczFragment chosen by an int flag and puts an optional title on the back text. start
 * stores flag and title in the intent. onCreate reads them back and adds the fragment only when
 * the activity is first created.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;

import unnamed.SwczFragment;

public class SwczActivity extends AbsBaseActivity {

    public int flag = 0;

    public static void start(Context context, int flag, String titleName) {
        Intent intent = new Intent(context, SwczActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", titleName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        // With no intent, flag stays 0 and title stays null.
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            title = intent.getStringExtra("title");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_swcz;
    }

    @Override
    public int getTitleName() {
        return R.string.title_swcz;
    }

    public SwczFragment fragment;
    public String title;

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        // On a recreation savedInstanceState is non-null and the fragment manager restores the
        // fragment itself, so a second one is not added. In that case the fragment field stays
        // null.
        if (savedInstanceState == null) {
            fragment = SwczFragment.newInstance(flag);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_show, fragment).commit();
        }
        // A null title leaves the back text as it was set earlier.
        if (title != null) {
            backTv.setText(title);
        }
    }
}
