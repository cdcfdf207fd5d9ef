/*
 * A lazily created singleton Observable that holds the latest NetworkInfo and sends it to every
 * registered observer whenever it is set. Adding an observer triggers a notification of all
 * observers with the stored info, which is null until setNetworkInfo has been called.
 */
package com.gallafen.playview.observable;

import android.net.NetworkInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 功能描述：网络状态的被观察者对象 单例模式
 */

public class NetWorkObservable extends Observable {

    public static NetWorkObservable instance;
    public NetworkInfo networkInfo;

    public static NetWorkObservable getInstance() {
        if (instance == null) {
            // The double check inside the lock stops two threads from both creating an instance.
            synchronized (NetWorkBroadCastReceiver.class) {
                if (instance != null) {
                    return instance;

                }
                instance = new NetWorkObservable();
            }
        }
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // Marks the observable as changed first, because java.util.Observable skips notification
        // otherwise. The resulting notifyObservers call also reaches the observers that were
        // already registered.
        setChanged();
        notifyObservers(this.networkInfo);
    }

    public void delObserver(Observer observer) {
        super.deleteObserver(observer);
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
        setChanged();
        notifyObservers(networkInfo);
    }
}
