/*
 * Builds the contact screen: it sets the action bar title, then a ViewPager with a title indicator
 * over two pages, the contact address and the feedback form. The inner adapter takes the page
 * count and titles from tabs and creates each page fragment by position.
 */
package com.zalvavo.news977;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.viewpagerindicator.TitlePageIndicator;

public class ContactFragment extends SherlockFragment {
    
	ViewPager viewPager ;
	ContactUsPagerAdapter mAdapter ;
	/**
	 * Page titles. Their count sets the page count, so a title added without a matching case in
	 * getItem becomes another feedback page.
	 */
	String[] tabs = { "सम्पर्क ठेगाना", "प्रतिक्रिया" };
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_us, null);
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(this.getResources().getString(R.string.contact_nep));
		
		viewPager = (ViewPager)view.findViewById(R.id.pager);
		// The pages are fragments nested inside this fragment, so they use the child fragment
		// manager.
		mAdapter = new ContactUsPagerAdapter(getChildFragmentManager());
		viewPager .setAdapter(mAdapter);
		 TitlePageIndicator mIndicator = (TitlePageIndicator)view.findViewById(R.id.indicator);
	       mIndicator.setViewPager( viewPager);
		 
		return view;
	}

	public class ContactUsPagerAdapter extends FragmentPagerAdapter {
		public ContactUsPagerAdapter(FragmentManager fm) {
			super(fm);
			}
			@Override
			public Fragment getItem(int pos) {
				SherlockFragment fragment;
				switch(pos){
				case 0:
				fragment = new ContactAddressFragment();
				break;
				// Every position other than 0 gives the feedback form.
				default:fragment = new FeedbackFragment();
				}
				return fragment;
		}

	
			@Override
		public int getCount() {
			return tabs.length;
			}
	        @Override
	        public CharSequence getPageTitle(int position) {
	                return tabs[position];
	        }
	 }

}
