/*
 * Keeps one instance bound to the application context, which listens to activity lifecycle
 * callbacks to remember the latest created or resumed activity. startCheck posts the installed
 * version code and the platform to CHECK_URL. A reply with a higher version_code and a download
 * address goes to offer, which shows a dialog on the remembered activity. Confirming the dialog
 * calls download. Nothing is offered when no live activity is remembered at the time of the reply.
 */
package com.md.fhl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.md.fhl.FhlApplication;
import com.md.fhl.R;
import com.md.fhl.localDb.Local;
import com.md.fhl.localDb.bean.ApkInfo;
import com.md.fhl.localDb.dao.ApkDao;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.ApiClient;

/**
 * Asks the backend whether a newer version of the app is out and, if so, offers it on the screen
 * in front. Taking the offer records the APK in apk_table and hands its address to the system,
 * which downloads it; downloading and installing is the device's part.
 */
public class UpdateManager {
    public static final String TAG = "UpdateManager";
    public static final String CHECK_URL = "/fhl/app/version";

    private static UpdateManager instance;

    private final Context context;
    /**
     * Weak so the manager, which lives as long as the application, does not hold a closed screen
     * in memory; it starts empty, so get() yields null before any activity is seen.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    /**
     * Built lazily on first use from FhlApplication.instance, so that field must be set before any
     * call; synchronized stops two threads from creating two instances and registering the
     * callbacks twice.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager(FhlApplication.instance);
        }
        return instance;
    }

    private UpdateManager(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well as on resume, so a dialog can find a screen that is
                // created but not yet resumed.
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the remembered activity clears the reference; destroying another screen
                // leaves the current target in place.
                if (resumedActivity.get() == activity) {
                    resumedActivity.clear();
                }
            }
        });
    }

    /**
     * Returns 0 when the package lookup fails, so then any positive version from the server counts
     * as newer.
     */
    public int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public void startCheck() {
        final int versionCode = getVersionCode();
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionCode", versionCode);
        params.put("platform", "android");
        ApiClient.post(CHECK_URL, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (data == null || data.equals("")) {
                    return;
                }
                ApkInfo apk = new Gson().fromJson(data, ApkInfo.class);
                // Example: installed 12, reply 13 with a downUrl gives a dialog; a reply of 12, or
                // 13 without downUrl, gives nothing.
                if (apk != null && apk.version_code > versionCode && apk.downUrl != null) {
                    offer(apk);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "check failed: " + code + " " + msg);
            }
        });
    }

    private void offer(final ApkInfo apk) {
        Activity activity = resumedActivity.get();
        // A reply can arrive after every screen is gone or while the last one is closing; the
        // dialog is then skipped, not deferred, so the offer waits for the next check.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title) + " " + (apk.version == null ? "" : apk.version))
                .setMessage(apk.description)
                .setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apk);
                    }
                })
                .setNegativeButton(R.string.update_cancel, null)
                .show();
    }

    private void download(ApkInfo apk) {
        try {
            // A failure to record the APK is only logged, and the download still starts.
            ApkDao dao = new ApkDao(Local.getInstance().getDb());
            if (!dao.exist(apk.version_code)) {
                dao.insert(apk);
            }
        } catch (Exception e) {
            Log.d(TAG, "record failed: " + e.getMessage());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apk.downUrl));
        // Needed because the intent is started from the application context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
