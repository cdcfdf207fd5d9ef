/*
 * Static helpers for screen orientation and for hit-testing a touch event against a view's
 * rectangle on the screen or in its window, such as whether a touch landed outside an EditText.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ScreenTools {

    /**
     * @return
     * 是否横屏
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns a new two-element array holding the view's left x and top y in screen coordinates.
     */
    public static int[] getLocationOfView(View v) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    /**
     * Compares the event's getX/getY directly with the view's screen position, so the result only
     * makes sense when those coordinates are in screen space; points on an edge count as inside.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x ||
                ev.getX() > (x + view.getWidth()) ||
                ev.getY() < y ||
                ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only for an EditText touched outside its window rectangle; null or any other
     * view gives false. Edges count as outside: with left 100 and width 50, x = 100 or x = 150
     * returns true, while x = 120 returns false.
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same strict window-rectangle test, so a touch exactly on the button's edge does not
     * count as a click.
     */
    public static boolean isClickBtn(MotionEvent event,Button button){
        int[] leftTop = {0, 0};
        //获取按钮当前的location位置
        button.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top+button.getHeight();
        int right = left +button.getWidth();
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            // 点击的是按钮区域
            return true;
        } else {
            return false;
        }
    }
}
