/*
 * Hosts FragmentCheckShi and FragmentCheckCi in a SlideViewPager with a matching pair of footer
 * tabs, and keeps the tab colors, the top bar title and the shown page in step. Tab taps and page
 * swipes both end in handleClick, which calls selectTab. onCreate reads the extras before initView
 * runs, and initTabs must run before initViewPager, because selectTab and the page listener use
 * selectedTab and tabs.
 */
package com.md.fhl.activity.yun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.fragment.FragmentCheckCi;
import com.md.fhl.fragment.FragmentCheckShi;
import com.md.fhl.views.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;

public class GljcActivity extends AbsBaseActivity implements View.OnClickListener {

	public SlideViewPager mViewPager;

	public TextView footbar_gljc_shi_tv;

	public TextView footbar_gljc_ci_tv;

	public TextView topbar_right_tv;

	/**
	 * Index 0 is the Shi page and index 1 is the Ci page. The tabs list keeps the same order,
	 * because onPageSelected looks up tabs.get(position).
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public int currentIndex = 0;
	public List<TextView> tabs = new ArrayList<TextView>();
	/**
	 * selectTab repaints this tab as unselected before it switches, so the field must be non-null;
	 * initTabs starts it at the Shi tab.
	 */
	public TextView selectedTab = null;

	public int fromType = 0;	// 为1时默认切换到词页
	public String yuanwen;

	public GljcActivity() {
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_gljc;
	}

	@Override
	public int getTitleName() {
		return R.string.gljc_shi;
	}

	@Override
	public int getBackTvId() {
		return R.id.topbar_back_tv;
	}

	/**
	 * A missing "from" extra gives 0 and a missing "yuanwen" extra gives null. Launching through
	 * start always gives a null yuanwen, because start sets only "from".
	 */
	public void getIntentParams() {
		Intent intent = getIntent();
		if (intent != null) {
			yuanwen = intent.getStringExtra("yuanwen");
			fromType = intent.getIntExtra("from", 0);
		}
	}

	/**
	 * 启动
	 * 
	 * @param context
	 * @param fromType
	 */
	public static void start(Context context, int fromType) {
		Intent intent = new Intent(context, GljcActivity.class);
		intent.putExtra("from", fromType);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getIntentParams();
		initView();
	}

	public final void initView() {
		initTabs();
		initViewPager();
		this.topbar_right_tv.setText("韵部查询");

		this.topbar_right_tv.setVisibility(View.VISIBLE);
		this.topbar_right_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * 初始化Tabs
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void initTabs() {
		footbar_gljc_shi_tv.setOnClickListener(this);
		footbar_gljc_ci_tv.setOnClickListener(this);

		selectedTab = footbar_gljc_shi_tv;
		tabs.add(footbar_gljc_shi_tv);
		tabs.add(footbar_gljc_ci_tv);
	}

	public void initViewPager() {
		mViewPager.addOnPageChangeListener(pageListener);
		mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), createFragments()));
		// With two pages, a limit of 1 keeps both fragments alive.
		mViewPager.setOffscreenPageLimit(1);
		
		// Runs after setAdapter so the pager can move to page 1; start(context, 1) therefore opens
		// on the Ci tab with the gljc_ci title.
		if (fromType == 1) {
			selectTab(1, footbar_gljc_ci_tv);

			backTv.setText(R.string.gljc_ci);
		}
	}

	public ArrayList<Fragment> createFragments() {
		fragments.add(FragmentCheckShi.newInstance(yuanwen));
		fragments.add(FragmentCheckCi.newInstance(yuanwen));
		return fragments;
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// A swipe is handled as a tap on the tab at that position, so the tab colors and the
			// title follow swipes as well as taps.
			forwardClick(tabs.get(position));
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("GljcActivity", "state=" + state);
		}
	};

	/**
	 * 翻页后按对应Tab的点击来处理
	 * 
	 * @param view
	 */
	private void forwardClick(View view) {
		handleClick(view);
	}

	/**
	 * 处理Click
	 * 
	 * @param v
	 */
	public final void handleClick(View v) {
		Log.d("GljcActivity", "v.getId---->" + v.getId());
		switch (v.getId()) {
		case R.id.footbar_gljc_shi_tv:
			selectTab(0, footbar_gljc_shi_tv);

			backTv.setText(R.string.gljc_shi);
			break;
		case R.id.footbar_gljc_ci_tv:
			selectTab(1, footbar_gljc_ci_tv);

			backTv.setText(R.string.gljc_ci);
			break;

		case R.id.topbar_right_tv:
			YunBuSearchActivity.start(this);
			break;
		}
	}

	/**
	 * 选中Tab
	 * 
	 * @param index
	 * @param tab
	 */
	public final void selectTab(int index, TextView tab) {
		// Because the old tab is reset before the new one is colored, choosing the tab that is
		// already selected still leaves it highlighted.
		tab.requestFocus();

		selectedTab.setTextColor(getResources().getColor(R.color.white));
		selectedTab.setBackgroundColor(getResources().getColor(R.color.gray_disabled));

		selectedTab = tab;
		selectedTab.setTextColor(getResources().getColor(R.color.gljc_tab_text_selected));
		selectedTab.setBackgroundColor(getResources().getColor(R.color.tab_accent));

		currentIndex = index;
		// Passing false switches pages without the scroll animation.
		mViewPager.setCurrentItem(currentIndex, false);
	}
}
