/*
 * Pages a list of BannerFragment instances through FragmentPagerAdapter. There is no setter for
 * titles and the field starts null, so getPageTitle returns null unless a caller assigns the
 * public field directly.
 */
package com.md.fhl.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.md.fhl.fragment.BannerFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerFragmentAdapter extends FragmentPagerAdapter {
	public ArrayList<BannerFragment> fragments;
	public List<String> titles;

	public BannerFragmentAdapter(FragmentManager fm, ArrayList<BannerFragment> fragmentList) {
		super(fm);
		this.fragments = fragmentList;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title list, or a position past its end, yields null.
		if (titles != null && position < titles.size())
			return titles.get(position);
		return null;
	}
}
