/*
 * Fills YunBuSearchActivity's two list views, its search field, its search button and its result
 * container from the given root view, looking up each one by id.
 */
package com.md.fhl.activity.yun;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class YunBuSearchActivity_ViewBinding implements Unbinder {
	@UiThread
	public YunBuSearchActivity_ViewBinding(YunBuSearchActivity activity, View source) {
		activity.yb_old_listview = Utils.findRequiredViewAsType(source, R.id.yb_old_listview, "field 'yb_old_listview'", ListView.class);
		activity.yb_new_listview = Utils.findRequiredViewAsType(source, R.id.yb_new_listview, "field 'yb_new_listview'", ListView.class);
		activity.search_user_et = Utils.findRequiredViewAsType(source, R.id.search_user_et, "field 'search_user_et'", EditText.class);
		activity.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
		// search_yb_ll is fetched with findRequiredView and no type check, because the field is a
		// plain View. Each of the other lookups throws unless the view matches its declared widget
		// type.
		activity.search_yb_ll = Utils.findRequiredView(source, R.id.search_yb_ll, "field 'search_yb_ll'");
	}

    @Override
    public void unbind() {
    }
}
