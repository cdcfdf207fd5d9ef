// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): result callback.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
