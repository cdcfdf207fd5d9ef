/*
 * Looks up the grid by id in the given root view and assigns it to YbZiActivity.yunbu_zi_gridview,
 * throwing if it is missing or is not a GridView.
 */
package com.md.fhl.activity.yun;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class YbZiActivity_ViewBinding implements Unbinder {
	@UiThread
	public YbZiActivity_ViewBinding(YbZiActivity activity, View source) {
		activity.yunbu_zi_gridview = Utils.findRequiredViewAsType(source, R.id.yunbu_zi_gridview, "field 'yunbu_zi_gridview'", GridView.class);
	}

    @Override
    public void unbind() {
    }
}
