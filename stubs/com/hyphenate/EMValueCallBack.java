// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): value callback.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
