/*
 * Pages through a list of AdModel objects, creating a fresh AdFragment for each position with its
 * model passed as a serializable argument under the key "class". The page count follows the list
 * size, so the list passed in decides the pages.
 */
package com.zalvavo.news977.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvavo.news977.AdFragment;
import com.zalvavo.news977.models.AdModel;

import java.util.List;

public class AdViewFragmentPagerAdapter extends FragmentStatePagerAdapter{

	List<AdModel> allAds;
	public AdViewFragmentPagerAdapter(FragmentManager fm, List<AdModel> allAds) {
		super(fm);
		this.allAds = allAds;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment adFragment = new AdFragment();
		Bundle bundle = new Bundle();
		AdModel ad = allAds.get(pos);
		bundle.putSerializable("class", ad);
		adFragment.setArguments(bundle);
		return adFragment;
	}

	@Override
	public int getCount() {
		return allAds.size();
	}

}
