/*
 * Binds SearchActivity's five views by id from the given root: the history layout, the hot-keyword
 * grid, the search field, the clear icon and the filter text. Each findRequiredViewAsType call
 * fails, naming the field, if its view is missing from source or has a different class, so every
 * id must exist in whatever view is passed in. unbind leaves the fields set.
 */
package com.md.fhl.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.CSLayout;

public class SearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        target.search_history_cs = Utils.findRequiredViewAsType(source, R.id.search_history_cs, "field 'search_history_cs'", CSLayout.class);

        target.search_hot_rv = Utils.findRequiredViewAsType(source, R.id.search_hot_rv, "field 'search_hot_rv'", RecyclerView.class);

        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
        target.search_clear_img = Utils.findRequiredViewAsType(source, R.id.search_clear_img, "field 'search_clear_img'", ImageView.class);
        target.filter_tv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filter_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
