/*
 * Runs the shi side of the metre check. initView binds the views, fills the editor from the
 * yuanwen argument, then sets up the rhyme spinner, the three tabs and the three result pages. Tab
 * taps and page swipes both go through onClick into selectTopTab, which keeps the highlighted tab
 * and the shown page in step. submitCheck checks the text's length and posts it with the chosen
 * rhyme book code. A successful reply is parsed into ResultShiGeLv, split by CheckTools and pushed
 * into the three result pages.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.bean.scgl.ResultShiGeLv;
import com.md.fhl.utils.CheckTools;
import com.md.fhl.views.SlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.FragmentListAdapter;
import unnamed.ToastUtils;

/**
 * The shi page of the metre check (格律检测), beside FragmentCheckCi: the user writes a shi, picks
 * the rhyme book and submits it; the backend tells the form by itself, and the results go to the
 * same three pages as the ci check (押韵, 平仄, 多音字).
 */
public class FragmentCheckShi extends BaseFragment implements View.OnClickListener {
    public Spinner spinner_yunlv;
    public TextView start_jc_tv;
    public EditText zuopin_et;
    public TextView bar_yanyun_tv;
    public TextView bar_pz_tv;
    public TextView bar_dyz_tv;
    public SlideViewPager mViewPager;

    /**
     * The index in this list matches the pager page, which lets pageListener turn a page number
     * into its tab.
     */
    public List<TextView> topTabs = new ArrayList<>();
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set in setupTabs; selectTopTab recolours it, so it must be set before any tab or page
     * change.
     */
    public TextView currentTopTab = null;
    public int mSelectIndex = 0;
    /**
     * Starts at 1 to match the first rhyme book until the spinner reports a choice.
     */
    public int mYunLv = 1;
    /**
     * Text handed in through newInstance; when present it prefills the editor.
     */
    public String yuanwen;

