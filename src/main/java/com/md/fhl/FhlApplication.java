/*
 * Application entry that runs app-wide setup and binds the music playback service, but only in the
 * process whose name matches the package name. It keeps the resulting binder in a static field for
 * other code to use. onCreate stores the static instance, looks up the current process name
 * through getProcessName, and then calls Init.init before bindMpService. In any other process of
 * the app it only logs. The binder arrives asynchronously through serviceConnection, so
 * serviceBinder stays null until the bind completes.
 */
package com.md.fhl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.md.fhl.init.Init;
import com.md.fhl.service.MpService;

import java.util.Iterator;
import java.util.List;

public class FhlApplication extends Application {

    public static String TAG = "FhlApplication";

    public static FhlApplication instance = null;

    /**
     * Set by serviceConnection after bindMpService. It is null before the connection completes, or
     * if the returned binder is not a PlayerControl.
     */
    public static MpService.PlayerControl serviceBinder;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The instanceof check keeps a different binder type from causing a
            // ClassCastException. In that case serviceBinder keeps its previous value.
            if (service instanceof MpService.PlayerControl) {
                serviceBinder = (MpService.PlayerControl) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

    };

    public FhlApplication() {
        // 连接监听，创建后未注册
        new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                System.out.println(error);
                Log.d(TAG, "onDisconnected--->" + error);
            }

            @Override
            public void onConnected() {
                Log.d(TAG, "onConnected--->");
            }
        };
    }

    public final void bindMpService() {
        Intent serviceIntent = new Intent(FhlApplication.this, MpService.class);
        // BIND_AUTO_CREATE starts MpService if it is not already running, so the bind itself
        // creates the service.
        this.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Android may run the app in several processes, each creating its own Application.
        // Matching the process name against the package name limits initialization to the main
        // process.
        String processName = getProcessName(android.os.Process.myPid());
        if (processName != null
                && processName.equalsIgnoreCase(instance.getPackageName())) {
            // 初始化
            Init.init(this);
            bindMpService();
        } else {
            Log.e(TAG, "*******enter the service process!*************");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        unbindService(serviceConnection);
        super.onTerminate();
    }

    /**
     * Walks the running processes and returns the name of the entry whose pid equals the given
     * one, or null when none matches.
     */
    public final String getProcessName(int pid) {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        PackageManager pm = getPackageManager();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps
                .iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = iterator.next();
            try {
                if (next.pid == pid) {
                    return next.processName;
                }
            } catch (Exception e) {

            }
        }

        return null;

    }

}
