/*
 * Assigns the five view fields that MessageDetailActivity uses from the inflated layout, looking
 * each one up by id and type. findRequiredViewAsType throws when an id is absent or the view has
 * another type, naming the field in its message. unbind is empty, so the fields keep their views
 * afterwards.
 */
package com.md.fhl.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.shehuan.niv.NiceImageView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        // Must be a NiceImageView, since setupView loads the avatar into it with Glide.
        target.item_user_iv = Utils.findRequiredViewAsType(source, R.id.item_user_iv, "field 'item_user_iv'", NiceImageView.class);
        target.item_nickname_tv = Utils.findRequiredViewAsType(source, R.id.item_nickname_tv, "field 'item_nickname_tv'", TextView.class);
        target.item_msg_time_tv = Utils.findRequiredViewAsType(source, R.id.item_msg_time_tv, "field 'item_msg_time_tv'", TextView.class);
        target.item_msg_content_tv = Utils.findRequiredViewAsType(source, R.id.item_msg_content_tv, "field 'item_msg_content_tv'", TextView.class);
        target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
