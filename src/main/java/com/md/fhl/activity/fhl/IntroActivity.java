/*
 * Shows a single text that start passes under the "intro" extra. onCreate reads it after the base
 * setup and writes it into intro_tv.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

public class IntroActivity extends AbsBaseActivity {

    public String intro = "";

    public static void start(Context context, String intro) {
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("intro", intro);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intro;
    }

    @Override
    public int getTitleName() {
        return R.string.title_intro;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        intro = intent.getStringExtra("intro");
    }

    public final void initView() {
        // A null, empty or whitespace-only intro, such as "  ", shows the fixed placeholder
        // instead. Any other value is shown untrimmed.
        if (intro != null && !intro.trim().equals("")) {
            intro_tv.setText(intro);
        } else {
            intro_tv.setText("暂无说明");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentParams has to come before initView, which reads intro.
        getIntentParams();
        initView();
    }

    public TextView intro_tv;
}
