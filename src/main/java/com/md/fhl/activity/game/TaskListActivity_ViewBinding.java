/*
 * Fills TaskListActivity's empty view and list view from the source view by resource id. Both
 * lookups are optional, so a missing id leaves the field null rather than throwing, and unbind
 * does nothing.
 */
package com.md.fhl.activity.game;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeListView;

public class TaskListActivity_ViewBinding implements Unbinder {
  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.normal_empty_view, "field 'mEmptyView'", View.class);
    target.normal_listview = Utils.findOptionalViewAsType(source, R.id.normal_listview, "field 'normal_listview'", SwipeListView.class);
  }

  @Override
  public void unbind() {
  }
}
