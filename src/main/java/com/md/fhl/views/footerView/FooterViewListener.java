/*
 * Callbacks a footer receives for loading, end-of-list, error and connectivity states.
 */
package com.md.fhl.views.footerView;

public interface FooterViewListener {

    void onLoadingMore();

    void onNoMore(CharSequence desText);

    void onError(CharSequence desText);

    void onNetChange(boolean isNetConnect);

}
