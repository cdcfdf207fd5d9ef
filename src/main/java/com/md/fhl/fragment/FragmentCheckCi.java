/*
 * Lets the user look up a ci pattern by keyword, pick one from a popup and submit a written piece
 * to be checked against it. A keyword from the edit box is posted to the search endpoint, and the
 * parsed CiPu list is shown in a CiPuPopuView. Picking an entry stores it in ciPu, fills the
 * detail views and hands its rule and example texts to the two FragmentLiPuRule pages. submitCheck
 * posts the piece, the chosen pattern's id and the spinner's rhyme code, then spreads the returned
 * lists over the three FragmentCheckResult pages. Tabs and pagers stay in step through onClick: a
 * tab click moves its pager, and a page change calls onClick with the matching tab.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.fhl.CiPu;
import com.md.fhl.bean.scgl.ResultShiGeLv;
import com.md.fhl.utils.CheckTools;
import com.md.fhl.views.SlideViewPager;
import com.md.fhl.views.popu.CiPuPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.FragmentListAdapter;
import unnamed.ToastUtils;

public class FragmentCheckCi extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by FragmentCheckCi_ViewBinding from the layout's view ids; the setup methods called
     * by initView use these fields.
     */
    public EditText cipai_et;
    public TextView search_cipu_tv;
    public LinearLayout check_ci_layout2;
    public TextView cipu_tv;
    public TextView cige_tv;
    public TextView fenlei_tv;
    public Spinner spinner_yunlv;
    public TextView start_jc_tv;
    public EditText zuopin_et;
    public TextView bar_yanyun_tv;
    public TextView bar_pz_tv;
    public TextView bar_dyz_tv;

    public TextView bar_lipu_tv;
    public TextView bar_rule_tv;

    /**
     * Holds the two FragmentLiPuRule pages; its height is set again each time a pattern is picked.
     */
    public SlideViewPager mLiPuViewPager;

    /**
     * Holds the three FragmentCheckResult pages; its height is fixed from a dimension in
     * setupPagers.
     */
    public SlideViewPager mViewPager;

    /**
     * Order must match the page order of mViewPager, because pageListener looks up the tab by page
     * position: 0 is the rhyme tab, 1 the pz tab and 2 the dyz tab.
     */
    public List<TextView> topTabs = new ArrayList<>();
    /**
     * Index 0 is the rule tab and 1 the lipu tab, matching the page order of mLiPuViewPager.
     */
    public List<TextView> bottomTabs = new ArrayList<>();
    /**
     * Filled by createResultFragments and createLiPuFragments; showCheckResults and
     * itemClickListener read fixed positions 0 to 2 and 0 to 1, so each list must be filled
     * exactly once, in that order.
     */
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    public ArrayList<Fragment> liPuFragmentList = new ArrayList<>();

    public int mSelectIndex1 = 0;
    public int mSelectIndex2 = 0;

    /**
     * Rhyme code sent as yunLv; it starts at 1, the code that setupSpinner gives the first listed
     * label.
     */
    public int mYunLv = 1;

    /**
     * Pixel height given to each rule line when sizing mLiPuViewPager.
     */
    public int line_height;

    /**
     * Stays null until a popup entry is picked; submitCheck refuses to send while it is null.
     */
    public CiPu ciPu = null;

    public CiPuPopuView popupView;

    /**
     * Fills the detail views with the picked pattern, feeds cpRule to rule page 0 and liPu to page
     * 1, and then sizes the rule pager. It uses a large line height when the longest line size
     * exceeds 45. The pager height is MAX times line_height, so for example MAX 10 with a 40 px
     * line gives 400 px.
     */
    public CiPuPopuView.OnItemClickListener itemClickListener = new CiPuPopuView.OnItemClickListener() {
        @Override
        public void onItemClick(CiPu map) {
            hideSoftInput();
            // The keyboard is hidden even when a null entry is ignored.
            if (map == null) {
                return;
            }
            ciPu = map;
            cipai_et.setText(ciPu.ciPai);
            // Puts the cursor after the filled-in name.
            cipai_et.setSelection(ciPu.ciPai.length());
            cipu_tv.setText(ciPu.ciPu);
            cige_tv.setText(ciPu.ciGe);
            fenlei_tv.setText(ciPu.fenLei);
            check_ci_layout2.setVisibility(View.VISIBLE);

            // These casts rely on createLiPuFragments having put a FragmentLiPuRule at positions 0
            // and 1.
            FragmentLiPuRule f1 = (FragmentLiPuRule) liPuFragmentList.get(0);
            FragmentLiPuRule f2 = (FragmentLiPuRule) liPuFragmentList.get(1);

            CheckTools.Result r1 = CheckTools.getResult2(ciPu.cpRule);
            CheckTools.Result r2 = CheckTools.getResult2(ciPu.liPu);

            f1.setRuleText(r1.result);
            f2.setRuleText(r2.result);

            int MAX = CheckTools.getMaxLine(r1.lines, r2.lines);

            int TEXTSIZE = CheckTools.getMaxLine(r1.maxLineSize, r2.maxLineSize);

            // h is only written to the log; the pager height does not use it.
            int h = f1.getRootViewHeight();

            if (TEXTSIZE > 45) {
                line_height = (int) getActivity().getResources().getDimension(R.dimen.check_ci_line_height_large);
            } else {
                line_height = (int) getActivity().getResources().getDimension(R.dimen.check_ci_line_height);
            }
            Log.d("FragmentGljcShi", "MAX--->" + MAX + "  h-->" + h + "  lineHeight-->" + line_height);

            mLiPuViewPager.getLayoutParams().height = MAX * line_height;
        }
    };

    public FragmentCheckCi() {

    }

    /**
     * Stores the text under "yuanwen" in the arguments bundle, which getParams later reads with
     * the same key.
     */
    public static FragmentCheckCi newInstance(String yuanwen) {
        Bundle args = new Bundle();
        args.putString("yuanwen", yuanwen);
        FragmentCheckCi fragment = new FragmentCheckCi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_check_ci;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            String yuanwen = bundle.getString("yuanwen", null);
        }
    }

    @Override
    public void initView(View view) {
        setupSpinner();
        setupTabListeners();
        setupPagers();
        setupEditListeners();
        search_cipu_tv.setOnClickListener(this);
        start_jc_tv.setOnClickListener(this);

        popupView = new CiPuPopuView(getActivity(), itemClickListener);
    }

    @Override
    public void loadData() {
    }

    /**
     * The tab that currently shows the accent colour; the select methods turn it white before
     * switching.
     */
    public TextView currentTopTab = null;
    public TextView currentBottomTab = null;

    /**
     * Top tabs react to clicks. The two bottom tabs get touchListener, which calls onClick when
     * the finger lifts. Both tab lists are filled in index order.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabListeners() {
        bar_yanyun_tv.setOnClickListener(this);
        bar_pz_tv.setOnClickListener(this);
        bar_dyz_tv.setOnClickListener(this);

        currentTopTab = bar_yanyun_tv;
        topTabs.add(bar_yanyun_tv);
        topTabs.add(bar_pz_tv);
        topTabs.add(bar_dyz_tv);

        currentBottomTab = bar_rule_tv;
        bottomTabs.add(bar_rule_tv);
        bottomTabs.add(bar_lipu_tv);

        bar_rule_tv.setOnTouchListener(touchListener);
        bar_lipu_tv.setOnTouchListener(touchListener);
    }

    /**
     * Calls onClick on any finger lift over the view and returns false, so the view's own touch
     * handling still runs.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    onClick(view);
                    break;

                default:
                    break;
            }
            return false;
        }
    };

    public final void setupEditListeners() {
        cipai_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    charSequence.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The send or Enter action searches with the current text; startSearch ignores blank text.
        cipai_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Triggers on the IME send action or on the key-down event of the Enter key, and
                // consumes it, so the send action sends no Enter key after it. Otherwise returning
                // false keeps the editor's default handling.
                if ((event == null && actionId == EditorInfo.IME_ACTION_SEND) || (event != null &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startSearch(cipai_et.getText().toString());
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The single dispatch point for tab views, the search button and the check button.
     * touchListener and both pager listeners also call it, passing tab views.
     */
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

            case R.id.bar_lipu_tv:
                selectBottomTab(1, bar_lipu_tv);
                break;

            case R.id.bar_rule_tv:
                selectBottomTab(0, bar_rule_tv);
                break;
            case R.id.search_cipu_tv:
                startSearch(cipai_et.getText().toString());
                break;
            case R.id.start_jc_tv:
                submitCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Recolours the tabs and jumps to the page without animation. If the jump changes the page,
     * pageListener calls onClick and so this method again with the same tab and index.
     */
    public final void selectTopTab(int index, TextView tv) {
        tv.requestFocus();
        currentTopTab.setTextColor(getResources().getColor(R.color.white));
        currentTopTab = tv;
        currentTopTab.setTextColor(getResources().getColor(R.color.tab_accent));
        mSelectIndex1 = index;
        mViewPager.setCurrentItem(mSelectIndex1, false);
    }

    public final void selectBottomTab(int index, TextView tv) {
        tv.requestFocus();
        currentBottomTab.setTextColor(getResources().getColor(R.color.white));
        currentBottomTab = tv;
        currentBottomTab.setTextColor(getResources().getColor(R.color.tab_accent));
        mSelectIndex2 = index;
        mLiPuViewPager.setCurrentItem(mSelectIndex2, false);
    }

    /**
     * Maps the chosen label to a rhyme code: the four known labels give 1, 3, 4 and 2 in the order
     * they are tested, and any other label keeps the previous code.
     */
    public final void setupSpinner() {

        spinner_yunlv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) spinner_yunlv.getSelectedItem();
                Log.d("FragmentGljcShi", "item--->" + mYunLv);
                if (item != null && item.equals("平水韵")) {
                    mYunLv = 1;
                } else if (item != null && item.equals("中华通韵")) {
                    mYunLv = 3;
                } else if (item != null && item.equals("中华新韵")) {
                    mYunLv = 4;
                } else if (item != null && item.equals("词林正韵")) {
                    mYunLv = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * A null, empty or whitespace-only keyword sends nothing. On success the body is parsed as a
     * JSON array of CiPu and shown in the popup; on failure the server message is shown as a
     * toast.
     */
    public final void startSearch(String keyword) {
        if (keyword != null && !keyword.trim().equals("")) {
            Log.d("FragmentGljcShi", "KW---->" + keyword);
            HashMap<String, Object> params = new HashMap<>();
            params.put("cipaiKw", keyword);
            ApiClient.post("/fhl/scgl/searchCiPai", params, new ApiClient.ResponseCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    disLoadingDialog();
                    ToastUtils.showShort(getContext(), msg);
                }

                @Override
                public void onSuccess(String response) {
                    disLoadingDialog();

                    Type type = new TypeToken<List<CiPu>>() {
                    }.getType();

                    // A null parse result, as Gson returns for an empty body, opens no popup.
                    List modeles = new Gson().fromJson(response, type);
                    if (modeles != null) {
                        showPopup(modeles);
                        Log.d("FragmentGljcShi", "size-->" + modeles.size());
                    }

                }
            });
        }

    }

    /**
     * Page 0 is the rule page and page 1 the lipu page; itemClickListener fills them in that
     * order.
     */
    public ArrayList<Fragment> createLiPuFragments() {
        liPuFragmentList.add(FragmentLiPuRule.newInstance());
        liPuFragmentList.add(FragmentLiPuRule.newInstance());
        return liPuFragmentList;
    }

    /**
     * Pages 0, 1 and 2 receive the rhyme, pz and dyz lists in showCheckResults.
     */
    public ArrayList<Fragment> createResultFragments() {
        fragmentList.add(FragmentCheckResult.newInstance());
        fragmentList.add(FragmentCheckResult.newInstance());
        fragmentList.add(FragmentCheckResult.newInstance());

        return fragmentList;
    }

    /**
     * Each offscreen limit covers all pages of its pager, so every page fragment keeps its views,
     * and updates reach pages that are not shown.
     */
    public void setupPagers() {

        mLiPuViewPager.addOnPageChangeListener(liPuPageListener);
        mLiPuViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), createLiPuFragments()));
        mLiPuViewPager.setOffscreenPageLimit(2);

        int H = (int) getResources().getDimension(R.dimen.check_ci_result_pager_height);
        mViewPager.getLayoutParams().height = H;

        mViewPager.addOnPageChangeListener(pageListener);
        mViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), createResultFragments()));
        mViewPager.setOffscreenPageLimit(3);
    }


    /**
     * A swipe to another page selects the tab at that position through onClick, so tab colour and
     * page stay matched.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onClick(topTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("FragmentGljcShi", "state=" + state);
        }
    };

    public ViewPager.OnPageChangeListener liPuPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onClick(bottomTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("FragmentGljcShi", "state=" + state);
        }
    };

    /**
     * Rejects text shorter than 20 characters, so 19 characters gets a toast and nothing is sent.
     * It also rejects a missing pattern, then posts the piece with isShi false, the pattern id and
     * the rhyme code.
     */
    public final void submitCheck() {

        Log.d("FragmentGljcShi", "mYunLv------->" + mYunLv);
        String zuoPin = zuopin_et.getText().toString();
        if (zuoPin == null || zuoPin.equals("") || zuoPin.length() < 20) {
            ToastUtils.showShort(getContext(), "请输入完整的作品");
            return;
        }

        if (ciPu == null) {
            ToastUtils.showShort(getContext(), "请载入格律");
            return;
        }

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("isShi", false);
        params.put("zuoPin", zuoPin);
        params.put("scglId", ciPu.id);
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

                Type type = new TypeToken<ResultShiGeLv>() {
                }.getType();

                ResultShiGeLv resultShiGeLv = new Gson().fromJson(response, type);
                if (resultShiGeLv != null) {
                    // Only a response with at least one list entry updates the result pages;
                    // otherwise the pages keep their previous content.
                    if (resultShiGeLv.list != null && resultShiGeLv.list.size() > 0) {
                        showCheckResults(resultShiGeLv);
                    }
                }

            }
        });
    }

    public final void showPopup(List<CiPu> list) {
        // Ignores results that arrive before initView, after detach, or after the activity has started finishing.
        if (popupView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        popupView.setData(list);
        popupView.showAsDropDown(cipai_et);
    }

    /**
     * CheckTools.initList fills yayunList, pzList and dyzList from the response list. Only page 0
     * gets the two summary texts; the null texts passed to the other pages hide their footer
     * notes.
     */
    public final void showCheckResults(ResultShiGeLv resultShiGeLv) {
        CheckTools checkTools = new CheckTools();
        checkTools.initList(resultShiGeLv.list, true);

        FragmentCheckResult f1 = (FragmentCheckResult) fragmentList.get(0);
        FragmentCheckResult f2 = (FragmentCheckResult) fragmentList.get(1);
        FragmentCheckResult f3 = (FragmentCheckResult) fragmentList.get(2);

        f1.updateResults(checkTools.yayunList, resultShiGeLv.yaYunZj, resultShiGeLv.pzZj);
        f2.updateResults(checkTools.pzList, null, null);
        f3.updateResults(checkTools.dyzList, null, null);

    }

}
