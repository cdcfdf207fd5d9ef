/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles through
 * FragmentPagerAdapter. The list comes in through the constructor, and titles can be set later
 * with setTitles.
 */
package com.md.fhl.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalFragmentAdapter extends FragmentPagerAdapter {
	public ArrayList<Fragment> fragments;
	public List<String> titles;

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public NormalFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fragments = fragmentList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager never asks getItem for a position.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles may be shorter than the fragment list. With three fragments and two titles, the
		// third tab gets a null title instead of an index error.
		if (titles != null && position < titles.size())
		return titles.get(position);
		return null;
	}
}
