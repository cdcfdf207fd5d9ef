/*
 * Base for chat screens. Before EaseBaseActivity.onCreate runs, it lays the window out behind the
 * status bar, asks for dark status-bar icons and, from API 21, paints the bar with
 * chat_status_bar. It also offers hideSoftInput so subclasses can dismiss the keyboard.
 */
package com.md.fhl.hx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.md.fhl.R;

@SuppressLint("Registered")
public class ChatBaseActivity extends EaseBaseActivity {

    public static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        // Replaces any earlier visibility flags; the next line reads them back and ORs in the
        // light-status-bar bit, so these two layout flags are kept.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体图标

        if (Build.VERSION.SDK_INT >= 21) {
            // Window.setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, so the flag is set first.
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

    public void hideSoftInput(){
        // peekDecorView returns null if the decor has not been created yet; then there is no
        // window token and nothing is hidden.
        View view = getWindow().peekDecorView();//window 的decor view
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
