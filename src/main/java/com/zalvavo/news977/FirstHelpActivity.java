/*
 * Shows a swipeable series of help pages and, once the user closes it, starts MainActivity.
 * onCreate fills the page list before building the HelpPagerAdapter from it, then binds the
 * LinePageIndicator to the ViewPager. The Done menu item finishes the activity, and onDestroy
 * launches MainActivity only when the activity is finishing.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalvavo.news977.adapters.HelpPagerAdapter;
import com.zalvavo.news977.models.HelpPages;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstHelpActivity extends SherlockFragmentActivity {
	
	List<HelpPages> helpPages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_dialog);
		// This must run before the adapter is built below, because the adapter receives this list;
		// called later, the adapter would get null.
		initialiseHelpPages();
		// An empty title leaves the action bar without text above the pager.
		getSupportActionBar().setTitle("");		
		ViewPager helpViewPager  = (ViewPager) findViewById(R.id.help_viewpager);
		LinePageIndicator indicator  = (LinePageIndicator) findViewById(R.id.circlePageIndicator1);
		HelpPagerAdapter adapter =  new HelpPagerAdapter(getSupportFragmentManager(), helpPages);
		helpViewPager.setAdapter(adapter);
		// The indicator is attached only after the adapter is set, so it follows a pager that
		// already has its pages.
		indicator.setViewPager(helpViewPager);
	}
	
	public void initialiseHelpPages()
	{
		
		// A new list on each call means re-creation rebuilds the four pages instead of appending
		// duplicates.
		helpPages = new ArrayList<HelpPages>();
		// Each entry pairs a drawable with its caption, and the pager shows them in list order.
		helpPages.add(new HelpPages(1, R.drawable.pull_to_refresh, "Pull down the listview to refresh and get the latest news."));
		helpPages.add(new HelpPages(1, R.drawable.side_menu, "Slide from the left edge of the homescreen or press the top logo to open side menu."));
		helpPages.add(new HelpPages(1, R.drawable.detail_news, "Swipe left/right to navigate to next/previous news."));
		helpPages.add(new HelpPages(1, R.drawable.pull_to_close, "Pull upward at the end of each news to close the page and go back to News lists."));		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.help, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.help_done:
				// Finishing here makes isFinishing true in onDestroy, which then starts
				// MainActivity.
				finish();
				break;
		}
		// Other items go to the superclass unchanged; help_done also reaches it after finish.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {

		// Closing the help, with Done or Back, leads on to MainActivity; a destroy that only
		// re-creates the help, as on rotation, does not.
		if (isFinishing()) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		super.onDestroy();
	}



	@Override
	public void onBackPressed() {
		// Back ends in finish and so in onDestroy above, which starts MainActivity once.
		super.onBackPressed();
	}
	
	
}
