/*
 * Shows one ModelZuopin work inside a fragment: newInstance stores it in the arguments under
 * "zuopin", getParams reads it back, and initView builds a ModelView for it and places that view
 * in fragment_layout. The work must be set before initView runs, because initModelView reads
 * zuopin and its fModel. loadData and onClick do nothing here.
 */
package com.md.fhl.fragment.model;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.views.model.ModelView;

import butterknife.BindView;

import unnamed.BaseFragment;

public class ModelShowFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_layout)
    public LinearLayout fragment_layout;
    public ModelView modelView;

    public ModelZuopin zuopin;

    public static ModelShowFragment newInstance(ModelZuopin zuopin) {
        ModelShowFragment fragment = new ModelShowFragment();
        Bundle args = new Bundle();
        args.putParcelable("zuopin", zuopin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getParams(Bundle bundle) {
        // The key must match the one written in newInstance; a fragment created without those
        // arguments leaves zuopin null.
        zuopin = bundle.getParcelable("zuopin");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_model_show;
    }

    @Override
    public void initView(View rootView) {
        initModelView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public final void initModelView() {
        // The layout type of the work's model decides which ModelView getInstance returns.
        modelView = ModelView.getInstance(getActivity(), zuopin.fModel.layoutType);
        ModelParam modelParam = new ModelParam(zuopin);

        modelView.setModelData(modelParam, true);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        modelView.setLayoutParams(layoutParams);
        // Clearing first means a second call replaces the shown model instead of adding another
        // view beside it.
        fragment_layout.removeAllViews();
        fragment_layout.addView(modelView);
    }
}
