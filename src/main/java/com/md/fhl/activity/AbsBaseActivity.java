/*
 * Base activity for screens that supply their layout, back-view id and title resource through
 * abstract methods. onCreate first styles the window for a transparent or tinted status bar. It
 * then sets the layout, binds ButterKnife views and creates the loading dialog. Finally it runs
 * init, which builds the Glide image options and makes the back view finish the activity. The
 * class also offers shared helpers for the loading dialog, toasts and the soft keyboard.
 */
package com.md.fhl.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.gallafen.nplayer.R;

import java.util.HashMap;

import unnamed.LoadingDialog;

public abstract class AbsBaseActivity extends AppCompatActivity {

    /**
     * Glide options for avatar images, using getDefaultPic as the placeholder, error and fallback
     * image. They are built in init, so this stays null until onCreate has run.
     */
    public RequestOptions mAvatarOptions = null;
    public RequestOptions mRequestOptions;
    public LoadingDialog dialog;


    public View backView = null;
    public TextView backTv = null;

    /**
     * Read first thing in onCreate, so a subclass must set it in a field initializer or
     * constructor for it to take effect. True selects setWindowChild instead of setWindow.
     */
    public boolean isSetWindowChild = false;

    /**
     * Same value as View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status bar icons on
     * a light background.
     */
    public static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000; // 沉浸式改变字体颜色

    //子类必须实现的方法
    public abstract int getLayoutResID();

    /**
     * Id of the view that closes the activity when tapped. If the layout has no such view, nothing
     * is wired.
     */
    public abstract int getBackTvId();

    /**
     * String resource id for the back view's text. A value of zero or less leaves the text as it
     * is in the layout.
     */
    public abstract int getTitleName();

    private void init() {
        mAvatarOptions = new RequestOptions().placeholder(getDefaultPic()).error(getDefaultPic())
                .fallback(getDefaultPic());
        mRequestOptions = new RequestOptions().placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo)
                .fallback(R.drawable.empty_photo);
        // Must run after setContentView, since findViewById searches the layout set in onCreate.
        backView = findViewById(getBackTvId());
        if (backView != null) {
            if (backView instanceof TextView) {
                backTv = (TextView) backView;
                if (getTitleName() > 0) {
                    backTv.setText(getTitleName());
                }
            }
            backView.setOnClickListener(v -> finish());
        }
    }

    /**
     * Subclasses can override this to change the avatar placeholder used by mAvatarOptions.
     */
    public int getDefaultPic() {
        return R.drawable.avator_img;
    }


    /**
     * Exceptions are swallowed, so calling this while the dialog is null or its window is gone
     * does nothing.
     */
    public void disLoadingDialog() {
        try {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public HashMap getHashMap() {
        return new HashMap();
    }


    public void hideSoftInput() {
        View view = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window styling comes first. init follows setContentView and ButterKnife.bind because it
        // looks views up by id.
        if (isSetWindowChild) {
            setWindowChild();
        } else {
            setWindow();
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this, false);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Lays content out behind a fully transparent status bar (color 0) on Lollipop and later. On
     * older versions only the layout flags apply.
     */
    public boolean setWindow() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
        return true;
    }

    //设置沉浸状态栏
    public boolean setWindowChild() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // ORs the light-status-bar bit into the flags just set, keeping LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN in place.
        getWindow().getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility() | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏底色颜色
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        return false;
    }

    public void showLoadingDialog() {
        try {
            if(!dialog.isShowing()){
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void showNetErrorToast() {
        showToast("系统繁忙，请稍后再试");
    }


    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
     * hideSoftInput.
     */
    public void showSoftInput() {
        View view = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }


    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

}
