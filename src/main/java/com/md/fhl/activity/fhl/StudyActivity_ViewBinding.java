package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.gallafen.nplayer.R;

import unnamed.ViewFinder;

public class StudyActivity_ViewBinding implements Unbinder {

    @UiThread
    public StudyActivity_ViewBinding(StudyActivity target, View source) {
        target.study_view_pager = ViewFinder.findRequiredViewAsType(source, R.id.study_view_pager, "field 'study_view_pager'", ViewPager.class);

        target.footbar_doc_tv = ViewFinder.findRequiredViewAsType(source, R.id.footbar_doc_tv, "field 'footbar_doc_tv'", TextView.class);
        target.footbar_video_tv = ViewFinder.findRequiredViewAsType(source, R.id.footbar_video_tv, "field 'footbar_video_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
