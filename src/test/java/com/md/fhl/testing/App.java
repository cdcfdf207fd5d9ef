package com.md.fhl.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.md.fhl.tools.ClickTools;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceUtils;

/**
 * The program's start for the jobs' tests: the application that the manifest names, its launcher
 * (consent given before, the ad stand-in answering none) and the main screen that it opens; from
 * there a test goes where a user goes, following each screen that a tap starts.
 */
public final class App {

    /** Starts the launcher and returns the main screen that it opens (the permissions that the app asks for allowed before). */
    public static Activity main() throws Exception {
        PreferenceUtils.putBoolean("isAgreed", true);
        ClickTools.lastClickTime = 0;   // a new process: no click yet (the static outlives an earlier test)
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity splash = launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return follow(splash);
    }

    /** The launcher activity that the manifest names, made with its launch intent and set up. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Opens the screen that FROM started last, with the intent that it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {   // the system's (a permission request), not a screen of the app
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A short touch, down then up, on the view (for views that answer touches, not clicks). */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    private App() {
    }
}
