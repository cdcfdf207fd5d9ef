/*
 * Binds TypeFragment's area ListView and sticky-header grid from the inflated layout by resource
 * id. Utils.findRequiredViewAsType throws if a view is missing or of another type, so both fields
 * are set once the constructor returns. unbind does nothing, leaving the fields in place.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

public class TypeFragment_ViewBinding implements Unbinder {
  @UiThread
  public TypeFragment_ViewBinding(TypeFragment target, View source) {
    target.type_listview = Utils.findRequiredViewAsType(source, R.id.type_listview, "field 'type_listview'", ListView.class);
    target.type_fragment_gridview = Utils.findRequiredViewAsType(source, R.id.type_fragment_gridview, "field 'type_fragment_gridview'", StickyGridHeadersGridView.class);
  }

  @Override
  public void unbind() {
  }
}
