/*
 * Assigns SearchResultActivity's list and no-data view from the given root by id. recycler_view
 * must be a SwipeRecyclerView, while no_data_rl is taken as any View. unbind is empty, so both
 * fields stay set.
 */
package com.md.fhl.activity.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class SearchResultActivity_ViewBinding implements Unbinder {

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
        target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
    }

    @Override
    public void unbind() {
    }
}
