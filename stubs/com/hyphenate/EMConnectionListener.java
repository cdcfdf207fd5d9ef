// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): connection events.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);

    default void onTokenExpired() {
    }

    default void onTokenWillExpire() {
    }
}
