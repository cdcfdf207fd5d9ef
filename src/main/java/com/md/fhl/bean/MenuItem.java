/*
 * Menu row model filled through chained setters that each return this. It holds an icon, text,
 * style, hint, target class, click listener and flags.
 */
package com.md.fhl.bean;

import android.view.View;

public class MenuItem {
    public int icon;
    public int textId;
    public String text;
    public int style;
    public int hint;
    public Class<?> cls;
    public View.OnClickListener onClickListener;
    /**
     * hasNew and type have no setter and are assigned directly.
     */
    public boolean hasNew;
    public boolean hideArrow;
    public int type;
    public boolean needLogin;

    /**
     * Style codes; style stays at 0, the value of STYLE_TEXT_1, until setStyle changes it.
     */
    public static final int STYLE_TEXT_1 = 0;
    public static final int STYLE_TEXT_2 = 1;
    public static final int STYLE_COUNT = 2;


    public MenuItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The int and String overloads write separate fields, textId and text, so setting one leaves
     * the other untouched.
     */
    public MenuItem setText(int textId) {
        this.textId = textId;
        return this;
    }

    public MenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public MenuItem setStyle(int style) {
        this.style = style;
        return this;
    }

    public MenuItem setHint(int hint) {
        this.hint = hint;
        return this;
    }

    public MenuItem setCls(Class<?> cls) {
        this.cls = cls;
        return this;
    }

    public MenuItem setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public MenuItem setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public MenuItem setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
        return this;
    }
}
