/*
 * Prepares the window before EaseBaseActivity.onCreate. Content is laid out full-screen and stable
 * behind the status bar, the light-status-bar bit is added to those flags, and on API 21 or later
 * the bar is filled with chat_status_bar. Unlike ChatBaseActivity it has no keyboard helper.
 */
package com.md.fhl.hx.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.md.fhl.R;

/**
 * Same status bar setup as ChatBaseActivity, also built on EaseBaseActivity.
 */
@SuppressLint("Registered")
public class ChatBaseActivity2 extends EaseBaseActivity {

    public static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Reading the current flags back and ORing keeps the two layout flags set on the line
        // before.
        getWindow().getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体图标

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.chat_status_bar));//设置状态栏颜色
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
