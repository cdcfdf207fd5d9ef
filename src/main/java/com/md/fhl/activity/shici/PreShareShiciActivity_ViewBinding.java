/*
 * Fills PreShareShiciActivity's four view fields from the inflated layout by id. Each lookup is a
 * required one, so a missing view or a wrong type fails here rather than later in initView, which
 * reads all four fields.
 */
package com.md.fhl.activity.shici;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class PreShareShiciActivity_ViewBinding implements Unbinder {

    @UiThread
    public PreShareShiciActivity_ViewBinding(PreShareShiciActivity target, View source) {
        target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'",EditText.class);
        target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'",EditText.class);
        target.share_shici_tv = Utils.findRequiredViewAsType(source, R.id.share_shici_tv, "field 'share_shici_tv'", TextView.class);
        target.moban_rg = Utils.findRequiredViewAsType(source, R.id.moban_rg, "field 'moban_rg'", RadioGroup.class);

    }

    /**
     * Does nothing; the target's fields keep their view references.
     */
    @Override
    public void unbind() {
    }
}
