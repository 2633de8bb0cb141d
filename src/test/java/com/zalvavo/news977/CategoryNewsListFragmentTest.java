/*
 * Drives a category's news list through the whole app. It opens the list from the drawer and pages
 * it until the portal answers with its status object. It then resumes paging after a paused and a
 * failed page, and fills an empty first page with pull-to-refresh. Each test starts from
 * AppDriver's setup, which clears the app's statics and starts the portal.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.zalvavo.news977.utilities.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryNewsListFragmentTest extends AppDriver {

	/** Waits for the app's categories and taps the first one in the drawer. */
	static ListView openFirstCategory(MainActivity main) throws Exception {
		final ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
		// The drawer reaches four rows only after the categories request has answered. Position 1
		// is then tapped, and later checks expect it to be the category cached under key "1".
		AppDriver.idleUntil(() -> drawer.getAdapter().getCount() == 4);
		drawer.performItemClick(null, 1, 1);
		AppDriver.idle();
		assertEquals("राजनीति", main.getSupportActionBar().getTitle());
		return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
				.getView().findViewById(R.id.news_listview);
	}

	@Test
	public void categoryPagesUntilTheStatusObjectThenOpensTheTappedStory() throws Exception {
		final ListView list = openFirstCategory(AppDriver.launch().get());
		// The first page brings eight stories. Selecting the last row asks for the next page,
		// which adds two, and the cache under key "1" grows along with the list.
		AppDriver.idleUntil(() -> list.getCount() == 8);
		list.setSelection(7);
		AppDriver.idleUntil(() -> list.getCount() == 10);
		assertEquals(10, News977.categoryNewsListHash.get("1").size());

		// past the end the portal answers with the status object, which ends paging
		list.setSelection(9);
		// Toasts are counted from the start of the test, one per page asked for, so a count of two
		// means this last request went out. The busy bar going away means its answer has been
		// handled.
		final View busy = AppDriver.busyBar((View) list.getParent());
		AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 2 && busy.getVisibility() == View.GONE);
		// With the toast count reset, reaching the end again must ask for nothing. No toast and
		// still ten rows show that paging stopped after the status object.
		ShadowToast.reset();
		AppDriver.scrollToTheEndAgain(list);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(10, list.getCount());

		// Position 9 is the tenth story. The intent carries the category key and that same index
		// as the pager's starting page.
		list.performItemClick(null, 9, 9);
		Intent intent = AppDriver.nextStarted();
		assertEquals(CategoryDetailNewsPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra(News977.PASS_KEY));
		assertEquals(9, intent.getIntExtra("page", -1));
	}

	@Test
	public void pagingGoesOnInACategoryReopenedFromItsCacheAfterAPauseMidPageAndAFailedPage() throws Exception {
		ActivityController<MainActivity> main = AppDriver.launch();
		final ListView first = openFirstCategory(main.get());
		AppDriver.idleUntil(() -> first.getCount() == 8);
		// Leaving for About us and reopening the category builds a new fragment. That fragment
		// shows the eight cached stories without waiting for the network.
		main.get().findViewById(R.id.about_us).performClick();
		final ListView list = openFirstCategory(main.get());
		assertEquals(8, list.getCount());

		// the next page is asked for, then cancelled by a pause before it arrives
		RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
		// Stopping the queue keeps the next-page request pending, so the pause can cancel it
		// before any answer. The single toast shows the request was made.
		queue.stop();
		list.setSelection(7);
		AppDriver.idle();
		assertEquals(1, ShadowToast.shownToastCount());
		main.pause();
		queue.start();
		main.resume();

		// on return it is asked for again, and after it fails, once more
		portal.down = true;
		// Back from the pause, reaching the end asks again, and the second toast counts that
		// request. It fails because the portal is down, and the hidden busy bar shows the failure
		// was handled.
		AppDriver.scrollToTheEndAgain(list);
		assertEquals(2, ShadowToast.shownToastCount());
		final View busy = AppDriver.busyBar((View) list.getParent());
		AppDriver.idleUntil(() -> busy.getVisibility() == View.GONE);
		portal.down = false;
		AppDriver.scrollToTheEndAgain(list);
		// A third request succeeds. A tenth story with id "10" shows the page was appended once,
		// neither doubled nor skipped.
		AppDriver.idleUntil(() -> list.getCount() == 10);
		assertEquals("10", News977.categoryNewsListHash.get("1").get(9).getId());
	}

	@Test
	public void aFailedFirstPageShowsAnEmptyListThenPullToRefreshLoadsIt() throws Exception {
		MainActivity main = AppDriver.launch().get();
		final ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
		AppDriver.idleUntil(() -> drawer.getAdapter().getCount() == 4);
		// The portal goes down before the second category is tapped, so its first page fails. The
		// list must still get an adapter, even if empty, so a later refresh has a list to fill.
		portal.down = true;
		drawer.performItemClick(null, 2, 2);
		AppDriver.idle();
		final ListView list = (ListView) main.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container).getView().findViewById(R.id.news_listview);
		AppDriver.idleUntil(() -> ShadowToast.showedToast("No Internet Connection"));
		assertEquals(0, list.getCount());
		assertTrue(list.getAdapter() != null);

		portal.down = false;
		// Once the portal is back, a pull down the whole layout reloads category "2", which holds
		// five stories.
		AppDriver.pullDown(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
				.getView().findViewById(R.id.ptr_layout));
		AppDriver.idleUntil(() -> list.getCount() == 5);
		assertEquals("Nepal wins the cricket qualifier", News977.categoryNewsListHash.get("2").get(0).getTitle());
	}
}
