/*
 * Binds the comment fragment's input field, send button and root layout after the base list
 * bindings are made. Each required lookup throws if the layout lacks the id or the view has
 * another type. unbind clears nothing.
 */
package com.md.fhl.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.gallafen.nplayer.R;

import butterknife.internal.Utils;

public class ShiciCommentFragment_ViewBinding extends BaseListFragment_ViewBinding {

    @UiThread
    public ShiciCommentFragment_ViewBinding(ShiciCommentFragment target, View source) {
        // super runs first so the inherited list views are bound before this class's own fields.
        super(target, source);
        target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
        target.comment_send_tv = Utils.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'comment_send_tv'", TextView.class);
        target.comment_rootview = Utils.findRequiredViewAsType(source, R.id.comment_rootview, "field 'comment_rootview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