    public static FragmentCheckShi newInstance(String yuanwen) {
        Bundle args = new Bundle();
        // Kept in the arguments bundle, which Android restores when it rebuilds the fragment, so
        // the text survives re-creation.
        args.putString("yuanwen", yuanwen);
        FragmentCheckShi fragment = new FragmentCheckShi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_check_shi;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            // A missing key leaves yuanwen null, and the editor then stays empty.
            yuanwen = bundle.getString("yuanwen", null);
        }
    }

    @Override
    public void initView(View view) {
        spinner_yunlv = view.findViewById(R.id.spinner_yunlv);
        start_jc_tv = view.findViewById(R.id.start_jc_tv);
        zuopin_et = view.findViewById(R.id.zuopin_et);
        bar_yanyun_tv = view.findViewById(R.id.bar_yanyun_tv);
        bar_pz_tv = view.findViewById(R.id.bar_pz_tv);
        bar_dyz_tv = view.findViewById(R.id.bar_dyz_tv);
        mViewPager = view.findViewById(R.id.gljc_result_viewpager);

        if (yuanwen != null) {
            zuopin_et.setText(yuanwen);
        }
        // setupTabs runs before setupPager, so currentTopTab is set before a page change can reach
        // selectTopTab.
        setupSpinner();
        setupTabs();
        setupPager();
        start_jc_tv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabs() {
        bar_yanyun_tv.setOnClickListener(this);
        bar_pz_tv.setOnClickListener(this);
        bar_dyz_tv.setOnClickListener(this);
        currentTopTab = bar_yanyun_tv;
        topTabs.add(bar_yanyun_tv);
        topTabs.add(bar_pz_tv);
        topTabs.add(bar_dyz_tv);
    }

    /**
     * Index 0 is yayun, 1 pz and 2 dyz, the order of topTabs and of showCheckResults.
     */
    public final void setupPager() {
        fragmentList.add(FragmentCheckResult.newInstance());
        fragmentList.add(FragmentCheckResult.newInstance());
        fragmentList.add(FragmentCheckResult.newInstance());
        mViewPager.addOnPageChangeListener(pageListener);
        mViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragmentList));
        // All three result pages stay alive, so showCheckResults can update pages not on screen.
        mViewPager.setOffscreenPageLimit(3);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // A swipe goes through the same path as a tap, so the highlight follows the page;
            // setCurrentItem then targets the page already shown.
            onClick(topTabs.get(position));
        }
    };

    /**
     * Same rhyme books and codes as the ci page: 平水韵 1, 词林正韵 2, 中华通韵 3, 中华新韵 4.
     */
    public final void setupSpinner() {
        spinner_yunlv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Codes follow the item's text, not its position, so reordering the spinner
                // entries keeps them right; an unknown text leaves mYunLv unchanged.
                String item = (String) spinner_yunlv.getSelectedItem();
                if ("平水韵".equals(item)) {
                    mYunLv = 1;
                } else if ("词林正韵".equals(item)) {
                    mYunLv = 2;
                } else if ("中华通韵".equals(item)) {
                    mYunLv = 3;
                } else if ("中华新韵".equals(item)) {
                    mYunLv = 4;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_yanyun_tv:
                selectTopTab(0, bar_yanyun_tv);
                break;
            case R.id.bar_pz_tv:
                selectTopTab(1, bar_pz_tv);
                break;
            case R.id.bar_dyz_tv:
                selectTopTab(2, bar_dyz_tv);
                break;
            case R.id.start_jc_tv:
                submitCheck();
                break;
            default:
                break;
        }
    }

    public final void selectTopTab(int index, TextView tv) {
        // The old tab goes back to white before the new one takes the accent colour, so only one
        // tab is highlighted.
        currentTopTab.setTextColor(getResources().getColor(R.color.white));
        currentTopTab = tv;
        currentTopTab.setTextColor(getResources().getColor(R.color.tab_accent));
        mSelectIndex = index;
        // false switches pages without the sliding animation.
        mViewPager.setCurrentItem(mSelectIndex, false);
    }

    /**
     * A shi of four lines of five characters is the shortest form, so less than 20 characters is
     * taken as unfinished.
     */
    public final void submitCheck() {
        String zuoPin = zuopin_et.getText().toString();
        // Surrounding blanks are trimmed before counting, but punctuation and inner line breaks
        // still count, so four five-character lines with four marks come to 24.
        if (zuoPin.trim().length() < 20) {
            ToastUtils.showShort(getContext(), "请输入完整的作品");
            return;
        }
        // The dialog is shown before the request and closed in both callbacks, failure or success.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // isShi tells the backend to check a shi; the text is sent untrimmed, as typed.
        params.put("isShi", true);
        params.put("zuoPin", zuoPin);
        params.put("yunLv", mYunLv);
        ApiClient.post("/fhl/scgl/check", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(getContext(), msg);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                try {
                    // Parse errors are only logged, so the pages keep what they showed before.
                    ResultShiGeLv result = new Gson().fromJson(response, ResultShiGeLv.class);
                    // An empty or missing list also leaves the previous results in place.
                    if (result != null && result.list != null && result.list.size() > 0) {
                        showCheckResults(result);
                    }
                } catch (Exception e) {
                    Log.e("FragmentCheckShi", "onSuccess", e);
                }
            }
        });
    }

    public final void showCheckResults(ResultShiGeLv result) {
        CheckTools checkTools = new CheckTools();
        // initList fills yayunList, pzList and dyzList; only the first page also gets the yaYunZj
        // and pzZj summaries, and the other two get null for both.
        checkTools.initList(result.list);
        ((FragmentCheckResult) fragmentList.get(0)).updateResults(checkTools.yayunList, result.yaYunZj, result.pzZj);
        ((FragmentCheckResult) fragmentList.get(1)).updateResults(checkTools.pzList, null, null);
        ((FragmentCheckResult) fragmentList.get(2)).updateResults(checkTools.dyzList, null, null);
    }
}
