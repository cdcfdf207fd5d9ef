package com.md.fhl.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import com.md.fhl.R;
import com.md.fhl.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does: Robolectric creates the application and the launcher activity
 * that the manifest names; a first start's privacy dialog is agreed to (box ticked, "agree"), the
 * main screen that the splash starts is opened and each of its five tabs tapped. Every screen's
 * text is printed and its picture saved under target/ (start-launcher, start-privacy, start-main,
 * start-home … start-my).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void startLauncher() throws Exception {
        Activity activity = App.launch();
        ShadowLooper.idleMainLooper();
        show(activity, "start-launcher");

        // The privacy dialog of a first start: tick the box and agree, as a user does.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View sheet = dialog.getWindow().getDecorView();
            showView(sheet, "start-privacy", "privacy dialog");
            ((CheckBox) sheet.findViewById(R.id.prvacy_checkbox)).setChecked(true);
            sheet.findViewById(R.id.prvacy_agree_btn).performClick();
        }
        // With consent given before, the splash asks for an ad; the ad stand-in answers none and
        // the splash goes on after its delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("The launcher started no other screen.");
            return;
        }
        Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        ShadowLooper.idleMainLooper();
        show(main, "start-main");

        // Each of the five tabs, tapped as a user does (the tabs answer a short touch).
        String[] tabs = {"nav_home_tv", "nav_friends_tv", "nav_write_tv", "nav_mall_tv", "nav_my_tv"};
        for (String tab : tabs) {
            View tabView = main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName()));
            if (tabView == null) {
                continue;
            }
            tap(tabView);
            ShadowLooper.idleMainLooper();
            show(main, "start-" + tab.replace("nav_", "").replace("_tv", ""));
        }
    }

    /** A short touch, down then up, on the middle of the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Prints every text of a window that is not an activity (a dialog) and saves its picture. */
    static void showView(View root, String name, String what) throws Exception {
        System.out.println("== " + what);
        printTexts(root);
        save(root, name);
    }

    /** Prints every text on the activity's screen and saves its picture as target/NAME.png. */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        save(root, name);
    }

    static void save(View root, String name) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
