/*
 * Fills MyFragment's view fields from the given root: the avatar, task view, header labels, three
 * grids and two container views. Each lookup is optional, so an id absent from the layout leaves
 * its field null. MyFragment's initView calls methods on nine of these fields, so its layout must
 * contain those ids. unbind is empty, so no field is cleared.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FixedGridView;
import com.md.fhl.views.TaskView;

public class MyFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    target.user_header_iv = Utils.findOptionalViewAsType(source, R.id.user_header_iv, "field 'user_header_iv'", CircularImage.class);
    // This field must resolve, because MyFragment calls close on it in onPause without a null
    // check.
    target.task_view = Utils.findOptionalViewAsType(source, R.id.task_view, "field 'task_view'", TaskView.class);
    target.nickname_tv = Utils.findOptionalViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.user_level_tv = Utils.findOptionalViewAsType(source, R.id.user_level_tv, "field 'user_level_tv'", TextView.class);
    target.user_activity_tv = Utils.findOptionalViewAsType(source, R.id.user_activity_tv, "field 'user_activity_tv'", TextView.class);
    target.user_vip_tv = Utils.findOptionalViewAsType(source, R.id.user_vip_tv, "field 'user_vip_tv'", TextView.class);
    target.my_vip_tv = Utils.findOptionalViewAsType(source, R.id.my_vip_tv, "field 'my_vip_tv'", TextView.class);
    target.chengwei_tv = Utils.findOptionalViewAsType(source, R.id.chengwei_tv, "field 'chengwei_tv'", TextView.class);
    target.vip_turn_tv = Utils.findOptionalViewAsType(source, R.id.vip_turn_tv, "field 'vip_turn_tv'", TextView.class);
    target.my_dati_tv = Utils.findOptionalViewAsType(source, R.id.my_dati_tv, "field 'my_dati_tv'", TextView.class);
    target.shici_gridview_my = Utils.findOptionalViewAsType(source, R.id.shici_gridview_my, "field 'shici_gridview_my'", FixedGridView.class);
    target.mall_gridview_my = Utils.findOptionalViewAsType(source, R.id.mall_gridview_my, "field 'mall_gridview_my'", FixedGridView.class);
    target.mall_root_view = Utils.findOptionalViewAsType(source, R.id.mall_root_view, "field 'mall_root_view'", View.class);
    target.qt_gridview_my = Utils.findOptionalViewAsType(source, R.id.qt_gridview_my, "field 'qt_gridview_my'", FixedGridView.class);
    target.my_header_layout = Utils.findOptionalViewAsType(source, R.id.my_header_layout, "field 'my_header_layout'", View.class);
  }

  @Override
  public void unbind() {
  }
}
