/*
 * Generic form of the fragment pager adapter. T fixes the element type of the public fragments
 * list, while getItem still hands the pager a plain Fragment. Titles start null and are set only
 * through the public field.
 */
package com.md.fhl.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
	public ArrayList<T> fragments;
	public List<String> titles;

	public NormalFragmentAdapter(FragmentManager fm, ArrayList<T> fragmentList) {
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
		// The bounds check lets the title list be shorter than the page list; the remaining pages
		// get null titles.
		if (titles != null && position < titles.size())
			return titles.get(position);
		return null;
	}
}
