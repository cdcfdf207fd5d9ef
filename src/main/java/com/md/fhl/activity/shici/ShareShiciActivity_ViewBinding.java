/*
 * Fills ShareShiciActivity's view fields from the inflated layout by id, using required lookups. A
 * missing id or a view of the wrong type throws here instead of surfacing as a null in initView.
 * Every field that initView or onClick reads is set here: the toolbar icons, the header views, the
 * poem container and the shared card view.
 */
package com.md.fhl.activity.shici;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class ShareShiciActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShareShiciActivity_ViewBinding(ShareShiciActivity target, View source) {
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'",ImageView.class);
        target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'",ImageView.class);
        target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'",ImageView.class);
        // Bound as a plain View because it is only passed to ShareSheetHelper.shareView.
        target.shici_view = Utils.findRequiredView(source, R.id.shici_view, "field 'shici_view'");
        target.day_shici_title_img = Utils.findRequiredViewAsType(source, R.id.day_shici_title_img, "field 'day_shici_title_img'",ImageView.class);
        target.day_shici_bg_img = Utils.findRequiredViewAsType(source, R.id.day_shici_bg_img, "field 'day_shici_bg_img'",ImageView.class);
        target.day_shici_date_tv = Utils.findRequiredViewAsType(source, R.id.day_shici_date_tv, "field 'day_shici_date_tv'",TextView.class);
        target.shici_containt_layout = Utils.findRequiredViewAsType(source, R.id.shici_containt_layout, "field 'shici_containt_layout'",LinearLayout.class);
        target.img_bg_view = Utils.findRequiredViewAsType(source, R.id.img_bg_view, "field 'img_bg_view'",RelativeLayout.class);
    }

    /**
     * Does nothing; the bound references stay on the target.
     */
    @Override
    public void unbind() {
    }
}
