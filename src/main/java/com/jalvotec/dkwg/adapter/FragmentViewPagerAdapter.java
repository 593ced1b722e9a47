/*
 * Serves a fixed list of BaseFragment pages to a ViewPager, using either a given FragmentManager
 * or a parent fragment's child manager. The page count and pages come straight from the list.
 */
package com.jalvotec.dkwg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalvotec.dkwg.fragment.BaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	private static final String TAG = "FragmentViewPagerAdapter";

	public FragmentViewPagerAdapter(FragmentManager fm,
			List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	/**
	 * Uses the parent's child fragment manager so the pages are nested under that fragment, and
	 * passes the list to the parent's addChildFragments.
	 */
	public FragmentViewPagerAdapter(BaseFragment fragment,List<BaseFragment> fragments) {
		super(fragment.getChildFragmentManager());
		this.fragments = fragments;
		fragment.addChildFragments(fragments);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	/**
	 * POSITION_NONE marks every page as changed, so the ViewPager re-queries all pages after
	 * notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseFragment bf = (BaseFragment) super.instantiateItem(container, position);
		return bf;
	}
}
