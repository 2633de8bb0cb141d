/*
 * Checks the detail pagers that a tapped story opens. It covers what a page shows and hides,
 * closing by pulling up past the end, sharing, favourites, the font-size dialog, night mode and
 * text-to-speech. Most tests go through openRecent, which builds the pager activity by hand from
 * the intent the tap started. Menu items are clicked through Robolectric's shadow, and settings
 * are read back from the "pref" preferences.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailPagerTest extends AppDriver {

	/**
	 * Kept so a test can return to the main screen, for example to open favourites after the pager
	 * has been destroyed.
	 */
	private MainActivity main;

	/** Launches the app and taps the recent story at index in the home list. */
	private ActivityController<AllInOneDetailNewsPagerActivity> openRecent(int index) throws Exception {
		main = AppDriver.launch().get();
		final ListView list = (ListView) main.findViewById(R.id.news_listview);
		// The home list holds nine rows for eight stories, with one row before the stories.
		// Tapping index + 1 therefore opens story index.
		AppDriver.idleUntil(() -> list.getCount() == 9);
		list.performItemClick(null, index + 1, index + 1);
		ActivityController<AllInOneDetailNewsPagerActivity> pager = Robolectric.buildActivity(
				AllInOneDetailNewsPagerActivity.class, AppDriver.nextStarted()).setup();
		AppDriver.idle();
		return pager;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int resId(MenuItem item) {
		// Maps a menu icon back to the drawable resource it was made from, so a test can tell
		// which of a toggle's two icons is set.
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}

	@Test
	public void detailPageShowsTheStoryAndClosesWhenPulledUpAtItsEnd() throws Exception {
		AllInOneDetailNewsPagerActivity activity = openRecent(0).get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.news_pager);
		assertEquals(0, pager.getCurrentItem());
		View page = AppDriver.page(pager, 0);
		assertEquals("Parliament meets on the new constitution", text(page, R.id.top_news_heading));
		assertEquals("Sub-heading of story 1", text(page, R.id.sub_news_heading));
		assertEquals("Parliament meets on the new constitution, the reporter writes.\n\n"
				+ "More follows in the second paragraph of story 1.", text(page, R.id.body));
		assertEquals("News977 reporter", text(page, R.id.news_by));
		assertEquals("राजनीति", text(page, R.id.news_category));
		// The expected date text is computed at test time, relative to now, in minutes and
		// abbreviated. This way the assertion holds whenever the test runs.
		long published = News977.dateSDF.parse("02-04-2014 10:01:00 GMT").getTime();
		assertEquals(DateUtils.getRelativeTimeSpanString(published, new Date().getTime(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString(), text(page, R.id.news_date));
		assertEquals(View.VISIBLE, page.findViewById(R.id.detail_news_image).getVisibility());

		// swiping on: an empty sub-heading is hidden, and so is a missing image with its line
		assertEquals(View.GONE, AppDriver.page(pager, 1).findViewById(R.id.sub_news_heading).getVisibility());
		// Page 1 has an empty sub-heading and page 2 has no image. Each hidden view is checked on
		// the page fetched fresh for that item.
		View noImage = AppDriver.page(pager, 2);
		assertEquals(View.GONE, noImage.findViewById(R.id.detail_news_image).getVisibility());
		assertEquals(View.GONE, noImage.findViewById(R.id.bottom_line).getVisibility());

		// The drag runs from near the bottom to twice the page height above the top. This pulls
		// far past the page's end, and it must finish the activity.
		AppDriver.drag(noImage, noImage.getHeight() - 5, -2 * noImage.getHeight());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void categoryPagerOpensAtTheTappedStoryAndSharesItsBody() throws Exception {
		// Opening from a category list makes the intent carry the category key and index 7. The
		// pager must open on that page, not the first.
		ListView list = CategoryNewsListFragmentTest.openFirstCategory(AppDriver.launch().get());
		AppDriver.idleUntil(() -> list.getCount() == 8);
		list.performItemClick(null, 7, 7);
		CategoryDetailNewsPagerActivity activity = Robolectric.buildActivity(CategoryDetailNewsPagerActivity.class,
				AppDriver.nextStarted()).setup().get();
		AppDriver.idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.news_pager);
		assertEquals(7, pager.getCurrentItem());
		assertEquals("Opposition walks out", text(AppDriver.page(pager, 7), R.id.top_news_heading));

		shadowOf(activity).clickMenuItem(R.id.action_share);
		// Sharing starts a chooser, and the send intent inside it is read. For a category story
		// the text is the story's HTML body, hence the leading paragraph tag.
		Intent send = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Opposition walks out", send.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("<p>Opposition walks out"));
	}

	@Test
	public void allNewsPagerSharesTheDownloadLink() throws Exception {
		AllInOneDetailNewsPagerActivity activity = openRecent(1).get();
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent chooser = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Parties agree on a committee", send.getStringExtra(Intent.EXTRA_TITLE));
		// For a recent story the share text is the portal's download link, not the body.
		assertEquals("http://portal.example/download.php", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouritesAreAddedListedOpenedAndRemoved() throws Exception {
		ActivityController<AllInOneDetailNewsPagerActivity> pager = openRecent(0);
		shadowOf(pager.get()).clickMenuItem(R.id.action_fav);
		assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
		// The favourite icon switches to the saved drawable at once, while the pager is still
		// showing.
		assertEquals(R.drawable.ic_action_saved_dark, resId(pager.get().favMenu));
		pager.pause().stop().destroy();

		// as in a new process that restored no lists
		News977.newsListHash.clear();
		main.findViewById(R.id.fav_item).performClick();
		AppDriver.idle();
		ListView favourites = (ListView) main.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container).getView().findViewById(R.id.news_listview);
		assertEquals(1, favourites.getCount());
		favourites.performItemClick(null, 0, 0);
		Intent intent = AppDriver.nextStarted();
		// Favourites open with the FAV_NEWS key. The pager shows the saved story and starts with
		// the saved icon.
		assertEquals(News977.FAV_NEWS, intent.getStringExtra(News977.PASS_KEY));
		AllInOneDetailNewsPagerActivity favourite = Robolectric
				.buildActivity(AllInOneDetailNewsPagerActivity.class, intent).setup().get();
		AppDriver.idle();
		ViewPager favouritePager = (ViewPager) favourite.findViewById(R.id.news_pager);
		assertEquals("Parliament meets on the new constitution",
				text(AppDriver.page(favouritePager, 0), R.id.top_news_heading));
		assertEquals(R.drawable.ic_action_saved_dark, resId(favourite.favMenu));

		shadowOf(favourite).clickMenuItem(R.id.action_fav);
		assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
		// Removing the favourite flips the icon back and leaves favoriteNewsLists empty.
		assertEquals(R.drawable.ic_action_save_dark, resId(favourite.favMenu));
		assertTrue(News977.favoriteNewsLists.isEmpty());
	}

	@Test
	public void fontSizeDialogStoresTheSizeAndRebuildsThePages() throws Exception {
		AllInOneDetailNewsPagerActivity activity = openRecent(1).get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.news_pager);
		shadowOf(activity).clickMenuItem(R.id.action_font);
		SeekBar seekBar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.size_seekbar);
		// The seek bar starts at step 2. Moving it to step 4 must store a font size of 20 at once,
		// with no confirm step.
		assertEquals(2, seekBar.getProgress());
		seekBar.setProgress(4);
		assertEquals(20, activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("font", 0));
		AppDriver.idle();
		// The pager stays on page 1. The body's size is checked in pixels, so the stored 20 is
		// scaled by scaledDensity.
		assertEquals(1, pager.getCurrentItem());
		TextView body = (TextView) AppDriver.page(pager, 1).findViewById(R.id.body);
		assertEquals(20f * body.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);
	}

	@Test
	public void nightModeTogglesItsIconAndThePageColours() throws Exception {
		AllInOneDetailNewsPagerActivity activity = openRecent(0).get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.news_pager);
		// Day mode is the starting state. The mode preference is stored as the string "true" or
		// "false", not as a boolean.
		assertEquals(R.drawable.ic_action_day_dark, resId(activity.nightMenu));
		shadowOf(activity).clickMenuItem(R.id.action_night);
		assertEquals("true", activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("mode", null));
		assertEquals(R.drawable.ic_action_night_mode_dark, resId(activity.nightMenu));
		AppDriver.idle();
		// The page view is fetched again after idling rather than reused, so the check sees the
		// page as shown in the new mode.
		View background = AppDriver.page(pager, 0).findViewById(R.id.background);
		assertEquals(activity.getResources().getColor(R.color.navigation_bg),
				((ColorDrawable) background.getBackground()).getColor());

		shadowOf(activity).clickMenuItem(R.id.action_night);
		assertEquals("false", activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("mode", null));
		AppDriver.idle();
		background = AppDriver.page(pager, 0).findViewById(R.id.background);
		assertEquals(activity.getResources().getColor(R.color.app_bg),
				((ColorDrawable) background.getBackground()).getColor());
	}

	@Test
	public void speechIsInUsEnglishStopsOnASwipeAndEndsWithThePager() throws Exception {
		ActivityController<AllInOneDetailNewsPagerActivity> controller = openRecent(0);
		// The pager made its TextToSpeech when it was created. Its init callback is fired by hand
		// with SUCCESS after US English is marked available, and the language must then be US
		// English.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
		// Speech is started directly so that a later stop can be observed.
		tts.speak("reading", TextToSpeech.QUEUE_FLUSH, null, null);
		assertFalse(shadowOf(tts).isStopped());

		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.news_pager);
		// A smooth swipe to page 1, run to its end by settle, must stop speech. Destroying the
		// activity must then shut the engine down.
		pager.setCurrentItem(1, true);
		AppDriver.settle(pager);
		assertTrue(shadowOf(tts).isStopped());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(tts).isShutdown());
	}
}
