/*
 * Shows two pages in study_view_pager, a DocListFragment and a VideoListFragment, with
 * footbar_doc_tv and footbar_video_tv as their tabs. The three overrides hand the base class the
 * fragments, the tab views and the pager. Both lists are built in the same order, so tab 0 pairs
 * with the document page and tab 1 with the video page.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocListFragment;
import unnamed.VideoListFragment;

public class StudyActivity extends BaseViewPagerActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_study;
    }

    @Override
    public int getTitleName() {
        return R.string.title_study;
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public ViewPager study_view_pager;

    @Override
    public ArrayList<Fragment> getFragments() {
        // Reads the current text of backTv, so backTv must already hold the title when this runs.
        // The fragments field is appended to, not cleared, on each call.
        fragments.add(DocListFragment.newInstance(4, backTv.getText().toString()));
        fragments.add(VideoListFragment.newInstance());
        return fragments;
    }

    public TextView footbar_doc_tv;

    public TextView footbar_video_tv;

    @Override
    public List<TextView> getTabViews() {
        // A new list is built on each call, in the same order as getFragments.
        List<TextView> list = new ArrayList<>();
        list.add(footbar_doc_tv);
        list.add(footbar_video_tv);
        return list;
    }

    @Override
    public ViewPager getViewPager() {
        return study_view_pager;
    }
}
