package com.md.fhl.views.footerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The footer that the swipe lists show below their items: a line of text that tells whether more
 * is loading, nothing more is left, or the load failed.
 */
public class SimpleFooterView extends BaseFooterView {
    public final TextView textView;

    public SimpleFooterView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoadingMore() {
        textView.setText("正在加载...");
    }

    @Override
    public void onNoMore(CharSequence desText) {
        textView.setText(TextUtils.isEmpty(desText) ? "没有更多了" : desText);
    }

    @Override
    public void onError(CharSequence desText) {
        textView.setText(TextUtils.isEmpty(desText) ? "加载失败" : desText);
    }

    @Override
    public void onNetChange(boolean isNetConnect) {
        if (!isNetConnect) {
            textView.setText("网络不可用");
        }
    }
}
