/*
 * Fills ArticleActivity's view_pager field from the given root view. Construction fails if the
 * view_pager id is absent or is not a ViewPager, and unbind changes nothing.
 */
package com.md.fhl.activity.fhl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class ArticleActivity_ViewBinding implements Unbinder {
    @UiThread
    public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
