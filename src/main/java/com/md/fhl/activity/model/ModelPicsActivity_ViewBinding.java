/*
 * Looks up recycler_view in the source view by id and stores it on the activity's field; the
 * lookup fails if that view is missing or is not a RecyclerView.
 */
package com.md.fhl.activity.model;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModelPicsActivity_ViewBinding implements Unbinder {

  @UiThread
  public ModelPicsActivity_ViewBinding(ModelPicsActivity target, View source) {
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
