/*
 * Binds BrandActivity's grid and no-data panel by id. The recycler_view field is filled from the
 * goods_lv id, not from an id of the same name. unbind is empty.
 */
package com.md.fhl.activity.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class BrandActivity_ViewBinding implements Unbinder {
    @UiThread
    public BrandActivity_ViewBinding(BrandActivity target, View source) {
        target.recycler_view = Utils.findOptionalViewAsType(source, R.id.goods_lv, "field 'recycler_view'", SwipeRecyclerView.class);
        target.no_data_rl = Utils.findOptionalViewAsType(source, R.id.no_data_rl, "field 'no_data_rl'", View.class);
    }

    @Override public void unbind() {}
}
