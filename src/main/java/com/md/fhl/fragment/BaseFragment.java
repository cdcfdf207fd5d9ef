/*
 * Abstract base that sets up each fragment in a fixed order. onCreateView passes the arguments to
 * getParams, builds the loading handler and the image options, inflates getLayoutResID once and
 * binds it with ButterKnife, and then calls initView. onActivityCreated later calls loadData.
 * showLoadingDialog, disLoadingDialog and the handler share the isDismiss flag, so the loading
 * dialog only appears when work outlasts the delay.
 */
package com.md.fhl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.MessageHandler;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    public static final String TAG = "mall.BaseFragment";

    public final static int MSG_LOADING = 0;
    public View rootView;
    /**
     * showLoadingDialog sets this false and disLoadingDialog sets it true. The delayed message
     * checks it, so a dismissal that arrives first cancels the pending show.
     */
    public boolean isDismiss = false;
    public RequestOptions mRequestOptions;
    public LoadingDialog dialog;
    public MessageHandler loadingHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            getParams(args);
        }
        loadingHandler = new MessageHandler(mOnHandleMessage);
        /**
         * 图片加载时占位/失败/兜底显示的图片
         */
        mRequestOptions = new RequestOptions().placeholder(R.mipmap.back_x)
                .error(R.mipmap.back_x).fallback(R.mipmap.back_x);
        // The inflated view is kept across onCreateView calls, so inflation and ButterKnife
        // binding happen once per instance, while initView still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResID(),
                    container, false);
            ButterKnife.bind(this, rootView);
        }
        // A reused rootView may still be attached to its old container. Android rejects adding a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView(rootView);
        dialog = new LoadingDialog(getContext(), false);
        return rootView;
    }

    public abstract int getLayoutResID();

    public abstract void getParams(Bundle args);

    public abstract void initView(View rootView);

    /**
     * Activity创建完成后加载数据
     */
    public abstract void loadData();

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showLoadingDialog() {
        isDismiss = false;
        // Example: if a request calls disLoadingDialog after 500 ms, isDismiss is already true
        // when the message fires at 2000 ms, so doShowLoadingDialog returns without showing
        // anything.
        loadingHandler.sendEmptyMessageDelayed(MSG_LOADING, 2000);
    }

    public void disLoadingDialog() {
        try {
            isDismiss = true;
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void doShowLoadingDialog() {
        try {
            if (isDismiss) {
                LogUtil.debug(TAG,"-----------need`t show loading------------");
                return;
            }
            if(!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Initialized with the instance, before onCreateView passes it to the MessageHandler, so the
     * handler never receives a null listener.
     */
    public MessageHandler.OnHandleMessage mOnHandleMessage = new MessageHandler.OnHandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    doShowLoadingDialog();
                    break;
            }
        }

    };

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        try {
            // Any failure is caught and only printed, for example when no view has focus and
            // getCurrentFocus returns null.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
