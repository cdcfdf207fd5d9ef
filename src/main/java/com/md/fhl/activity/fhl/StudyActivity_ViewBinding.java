/*
 * Binds the pager and the two footer tabs of StudyActivity from a source view.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class StudyActivity_ViewBinding implements Unbinder {

    @UiThread
    public StudyActivity_ViewBinding(StudyActivity target, View source) {
        // Each lookup throws if its id is missing or the view has the wrong class, with the quoted
        // field name in the message.
        target.study_view_pager = Utils.findRequiredViewAsType(source, R.id.study_view_pager, "field 'study_view_pager'", ViewPager.class);

        target.footbar_doc_tv = Utils.findRequiredViewAsType(source, R.id.footbar_doc_tv, "field 'footbar_doc_tv'", TextView.class);
        target.footbar_video_tv = Utils.findRequiredViewAsType(source, R.id.footbar_video_tv, "field 'footbar_video_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
