/*
 * Binds the delete icon and the pager of ModelMyActivity by id. Both lookups are required, and
 * initView and setupViewPager dereference these fields, so binding must happen before those calls.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class ModelMyActivity_ViewBinding implements Unbinder {

  @UiThread
  public ModelMyActivity_ViewBinding(ModelMyActivity target, View source) {

    target.del_iv = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'del_iv'", ImageView.class);
    target.model_shici_vp = Utils.findRequiredViewAsType(source, R.id.model_shici_vp,
        "field 'model_shici_vp'", ViewPager2.class);
  }

    /**
     * Nothing is cleared here, so both fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
