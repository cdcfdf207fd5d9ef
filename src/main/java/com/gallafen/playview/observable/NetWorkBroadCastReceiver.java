/*
 * Each connectivity broadcast re-reads the network type, stores it in a static field, and pushes
 * it to StatusObservable. It also hands the system's active NetworkInfo to the NetWorkObservable
 * singleton, which notifies its observers.
 */
package com.gallafen.playview.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.NetworkUtils;
import unnamed.StatusObservable;

public class NetWorkBroadCastReceiver extends BroadcastReceiver {
    public static int currentNetStaus;

    @Override
    public void onReceive(Context context, Intent intent) {
        currentNetStaus = NetworkUtils.getNetworkType();
        StatusObservable.getInstance().setState(currentNetStaus);
        NetWorkObservable.getInstance().setNetworkInfo(((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
    }
}
