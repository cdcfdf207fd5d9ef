/*
 * Binds ModelEditActivity's view fields by id from a source view. Every lookup is required, so a
 * layout that lacks one of these ids fails at bind time instead of leaving a null field.
 */
package com.md.fhl.activity.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.colorpicker.ColorView;

public class ModelEditActivity_ViewBinding implements Unbinder {

  @UiThread
  public ModelEditActivity_ViewBinding(ModelEditActivity target, View source) {


    // initView and the color and edit flows dereference these fields, so binding must happen
    // before they run.
    target.edit_model_iv = Utils.findRequiredViewAsType(source, R.id.edit_model_iv, "field 'edit_model_iv'",
        ImageView.class);
    target.fragment_layout = Utils.findRequiredViewAsType(source, R.id.fragment_layout,
        "field 'fragment_layout'", LinearLayout.class);
    target.edit_model_footbar_root = Utils.findRequiredViewAsType(source, R.id.edit_model_footbar_root,
            "field 'edit_model_footbar_root'", LinearLayout.class);
    target.color_view = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'color_view'",
            ColorView.class);
    target.edit_model_tv = Utils.findRequiredViewAsType(source, R.id.edit_model_tv, "field 'edit_model_tv'",
            TextView.class);

    target.nav_edit_bg_ll = Utils.findRequiredViewAsType(source, R.id.nav_edit_bg_ll, "field 'nav_edit_bg_ll'", LinearLayout.class);
    target.nav_edit_text_ll = Utils.findRequiredViewAsType(source, R.id.nav_edit_text_ll, "field 'nav_edit_text_ll'", LinearLayout.class);
    target.nav_edit_bg_tv = Utils.findRequiredViewAsType(source, R.id.nav_edit_bg_tv, "field 'nav_edit_bg_tv'", TextView.class);
    target.nav_edit_text_tv = Utils.findRequiredViewAsType(source, R.id.nav_edit_text_tv, "field 'nav_edit_text_tv'", TextView.class);

    // back_iv is bound to the tv_back id as a plain View; that is the same id that getBackTvId
    // returns and onClick handles.
    target.back_iv = Utils.findRequiredView(source, R.id.tv_back, "field 'back_iv'");
  }

    /**
     * Nothing is released here, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
