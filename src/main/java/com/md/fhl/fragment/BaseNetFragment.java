/*
 * Adds a single network load to the fragment. requestData posts getBodyMap to getUrl through
 * NetClient, moves statusView between loading, error and hidden, and parses the reply with Gson
 * into a List of T for onRequestSuccess. The first request starts in onActivityCreated if the
 * fragment is already visible, or later in setUserVisibleHint. hasRequested stops a second
 * automatic load.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.LogHelper;
import unnamed.NetClient;
import unnamed.StatusView;

public abstract class BaseNetFragment<T> extends RootFragment {
    public String tag2 = BaseNetFragment.class.getSimpleName();
    public StatusView statusView;
    public boolean isLoading = false;
    /**
     * Set by requestData and reset in onActivityCreated; while it is true, becoming visible does
     * not start another request.
     */
    public boolean hasRequested = false;
    public boolean userVisible;

    public abstract void initStateView();


    /**
     * 获取请求Url
     */
    public abstract String getUrl();

    /**
     * 获取请求体
     */
    public abstract HashMap<String, Object> getBodyMap();

    public abstract void onRequestSuccess(List<T> list);

    public abstract Type getType();


    public void onRequestFailed() {
    }

    public void requestData() {
        hasRequested = true;
        String url = getUrl();
        // A null URL means there is nothing to fetch, so the status view is hidden and no call is
        // made. Past this check statusView must be non-null.
        if (url == null) {
            if (null != statusView) {
                statusView.hide();
            }
            return;
        }
        statusView.showLoading();
        LogHelper.log(tag2, "url " + url);
        HashMap<String, Object> params = getBodyMap();
        NetClient.request(url, params, new NetClient.ResponseCallback() {
            @Override
            public void onFailure(int code, final String msg) {
                statusView.showError();
                onRequestFailed();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    statusView.hide();
                    // The reply is decoded with the Type from getType. If decoding or
                    // onRequestSuccess throws, the error is only printed and the status view stays
                    // hidden.
                    List<T> list = new Gson().fromJson(response, getType());
                    onRequestSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        tag2 = BaseNetFragment.class.getSimpleName();
        // Runs first so that statusView exists before the retry listener is attached and before
        // any request uses it.
        initStateView();
        if (null != statusView) {
            statusView.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
        hasRequested = false;
        if (userVisible || getUserVisibleHint()) {
            requestData();
        }

        super.onActivityCreated(savedInstanceState);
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
        try {
            if (isVisibleToUser && !hasRequested) {
                // 可见时才加载数据
                if (getView() != null) {
                    requestData();
                }
            }
            super.setUserVisibleHint(isVisibleToUser);
            this.userVisible = isVisibleToUser;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
