/*
 * Base activity that hides the title, sets a half-transparent status bar through StatusBarTools,
 * and creates the loading dialog and Glide options. It also loads the shared app background bitmap
 * during onCreate. On destroy it detaches the bitmap from home_bg_img before recycling it. Unlike
 * AbsBaseActivity, it leaves setContentView to the subclass.
 */
package com.md.fhl.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.gallafen.nplayer.R;
import com.md.fhl.utils.StatusBarTools;

import java.util.HashMap;

import unnamed.BitmapUtil;
import unnamed.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    public RequestOptions mRequestOptions;
    public LoadingDialog dialog;

    /**
     * Loaded once in onCreate. It stays null if loading throws, so code using it must check for
     * null.
     */
    public Bitmap mNormalBgBmp;

    /**
     * A subclass sets this if it shows mNormalBgBmp. It is cleared in onDestroy before the bitmap
     * is recycled.
     */
    public ImageView home_bg_img;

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
        // Window features must be requested before the content view is added, so this runs before
        // super.onCreate and before any setContentView in a subclass.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
        StatusBarTools.transparencyBarHalf(this);
        super.onCreate(savedInstanceState);
        dialog = new LoadingDialog(this, false);
        mRequestOptions = new RequestOptions().placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo)
                .fallback(R.drawable.empty_photo);
        initBitmap();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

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


    private void initBitmap(){
        try {
            // OutOfMemoryError is caught and printed, so a failed background load leaves the field
            // null instead of crashing the activity.
            if (mNormalBgBmp == null) {
                mNormalBgBmp = BitmapUtil.loadBitmap(BaseActivity.this,
                        R.drawable.app_bg);
            }
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){

        }
    }


    @Override
    public void onDestroy() {
        // The image view is emptied first so it does not draw a bitmap that has been recycled.
        if (home_bg_img != null) {
            home_bg_img.setImageBitmap(null);
        }
        if (mNormalBgBmp != null) {
            mNormalBgBmp.recycle();
        }
        super.onDestroy();
    }

}
