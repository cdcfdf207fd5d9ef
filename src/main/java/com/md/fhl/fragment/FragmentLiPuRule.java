package com.md.fhl.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;

import unnamed.BaseFragment;

/**
 * One page under the ci check's pattern bar: the ci pattern's rule text or its 例谱, as HTML that
 * CheckTools built. FragmentCheckCi sizes its pager from the root's height.
 */
public class FragmentLiPuRule extends BaseFragment {

    public View rule_lipu_rootview;
    public TextView rule_lipu_tv;
    public String ruleText;

    public static FragmentLiPuRule newInstance() {
        return new FragmentLiPuRule();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_lipu_rule;
    }

    @Override
    public void getParams(Bundle args) {
    }

    @Override
    public void initView(View view) {
        rule_lipu_rootview = view.findViewById(R.id.rule_lipu_rootview);
        rule_lipu_tv = view.findViewById(R.id.rule_lipu_tv);
        if (ruleText != null) {
            rule_lipu_tv.setText(Html.fromHtml(ruleText));
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Kept until the view exists when the page has not been made yet.
     */
    public void setRuleText(String text) {
        ruleText = text;
        if (rule_lipu_tv != null && text != null) {
            rule_lipu_tv.setText(Html.fromHtml(text));
        }
    }

    public int getRootViewHeight() {
        return rule_lipu_rootview == null ? 0 : rule_lipu_rootview.getHeight();
    }
}
