/*
 * Exercises the home screen against the portal: the featured pager, breaking news, ads, the paged
 * recent list and the today link. It also covers paging after failures, pull-to-refresh, the
 * auto-scroll timers, and lists restored from their caches in a new process. Volley answers on its
 * own threads, so every check of loaded data waits with idleUntil. Setting the portal's down flag
 * makes requests fail.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.zalvavo.news977.utilities.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppDriver {

	@Test
	public void homeShowsThePortalsNewsAndOpensWhatIsTapped() throws Exception {
		MainActivity main = AppDriver.launch().get();
		final ViewPager featured = (ViewPager) main.findViewById(R.id.pager);
		final ViewGroup breaking = (ViewGroup) main.findViewById(R.id.breaking_news_holder);
		final ViewPager ads = (ViewPager) main.findViewById(R.id.help_viewpager);
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		final View today = main.findViewById(R.id.today_news);
		// Everything is awaited together because the requests can answer in any order. The JSON
		// cached in "pref" shows the answers were saved for a later process.
		AppDriver.idleUntil(() -> featured.getAdapter() != null && ads.getAdapter() != null
				&& breaking.getChildCount() == 2 && list.getCount() == 9
				&& today.getVisibility() == View.VISIBLE);
		assertEquals(2, featured.getAdapter().getCount());
		assertEquals(2, ads.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.breaking_title).getVisibility());
		assertTrue(AppDriver.texts(breaking).contains("Talks on federal borders resume"));
		assertNotNull(AppDriver.app().getSharedPreferences("pref", Context.MODE_PRIVATE).getString(News977.FEATURED_JSON, null));
		assertNotNull(AppDriver.app().getSharedPreferences("pref", Context.MODE_PRIVATE).getString(News977.RECENT_NEWS_JSON, null));

		// the ad's image comes through the shared ImageLoader
		final ImageView adImage = (ImageView) AppDriver.page(ads, 0).findViewById(R.id.adImageHolder);
		AppDriver.idleUntil(() -> adImage.getDrawable() != null);

		// the end of the list brings the next page
		list.setSelection(8);
		// Selecting the last of nine rows asks for the second page. Seventeen rows means eight
		// more stories arrived.
		AppDriver.idleUntil(() -> list.getCount() == 17);

		// taps open the detail pager at the tapped story of its list
		AppDriver.page(featured, 1).performClick();
		Intent intent = nextStarted();
		assertEquals(News977.FEATURED_NEWS, intent.getStringExtra(News977.PASS_KEY));
		assertEquals(1, intent.getIntExtra("page", -1));
		breaking.getChildAt(1).performClick();
		intent = nextStarted();
		assertEquals(News977.BREAKING_NEWS, intent.getStringExtra(News977.PASS_KEY));
		assertEquals(1, intent.getIntExtra("page", -1));
		// Row 3 opens page 2, because the list has one row before its stories.
		list.performItemClick(null, 3, 3);
		intent = nextStarted();
		assertEquals(News977.ALL_NEWS, intent.getStringExtra(News977.PASS_KEY));
		assertEquals(2, intent.getIntExtra("page", -1));
		today.performClick();
		assertEquals(TodaysNewsActivity.class.getName(), nextStarted().getComponent().getClassName());

		// an ad whose link nothing can open says so
		shadowOf(AppDriver.app()).checkActivities(true);
		AppDriver.page(ads, 1).performClick();
		assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagingWaitsForTheFirstPageAndAsksAgainForAFailedOneAndPullToRefreshReloads() throws Exception {
		// The first page fails at launch. After the busy bar hides, reaching the end must not ask
		// for more, since there is no first page to continue.
		portal.down = true;
		ActivityController<MainActivity> controller = AppDriver.launch();
		MainActivity main = controller.get();
		final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		final ViewGroup ptr = (ViewGroup) main.findViewById(R.id.ptr_layout);
		final View busy = AppDriver.busyBar(ptr);
		AppDriver.idleUntil(() -> ShadowToast.showedToast("No Internet Connection") && busy.getVisibility() == View.GONE);
		controller.pause().resume();
		portal.down = false;
		AppDriver.scrollToTheEndAgain(list);
		assertFalse(ShadowToast.showedToast("Loading More News..."));

		// A pull loads the first page, then the second page fails with the portal down, which
		// clears moreData. After a pause and resume, reaching the end asks for that page again.
		AppDriver.pullDown(ptr);
		AppDriver.idleUntil(() -> list.getCount() == 9);
		portal.down = true;
		list.setSelection(8);
		AppDriver.idleUntil(() -> !home.moreData);
		portal.down = false;
		controller.pause().resume();
		AppDriver.scrollToTheEndAgain(list);
		AppDriver.idleUntil(() -> list.getCount() == 17);
		// The ninth story having id "9" shows the retried page was appended right after the first
		// eight.
		assertEquals("9", News977.newsLists.get(8).getId());

		list.setSelection(0);
		AppDriver.idle();
		AppDriver.pullDown(ptr);
		AppDriver.idle();
		// The test first waits for the refresh to start or finish. It then waits for it to end
		// with only the first page's nine rows.
		AppDriver.idleUntil(() -> busy.getVisibility() == View.VISIBLE || list.getCount() == 9);
		AppDriver.idleUntil(() -> list.getCount() == 9 && busy.getVisibility() == View.GONE);

		portal.down = true;
		ShadowToast.reset();
		AppDriver.pullDown(ptr);
		// A refresh with the portal down must report no connection.
		AppDriver.idleUntil(() -> ShadowToast.showedToast("No Internet Connection"));
	}

	/** The auto-scroll timers' threads alive in this process. */
	private static long timers() {
		// Timers are counted by java.util.Timer's default thread names, so only Timers created
		// without a name are seen.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void aRefreshKeepsOneAdTimerAndLeavingHomeStopsBothTimers() throws Exception {
		MainActivity main = AppDriver.launch().get();
		final ViewPager ads = (ViewPager) main.findViewById(R.id.help_viewpager);
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		AppDriver.idleUntil(() -> ads.getAdapter() != null && list.getCount() == 9);
		final long running = timers();
		final PagerAdapter before = ads.getAdapter();
		AppDriver.pullDown(main.findViewById(R.id.ptr_layout));
		// Once a refresh has replaced the ad adapter, the count must return to its earlier value,
		// so the old ad timer has stopped. Leaving home must then stop two timers.
		AppDriver.idleUntil(() -> ads.getAdapter() != before && timers() == running);
		main.findViewById(R.id.about_us).performClick();
		AppDriver.idleUntil(() -> timers() == running - 2);
	}

	@Test
	public void homeMadeAgainAfterOnlyTheFeaturedNewsCameLoadsTheNewsList() throws Exception {
		// The queue is stopped so the news-list request can be cancelled before it runs, leaving
		// only featured news to arrive. Coming back from About us must then ask for the news list
		// again.
		RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
		queue.stop();
		MainActivity main = AppDriver.launch().get();
		queue.cancelAll(request -> request.getUrl().startsWith(News977.newsJsonUrlNep));
		queue.start();
		AppDriver.idleUntil(() -> News977.featuredNewsLists != null);
		main.findViewById(R.id.about_us).performClick();
		AppDriver.idle();
		main.onBackPressed();
		AppDriver.idle();
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		AppDriver.idleUntil(() -> list.getCount() == 9);
	}

	@Test
	public void aNewProcessWithBothCachesShowsTheListsAtOnce() throws Exception {
		MainActivity main = AppDriver.launch().get();
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		AppDriver.idleUntil(() -> list.getCount() == 9 && News977.featuredNewsLists != null);
		// A favourite is written to the database so the new process has all three lists to
		// restore.
		new com.zalvavo.news977.models.DbHelper(main).insertFavoriteNews(News977.newsLists.get(0));

		// The statics are cleared, the portal is down and the application is created again, so the
		// lists must come from their caches: two featured, eight recent and one favourite. The new
		// home shows them at once, with nine rows for the eight stories.
		AppDriver.newProcess();
		portal.down = true;
		((News977) AppDriver.app()).onCreate();
		assertEquals(2, News977.newsListHash.get(News977.FEATURED_NEWS).size());
		assertEquals(8, News977.newsListHash.get(News977.ALL_NEWS).size());
		assertEquals(1, News977.newsListHash.get(News977.FAV_NEWS).size());
		MainActivity restored = AppDriver.launch().get();
		AppDriver.idle();
		assertEquals(2, ((ViewPager) restored.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(9, ((ListView) restored.findViewById(R.id.news_listview)).getCount());
	}
}
