/*
 * Tests helpers with no activity: the Utilities JSON parsers on partial and mixed arrays,
 * DbHelper's favourites, the rounded bitmap and two adapters. story sets ten text fields each to
 * its key name plus the id, so a parsed value shows which key it came from; news varies only id
 * and title. Native graphics mode gives real pixels for the bitmap test to read.
 */
package com.zalvavo.news977;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvavo.news977.adapters.CategoryAdapter;
import com.zalvavo.news977.adapters.DetailViewPageAdapter;
import com.zalvavo.news977.models.DbHelper;
import com.zalvavo.news977.models.NewsCategory;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The public helpers, and the parsing and storage rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest extends AppDriver {

	private static JSONObject story(String id) throws Exception {
		JSONObject story = new JSONObject();
		for (String key : new String[] { "heading", "description", "date", "category_name", "image", "url",
				"featured_heading", "short_heading", "news_by", "date_time" }) {
			story.put(key, key + " " + id);
		}
		return story.put("id", id);
	}

	private static NewsModel news(String id, String title) {
		return new NewsModel(id, "1", title, "body", "cat", "today", "", "", false, "", "", "", "");
	}

	@Test
	public void newsListsAreNullOnANonObjectButFeaturedAndCategoryListsKeepWhatWasRead() throws Exception {
		JSONObject partial = story("2");
		partial.remove("news_by");
		JSONArray array = new JSONArray().put(story("1")).put(partial).put("not an object").put(story("3"));

		// One element that is not an object makes the news parser give null for the whole array.
		assertNull(Utilities.getListFromJSONArray(array));
		// The featured parser instead stops at that element and keeps what came before: story 1,
		// then null for the story lacking news_by; story 3 is never reached.
		List<NewsModel> featured = Utilities.getFeaturedListFromJSONArray(array);
		assertEquals(2, featured.size());
		assertEquals("featured_heading 1", featured.get(0).getFeaturedHeading());
		assertNull(featured.get(1));

		// The news parser leaves the featured heading empty instead of reading featured_heading,
		// and a missing news_by again gives a null entry.
		List<NewsModel> news = Utilities.getListFromJSONArray(new JSONArray().put(story("1")).put(partial));
		assertEquals("", news.get(0).getFeaturedHeading());
		assertEquals("date_time 1", news.get(0).getDateTime());
		assertNull(news.get(1));

		// Categories follow the featured rule: id 7 is read, the object without name becomes null,
		// and the number 5 ends reading before id 9.
		List<NewsCategory> categories = Utilities.getCategoryListFromJSONArray(new JSONArray()
				.put(new JSONObject().put("id", "7").put("name", "खेलकुद")).put(new JSONObject().put("id", "8"))
				.put(5).put(new JSONObject().put("id", "9").put("name", "अर्थ")));
		assertEquals(2, categories.size());
		assertEquals("7", categories.get(0).getId());
		assertNull(categories.get(1));
	}

	@Test
	public void favouritesKeepOneRowPerId() {
		DbHelper db = new DbHelper(AppDriver.app());
		// Id 5 inserted twice keeps one row with the first title; isFavorite and
		// removeFromFavorite match on id alone, as the title any shows.
		db.insertFavoriteNews(news("5", "first"));
		db.insertFavoriteNews(news("5", "second"));
		db.insertFavoriteNews(news("6", "other"));
		List<NewsModel> favourites = db.getAllFavoriteNews();
		assertEquals(2, favourites.size());
		assertEquals("first", favourites.get(0).getTitle());
		assertTrue(db.isFavorite(news("5", "any")));
		db.removeFromFavorite(news("5", "any"));
		assertFalse(db.isFavorite(news("5", "any")));
		assertEquals(1, db.getAllFavoriteNews().size());
	}

	@Test
	public void roundedShapeIsA500SquareClippedToACircle() {
		Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		Bitmap round = Utilities.getRoundedShape(source);
		assertEquals(500, round.getWidth());
		assertEquals(500, round.getHeight());
		// Inside a circle filling the 500 square the red source shows to its edge: (250,2) is 248
		// from the centre and stays red, while (5,5) is about 346 away and is transparent.
		assertEquals(Color.RED, round.getPixel(250, 250));
		assertEquals(Color.RED, round.getPixel(250, 2));
		assertEquals(0, Color.alpha(round.getPixel(5, 5)));
		assertEquals(0, Color.alpha(round.getPixel(495, 495)));
	}

	@Test
	public void categoryAdapterShowsTheCategoryListInGridCells() {
		CategoryAdapter adapter = new CategoryAdapter(AppDriver.app());
		String[] categories = AppDriver.app().getResources().getStringArray(R.array.category_list);
		assertEquals(categories.length, adapter.getCount());
		// A cell made for position 2 is handed back as convertView for position 3, with a null
		// parent, and must show the new title.
		View cell = adapter.getView(2, null, new FrameLayout(AppDriver.app()));
		assertEquals(categories[2], ((TextView) cell.findViewById(R.id.cat_title)).getText().toString());
		assertEquals(categories[3], ((TextView) adapter.getView(3, cell, null).findViewById(R.id.cat_title))
				.getText().toString());
	}

	@Test
	public void detailViewPageAdapterPaintsDayAndNightPages() {
		DetailViewPageAdapter adapter = new DetailViewPageAdapter(AppDriver.app(),
				Arrays.asList(news("1", "day story"), news("2", "night story")));
		ViewPager pager = new ViewPager(AppDriver.app());
		View day = (View) adapter.instantiateItem(pager, 0);
		assertEquals("day story", ((TextView) day.findViewById(R.id.top_news_heading)).getText().toString());
		assertEquals(AppDriver.app().getResources().getColor(R.color.app_bg),
				((ColorDrawable) day.findViewById(R.id.background).getBackground()).getColor());

		// The mode preference is the string true in the pref file; set between the two calls, it
		// turns only the page made after it to night colours.
		AppDriver.app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("mode", "true").commit();
		View night = (View) adapter.instantiateItem(pager, 1);
		assertEquals(AppDriver.app().getResources().getColor(R.color.navigation_bg),
				((ColorDrawable) night.findViewById(R.id.background).getBackground()).getColor());
		// ViewPager pairs pages with their keys through isViewFromObject, so a page must match
		// itself.
		assertTrue(adapter.isViewFromObject(night, night));
	}
}
