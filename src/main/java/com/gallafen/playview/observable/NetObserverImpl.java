/*
 * An Observable that gives each new observer the current network state at registration and lets
 * notifyObservers always reach registered observers. Exceptions from the lookup or from observer
 * callbacks are caught and logged rather than thrown.
 */
package com.gallafen.playview.observable;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

import unnamed.NetworkUtils;

/**
 * 网络监听变化的Observale
 */

public class NetObserverImpl extends Observable {
    public Context context = null;

    public NetObserverImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addObserver(Observer observer) {
        try {
            super.addObserver(observer);
            // The initial state goes only to the newly added observer: no info or an unavailable
            // network gives (false, false, false), wifi gives (true, true, true), and other
            // network types give (true, false, false).
            NetworkInfo info = NetworkUtils.getNetworkInfo(this.context);
            if (info != null) {
                if (!info.isAvailable()) {
                    observer.update(this, new NetObserver.NetAction(false, false, false));
                } else {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        observer.update(this, new NetObserver.NetAction(true, true, true));
                    } else {
                        observer.update(this, new NetObserver.NetAction(true, false, false));
                    }
                }
            } else {
                observer.update(this, new NetObserver.NetAction(false, false, false));
            }
        } catch (Exception e) {
            Log.e("YTNetObserver", e.getMessage());
        }
    }

    @Override
    public void notifyObservers(Object data) {
        try {
            // java.util.Observable skips notification unless it has been marked changed, so
            // marking it here makes every call deliver data.
            this.setChanged();
            super.notifyObservers(data);
        } catch (Exception e) {
            Log.e("YTNetObserver", e.getMessage());
        }
    }
}
