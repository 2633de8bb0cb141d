/*
 * Feeds the home pager one HomeViewPagerFragment per entry of the featured list. Only the position
 * is passed, as the int "page", and not the NewsModel itself, so the fragment must find its item
 * by that index. The list here only sets the page count.
 */
package com.zalvavo.news977.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvavo.news977.HomeViewPagerFragment;
import com.zalvavo.news977.models.NewsModel;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter{

	List<NewsModel> featuredList;
	
	public HomeViewPagerAdapter(FragmentManager fm, List<NewsModel> featuredList) {
		super(fm);
		this.featuredList = featuredList;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = new HomeViewPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("page", pos);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return featuredList.size();
	}

}
