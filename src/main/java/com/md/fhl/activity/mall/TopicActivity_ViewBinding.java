/*
 * Butter Knife binding for TopicActivity. The field topic_rv is bound to the id recycler_view, not
 * an id of its own name, and no_data_rl must exist. Missing views fail when binding runs, and
 * unbind does nothing.
 */
package com.md.fhl.activity.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.SwipeRecyclerView;

public class TopicActivity_ViewBinding implements Unbinder {
  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    target.topic_rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'topic_rv'", SwipeRecyclerView.class);
    target.no_data_rl = Utils.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
  }

  @Override
  @UiThread
  public void unbind() {
  }
}
