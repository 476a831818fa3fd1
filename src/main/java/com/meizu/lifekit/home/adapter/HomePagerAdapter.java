/*
 * Supplies a ViewPager with fragments and page titles taken from two parallel lists that are
 * matched by index.
 */
package com.meizu.lifekit.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// A null fragment list gives zero pages.
		return (fragments == null) ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		if (fragments == null || fragments.size() == 0) {
			return null;
		}

		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// If the title list is shorter than the fragment list, the extra pages get an empty title;
		// e.g. three fragments with two titles leave page 2 untitled.
		return titles.size() > position ? titles.get(position) : "";
	}
}
