/*
 * Assigns the search screen's list and no-data views from the given root by id. The lookups are
 * optional, so a missing id leaves the field null.
 */
package com.md.fhl.activity.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.views.SwipeRecyclerView;

public class SearchShiciResultActivity_ViewBinding implements Unbinder {
    @UiThread
    public SearchShiciResultActivity_ViewBinding(SearchShiciResultActivity target, View source) {
        target.recycler_view = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
        // The field no_data_rl is bound to the id no_data_rl1.
        target.no_data_rl = Utils.findOptionalViewAsType(source, R.id.no_data_rl1, "field 'no_data_rl'", View.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so there is nothing to release.
    }

}
