package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard: hiding it, and the last height it was seen at (kept in preferences so an
 * input bar can sit above it before it is measured again).
 */
public class KeyBoardUtils {
    public static final String PREFS = "keyboard";
    public static final String KEY_HEIGHT = "def_keyboard_height";

    public static int getDefKeyboardHeight(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    public static void setDefKeyboardHeight(Context context, int height) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_HEIGHT, height).apply();
    }

    /** Heights below this are the navigation bar or a layout change, not a keyboard. */
    public static int getMinKeyboardHeight(Context context) {
        return (int) (150 * context.getResources().getDisplayMetrics().density);
    }

    public static void closeSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
