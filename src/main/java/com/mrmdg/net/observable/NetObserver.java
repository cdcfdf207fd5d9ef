package com.mrmdg.net.observable;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Observable;

/**
 * 网络状态观察者：播放界面向 NetWorkObservable 注册的就是它。
 * It joins the tree's com.gallafen.playview.observable.NetObserver: the NetAction that
 * NetObserverImpl sends still goes through that class, and the NetworkInfo that
 * NetWorkObservable sends (null when there is no active network) is read here. Both reach
 * notify(NetState).
 */
public abstract class NetObserver extends com.gallafen.playview.observable.NetObserver {

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof NetAction) {
            super.update(observable, o);
            return;
        }
        NetworkInfo info = (NetworkInfo) o;
        boolean connected = info != null && info.isConnected();
        boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        notify(new NetState(connected, wifi));
    }

    @Override
    public void notify(NetAction action) {
        if (action == null) {
            notify(new NetState(false, false));
        } else {
            notify(new NetState(action.isAvailable(), action.isWifi()));
        }
    }

    public abstract void notify(NetState info);

    public static class NetState {
        //网络是否已连接
        public boolean connected;
        //网络是wifi
        public boolean wifi;

        public NetState(boolean connected, boolean wifi) {
            this.connected = connected;
            this.wifi = wifi;
        }

        public boolean isConnected() {
            return connected;
        }

        public boolean isWifi() {
            return wifi;
        }
    }
}
