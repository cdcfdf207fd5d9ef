/*
 * Adapts java.util.Observer to a typed callback: update casts the notification argument to
 * NetAction and passes it to notify. A null argument reaches notify as null, and an argument of
 * any other type throws ClassCastException from the cast.
 */
package com.gallafen.playview.observable;

import java.util.Observable;
import java.util.Observer;

/**
 * 监听网络的状态，可以监听网络的变化
 */

public abstract class NetObserver implements Observer {
    @Override
    public void update(Observable observable, Object o) {
        NetAction action = (NetAction) o;
        this.notify(action);
    }

    public abstract void notify(NetAction action);

    public static class NetAction {
        //网络是否可用
        public boolean available = false;
        //网络是wifi
        public boolean wifi = false;
        //是否停止使用网络
        public boolean stopUsing = true;

        /**
         * The second argument, type, sets the wifi flag.
         */
        public NetAction(boolean available, boolean type, boolean stopUsing) {
            this.available = available;
            this.wifi = type;
            this.stopUsing = stopUsing;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isStopUsing() {
            return stopUsing;
        }

        public boolean isWifi() {
            return wifi;
        }
    }
}
