/*
 * Binds the five views of the poem card fragment by id when the fragment's view is created. Each
 * required lookup throws if the chosen layout lacks the id or the view has another type, so every
 * layout variant picked by getLayoutResID must contain all five. unbind clears nothing.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.shehuan.niv.NiceImageView;

public class ShiciModelFragment_ViewBinding implements Unbinder {

    @UiThread
    public ShiciModelFragment_ViewBinding(ShiciModelFragment target, View source) {
        target.model_center_img = Utils.findRequiredViewAsType(source, R.id.model_center_img, "field 'model_center_img'", ImageView.class);
        target.shici_containt_layout = Utils.findRequiredViewAsType(source, R.id.shici_containt_layout, "field 'shici_containt_layout'", LinearLayout.class);
        // Bound as a plain View because the fragment only sets its background colour.
        target.model_root_view = Utils.findRequiredView(source, R.id.model_root_view, "field 'model_root_view'");
        target.model_user_iv = Utils.findRequiredViewAsType(source, R.id.model_user_iv, "field 'model_user_iv'", NiceImageView.class);
        target.model_nickname_tv = Utils.findRequiredViewAsType(source, R.id.model_nickname_tv, "field 'model_nickname_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
