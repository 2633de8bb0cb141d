/*
 * Pages through HelpPages entries, creating a HelpFragment for each position with its entry passed
 * as a serializable argument under the key "help". The number of pages equals the list size, read
 * each time the pager asks.
 */
package com.zalvavo.news977.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvavo.news977.HelpFragment;
import com.zalvavo.news977.models.HelpPages;

import java.util.List;

public class HelpPagerAdapter extends FragmentStatePagerAdapter{

	List<HelpPages> helpPages;
	public HelpPagerAdapter(FragmentManager fm, List<HelpPages> helpPages) {
		super(fm);
		this.helpPages = helpPages;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = new HelpFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("help", helpPages.get(pos));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return helpPages.size();
	}

}
