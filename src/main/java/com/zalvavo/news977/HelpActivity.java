/*
 * Shows the same four-page swipeable help as FirstHelpActivity, built the same way: the list is
 * filled, wrapped in a HelpPagerAdapter and bound with a LinePageIndicator. It has no onDestroy,
 * so closing it with Done or Back starts no other activity.
 */
package com.zalvavo.news977;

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

public class HelpActivity extends SherlockFragmentActivity {
	
	List<HelpPages> helpPages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_dialog);
		// Fills helpPages first, since the adapter created below is given this list.
		initialiseHelpPages();
		getSupportActionBar().setTitle("");		
		ViewPager helpViewPager  = (ViewPager) findViewById(R.id.help_viewpager);
		LinePageIndicator indicator  = (LinePageIndicator) findViewById(R.id.circlePageIndicator1);
		HelpPagerAdapter adapter =  new HelpPagerAdapter(getSupportFragmentManager(), helpPages);
		helpViewPager.setAdapter(adapter);
		// The indicator is bound after setAdapter so it tracks a pager that already has pages.
		indicator.setViewPager(helpViewPager);
	}
	
	public void initialiseHelpPages()
	{
		
		// Rebuilt on every call, so re-creation gives four pages again rather than eight.
		helpPages = new ArrayList<HelpPages>();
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
				// Done only finishes the activity; nothing else is launched here.
				finish();
				break;
		}
		// Items other than help_done pass straight to the superclass.
		return super.onMenuItemSelected(featureId, item);
	}
	
	
	
}
