/*
 * Looks up the three views SetActivity uses under the given root and assigns them to its public
 * fields. Butter Knife's findRequiredViewAsType fails, naming the field from the description
 * string, if an id is missing or the view has another class. unbind does nothing, so the fields
 * keep their references.
 */
package com.md.fhl.activity.other;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class SetActivity_ViewBinding implements Unbinder {

    @UiThread
    public SetActivity_ViewBinding(SetActivity target, View source) {
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.logout_btn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logout_btn'", TextView.class);
        target.test_btn = Utils.findRequiredViewAsType(source, R.id.test_btn, "field 'test_btn'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
