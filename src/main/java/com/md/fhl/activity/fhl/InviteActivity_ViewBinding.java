/*
 * Looks up the four views that InviteActivity uses in a source view and stores them in its public
 * fields.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class InviteActivity_ViewBinding implements Unbinder {

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view has another class. The
        // quoted field name goes into that error message.
        target.invite_code_tv  = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'invite_code_tv'", TextView.class);
        target.copy_tv  = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copy_tv'", TextView.class);
        target.invite_share_img = Utils.findRequiredViewAsType(source, R.id.invite_share_img, "field 'invite_share_img'", ImageView.class);
        // A plain View is enough here, so only the presence of the id is checked, not the class.
        target.invite_share_rootview = Utils.findRequiredView(source, R.id.invite_share_rootview, "field 'invite_share_rootview'");
    }

    @Override
    public void unbind() {
    }
}
