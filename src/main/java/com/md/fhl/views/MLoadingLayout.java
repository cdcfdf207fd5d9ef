/*
 * Subclass of LoadingLayout that clears the background of the view returned by getBackGround,
 * using setBackground from API 16 and the older setBackgroundDrawable below it.
 */
package com.md.fhl.views;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class MLoadingLayout extends LoadingLayout {

    public MLoadingLayout(Context context, View view) {
        super(context, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getBackGround().setBackground(null);
        } else {
            getBackGround().setBackgroundDrawable(null);
        }
    }

}
