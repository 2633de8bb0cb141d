/*
 * Drives MainActivity under Robolectric against the portal field inherited from AppDriver, which
 * the tests switch off through its down flag. Each test launches the activity with
 * AppDriver.launch, then waits with AppDriver.idleUntil for a condition on views or on News977's
 * static lists before asserting. find walks a view tree to reach widgets that are looked up by
 * type.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.zalvavo.news977.models.NewsCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppDriver {

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** A home screen made again shows the loaded lists, so it waits for both of them. */
	private static boolean homeLoaded() {
		return News977.featuredNewsLists != null && News977.newsLists != null;
	}

	private static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	@Test
	public void drawerListsCategoriesAndRebuildsThemFromTheCacheWhenThePortalIsDown() throws Exception {
		ActivityController<MainActivity> main = AppDriver.launch();
		final ListView drawer = (ListView) main.get().findViewById(R.id.navigation_drawer);
		// Waiting for homeLoaded as well as the four rows lets the first launch finish its loading
		// before it is torn down and the portal is taken down.
		AppDriver.idleUntil(() -> drawer.getAdapter().getCount() == 4 && homeLoaded());
		assertEquals("राजनीति", ((NewsCategory) drawer.getAdapter().getItem(1)).getName());
		assertEquals("गृहपृष्ठ", text(main.get(), R.id.navi_home_tv));
		assertEquals("समाचार वर्ग", text(main.get(), R.id.navi_category_tv));
		main.pause().stop().destroy();

		// The relaunch below runs with the portal down and the Nepali preference off, so its four
		// categories come without the portal while the fixed labels switch to English.
		portal.down = true;
		AppDriver.app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(MainActivity.isNepali, false).commit();
		ActivityController<MainActivity> again = AppDriver.launch();
		final ListView cached = (ListView) again.get().findViewById(R.id.navigation_drawer);
		AppDriver.idleUntil(() -> cached.getAdapter().getCount() == 4);
		assertEquals("अर्थ", ((NewsCategory) cached.getAdapter().getItem(3)).getName());
		assertEquals("Home", text(again.get(), R.id.navi_home_tv));
		assertEquals("Contact", text(again.get(), R.id.navi_contact_tv));
	}

	@Test
	public void homeButtonTogglesTheDrawerAndBackReturnsHomeBeforeLeaving() throws Exception {
		MainActivity main = AppDriver.launch().get();
		AppDriver.idleUntil(MainActivityTest::homeLoaded);
		DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		View drawer = main.findViewById(R.id.navigation_drawer);
		shadowOf(main).clickMenuItem(android.R.id.home);
		AppDriver.settle(drawerLayout);
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		shadowOf(main).clickMenuItem(android.R.id.home);
		AppDriver.settle(drawerLayout);
		assertFalse(drawerLayout.isDrawerOpen(drawer));

		main.findViewById(R.id.about_us).performClick();
		AppDriver.idle();
		assertTrue(shown(main) instanceof AboutUsFragment);
		// Back from another screen returns to HomeFragment and keeps the activity; only a back
		// press on the home screen finishes it.
		main.onBackPressed();
		AppDriver.idle();
		assertTrue(shown(main) instanceof HomeFragment);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void submittingASearchShowsTheQuery() {
		MainActivity main = AppDriver.launch().get();
		AppDriver.idle();
		// The SearchView is reached by walking the whole window's view tree by type; setQuery with
		// submit set to true fires the submit handler whose toast is checked.
		SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
		search.setQuery("nepal", true);
		assertEquals("Searching: nepal", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void allNewsListShowsTheNoInternetFooterThenPagesToTheEndAfterARefresh() throws Exception {
		// With the portal down from the start, the list gets no first page, so it shows the
		// no-internet footer that the next lines wait for.
		portal.down = true;
		ActivityController<MainActivity> controller = AppDriver.launch();
		MainActivity main = controller.get();
		main.selectItem(1);
		AppDriver.idle();
		assertTrue(shown(main) instanceof NewsListFragment);
		final NewsListFragment allNews = (NewsListFragment) shown(main);
		final ListView list = (ListView) allNews.getView().findViewById(R.id.news_listview);
		AppDriver.idleUntil(() -> list.getFooterViewsCount() == 1);
		assertTrue(allNews.footerView.getParent() == list && allNews.footerView.isShown());

		// paused and resumed with no first page, the list asks for no later page
		controller.pause().resume();
		portal.down = false;
		AppDriver.scrollToTheEndAgain(list);
		assertFalse(ShadowToast.showedToast("Loading More News..."));
		// Only a pull-to-refresh loads the first page again: eight rows, and the footer goes away.
		AppDriver.pullDown(allNews.getView().findViewById(R.id.ptr_layout));
		AppDriver.idleUntil(() -> list.getCount() == 8);
		assertEquals(0, list.getFooterViewsCount());
		// Selecting row 7, the last of eight, reaches the end and loads the next page, so 16 rows;
		// the ninth story, at index 8, has id 9.
		list.setSelection(7);
		AppDriver.idleUntil(() -> list.getCount() == 16);
		assertEquals("9", News977.newsLists.get(8).getId());

		// A failed page is asked for again once paging resumes; it is the last page.
		portal.down = true;
		// With the portal down the request beyond row 16 fails and moreData goes false; once the
		// portal is back, a pause, resume and new scroll ask again and bring two rows, 16 to 18.
		list.setSelection(15);
		AppDriver.idleUntil(() -> !allNews.moreData);
		portal.down = false;
		controller.pause().resume();
		AppDriver.scrollToTheEndAgain(list);
		AppDriver.idleUntil(() -> list.getCount() == 18);

		// Then one request past the end, whose error ends paging.
		int pages = ShadowToast.shownToastCount();
		list.setSelection(17);
		AppDriver.idleUntil(() -> !allNews.moreData);
		// That request past the end may show at most one toast, and once paging has ended a
		// further scroll to the end shows none.
		assertTrue(ShadowToast.shownToastCount() <= pages + 1);
		pages = ShadowToast.shownToastCount();
		AppDriver.scrollToTheEndAgain(list);
		assertEquals(pages, ShadowToast.shownToastCount());
	}

	/**
	 * Depth-first: the root is tested before its children, children in index order, and the first
	 * match wins; null when nothing matches, and subclasses count since it uses isInstance.
	 */
	static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
