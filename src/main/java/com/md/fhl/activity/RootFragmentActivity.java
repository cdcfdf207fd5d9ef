/*
 * Serves as an abstract FragmentActivity base that loads a shared background bitmap once in
 * onCreate, logs pager scroll states and forwards page selections to the abstract onPageChanged,
 * and dismisses any showing progress dialog in onDestroy.
 */
package com.md.fhl.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtil;

public abstract class RootFragmentActivity extends FragmentActivity {
    public ProgressDialog progressDialog;
    public static final String TAG = RootFragmentActivity.class.getSimpleName();
    public Bitmap backgroundBitmap;

    public abstract void onPageChanged(int pos);

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Forwards each page selection to the subclass through onPageChanged and logs only state
     * changes.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(getTag(), "state=" + state);
        }

        @Override
        public void onPageScrolled(int arg0,
                                   float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            RootFragmentActivity.this.onPageChanged(pos);
        }
    };


    public static String getTag() {
        return TAG;
    }

    /**
     * Loads the background only while the field is null. An out-of-memory error is caught so the
     * activity still starts without a background; other exceptions are swallowed and leave the
     * field null.
     */
    public final void initBitmap() {
        try {
            if (backgroundBitmap == null) {
                backgroundBitmap = BitmapUtil.loadBitmap(this, R.mipmap.bg);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBitmap();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy tears down the window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    /**
     * Subclasses cannot override this, since it is final and empty.
     */
    public final void onResumeHook() {
    }

    /**
     * 关闭进度对话框
     *
     * @return 是否已关闭
     */
    public boolean dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
