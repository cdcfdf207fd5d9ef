/*
 * Shows one page of check results as a list with a footer holding two optional HTML notes.
 * initView wraps the items list in a CheckResultAdapter and adds the footer, whose views
 * createFooterView keeps in fields. updateResults replaces the list contents in place and shows or
 * hides each note, so it must run after initView.
 */
package com.md.fhl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.fhl.CheckResultAdapter;
import com.md.fhl.bean.fhl.CheckModel;

import java.util.ArrayList;

import unnamed.BaseFragment;

public class FragmentCheckResult extends BaseFragment {

    public FragmentCheckResult() {

    }

    /**
     * Built over items itself, so updateResults edits items in place and then notifies the
     * adapter.
     */
    public CheckResultAdapter adapter = null;

    public ArrayList<CheckModel> items = new ArrayList<>();
    public ListView normal_listview;

    public View firstNoteLayout;
    public View secondNoteLayout;

    public TextView firstNoteText;
    public TextView secondNoteText;

    public static FragmentCheckResult newInstance() {
        FragmentCheckResult fragment = new FragmentCheckResult();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_check_result;
    }

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        adapter = new CheckResultAdapter(getContext().getApplicationContext(), items);
        normal_listview.setAdapter(adapter);

        View footerView = createFooterView();
        normal_listview.addFooterView(footerView);
    }

    @Override
    public void loadData() {
    }

    /**
     * Inflates the footer with no parent and keeps its note views in fields for updateResults.
     */
    public final View createFooterView() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final View footerView = layoutInflater.inflate(R.layout.footer_check_result, null, false);
        firstNoteLayout = footerView.findViewById(R.id.footer_zongjie_yayun);
        secondNoteLayout = footerView.findViewById(R.id.footer_zongjie_pz);

        firstNoteText = (TextView) footerView.findViewById(R.id.footer_yayun_tv);
        secondNoteText = (TextView) footerView.findViewById(R.id.footer_pz_tv);

        return footerView;
    }

    /**
     * A null or empty message hides its note. The first note toggles both its layout and its text,
     * while the second toggles only its layout.
     */
    public void updateResults(ArrayList<CheckModel> mItems, String msg1, String msg2) {
        items.clear();
        items.addAll(mItems);
        adapter.notifyDataSetChanged();

        if (msg1 != null && !msg1.equals("")) {
            firstNoteLayout.setVisibility(View.VISIBLE);
            firstNoteText.setVisibility(View.VISIBLE);
            firstNoteText.setText(Html.fromHtml(msg1));

        } else {
            firstNoteText.setVisibility(View.GONE);
            firstNoteLayout.setVisibility(View.GONE);
        }

        if (msg2 != null && !msg2.equals("")) {
            secondNoteLayout.setVisibility(View.VISIBLE);
            secondNoteText.setText(Html.fromHtml(msg2));

        }else {
            secondNoteLayout.setVisibility(View.GONE);
        }
    }
}
