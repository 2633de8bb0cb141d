/*
 * Follows today's newspaper from the home screen's button to TodaysNewsActivity's list and on to
 * the detail pager and its menu. Robolectric does not run the activities the app starts, so each
 * is built by hand from the Intent that AppDriver.nextStarted returns.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodaysNewsActivityTest extends AppDriver {

	@Test
	public void todaysNewspaperListsItsItemsAndItsPagerOpensShowsAndShares() throws Exception {
		MainActivity main = AppDriver.launch().get();
		final View button = main.findViewById(R.id.today_news);
		AppDriver.idleUntil(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		TodaysNewsActivity today = Robolectric.buildActivity(TodaysNewsActivity.class,
				AppDriver.nextStarted()).setup().get();
		final ListView list = (ListView) today.findViewById(R.id.todays_news_listview);
		AppDriver.idleUntil(() -> list.getCount() == 2);
		assertEquals("आजको मिति: २०७१ वैशाख १२",
				((TextView) today.findViewById(R.id.todays_date)).getText().toString());
		assertEquals("Budget talks", TodaysNewsActivity.newsLists.get(1).getTitle());

		// Holding the old adapter lets the wait tell the refreshed list from the first one: it
		// ends only once a new adapter with the same two rows is set.
		final ListAdapter before = list.getAdapter();
		AppDriver.pullDown(today.findViewById(R.id.ptr_layout));
		AppDriver.idleUntil(() -> list.getAdapter() != before && list.getCount() == 2);

		list.performItemClick(null, 1, 1);
		TodaysNewsDetailNewsPagerActivity pager = Robolectric.buildActivity(TodaysNewsDetailNewsPagerActivity.class,
				AppDriver.nextStarted()).setup().get();
		AppDriver.idle();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.news_pager);
		View page = AppDriver.page(pages, 1);
		assertEquals("Budget talks", ((TextView) page.findViewById(R.id.top_news_heading)).getText().toString());
		assertEquals("Talks on the budget.", ((TextView) page.findViewById(R.id.body)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.detail_news_image).getVisibility());

		// Share goes through a chooser, so the send Intent sits in EXTRA_INTENT; it carries the
		// body as HTML while the page shows it as plain text.
		shadowOf(pager).clickMenuItem(R.id.action_share);
		Intent send = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("<p>Talks on the budget.</p>", send.getStringExtra(Intent.EXTRA_TEXT));

		// With checkActivities on, startActivity throws when no activity can take the Intent, as
		// on a device, and the test expects the Invalid URL toast after opening the link.
		shadowOf(AppDriver.app()).checkActivities(true);
		shadowOf(pager).clickMenuItem(R.id.action_open_link);
		assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());

		// Night mode and a font slider moved to 0 are applied before the page is fetched again; 0
		// is expected to give 12sp, so at a scaledDensity of 2 the body would be 24px.
		shadowOf(pager).clickMenuItem(R.id.action_night);
		shadowOf(pager).clickMenuItem(R.id.action_font);
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.size_seekbar)).setProgress(0);
		AppDriver.idle();
		page = AppDriver.page(pages, 1);
		assertEquals(12f * page.getResources().getDisplayMetrics().scaledDensity,
				((TextView) page.findViewById(R.id.body)).getTextSize(), 0.01f);
		assertEquals(pager.getResources().getColor(R.color.navigation_bg),
				((ColorDrawable) page.findViewById(R.id.background).getBackground()).getColor());
	}
}
