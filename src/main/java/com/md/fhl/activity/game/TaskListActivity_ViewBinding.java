package com.md.fhl.activity.game;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.fhl.R;
import com.md.fhl.views.SwipeListView;

import unnamed.ViewFinder;

/**
 * Binds the empty view and the list by id into TaskListActivity's public fields. unbind() leaves
 * them set.
 */
public class TaskListActivity_ViewBinding implements Unbinder {
  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    target.mEmptyView = ViewFinder.findView(source, R.id.normal_empty_view, "field 'mEmptyView'");
    target.normal_listview = ViewFinder.findViewAsType(source, R.id.normal_listview, "field 'normal_listview'", SwipeListView.class);
  }

  @Override
  public void unbind() {
  }
}
