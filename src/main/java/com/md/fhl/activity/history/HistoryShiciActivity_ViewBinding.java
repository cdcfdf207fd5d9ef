/*
 * Binds HistoryShiciActivity's recycler view and its no-data view by id from the given root view,
 * and clears them on unbind. The no-data view uses the plain required lookup and is kept as a
 * View, since the code only changes its visibility.
 */
package com.md.fhl.activity.history;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class HistoryShiciActivity_ViewBinding implements Unbinder {
    private HistoryShiciActivity target;

    @UiThread
    public HistoryShiciActivity_ViewBinding(HistoryShiciActivity target, View source) {
        this.target = target;
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeRecyclerView.class);
        target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
    }

    @Override
    public void unbind() {
        HistoryShiciActivity target = this.target;
        // A repeated unbind returns here because target was cleared the first time.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recycler_view = null;
        target.no_data_rl = null;
    }
}
