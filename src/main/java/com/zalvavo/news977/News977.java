/*
 * Application object holding process-wide static state: news lists, a map from key constants to
 * those lists, request URLs and preference keys. At startup it restores the featured and recent
 * lists from JSON cached in the "pref" file and loads favorites from the database. It fills
 * newsListHash under FEATURED_NEWS, ALL_NEWS and FAV_NEWS. It also keeps itself and the
 * application context in static fields for getInstance and getAppContext.
 */
package com.zalvavo.news977;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalvavo.news977.models.DbHelper;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class News977 extends Application {
	/**
	 * Maps the key constants below to lists. NewsListFragment keeps the ALL_NEWS entry pointing at
	 * newsLists.
	 */
	public static HashMap<String, List<NewsModel>> newsListHash = new HashMap<String, List<NewsModel>> ();
	public static HashMap<String, List<NewsModel>> categoryNewsListHash = new HashMap<String, List<NewsModel>> ();
	/**
	 * These stay null until restored here or loaded by a screen; NewsListFragment fetches its
	 * first page only when newsLists is null.
	 */
	public static List<NewsModel> featuredNewsLists, newsLists, topNewsLists, recentNewsLists,favoriteNewsLists,breakingNewsLists;
	/**
	 * Intent extra name; its value is one of the list key constants, as NewsListFragment sends
	 * ALL_NEWS.
	 */
	public static String PASS_KEY = "list";
	public static String FEATURED_NEWS = "featured_news";
	public static String RECENT_NEWS = "recent_news";
	public static String BREAKING_NEWS = "breaking_news";
	public static String ALL_NEWS = "all_news";
	public static String FAV_NEWS = "fav_news";
	public static String CATEGORY_JSON = "category_json";
	/**
	 * Request URLs. NewsListFragment appends "/offset/limit" to newsJsonUrlNep, for example "/8/8"
	 * for the second page.
	 */
	public static String categoryJsonUrlNep = "http://portal.example/demo/json/nepali_category";
	public static String newsJsonUrlNep = "http://portal.example/demo/json/nepali_news";
	public static String categoryNewsJsonUrlNep = "http://portal.example/demo/json/nepali_cat_news";
	public static String recentNewsJsonUrlNep = "http://portal.example/demo/json/recent_news";
	public static String breakingNewsJsonUrlNep = "http://portal.example/demo/json/breaking_news";
	public static String adJsonUrlNep = "http://portal.example/demo/json/advertisement";
	public static String featuredNewsJsonUrlNep = "http://portal.example/demo/json/featured_news";
	public static String todaysNewsStateJsonUrlNep = "http://portal.example/demo/json/today_news_state";
	public static String todaysNewsJsonUrlNep = "http://portal.example/demo/json/today_news";
	/**
	 * Preference keys for the cached JSON that onCreate restores.
	 */
	public static String FEATURED_JSON = "featured_json";
	public static String RECENT_NEWS_JSON = "recent_news_json";
	public static boolean FIRST_LOAD = true;
	/**
	 * Pattern gives day-month-year, a 24-hour time and a time zone.
	 */
	public static SimpleDateFormat dateSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss z");
	private static News977 mInstance; 
	private static Context mAppContext;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set first, so getInstance returns this object once the Application has been created.
		mInstance = this;
		setAppContext(getApplicationContext());
		
		// restore cached lists from the last session
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		String featuredJSONArrayString = pref.getString(FEATURED_JSON, null);
		String recentNewsJSONArrayString = pref.getString(RECENT_NEWS_JSON, null);
		// Both cached strings must be present. If either is missing, nothing is restored and every
		// list stays null.
		if(featuredJSONArrayString!= null && recentNewsJSONArrayString != null) {
			try {
				JSONArray featuredJsonArray = new JSONArray(featuredJSONArrayString);
				JSONArray recentJsonArray = new JSONArray(recentNewsJSONArrayString);
				featuredNewsLists = Utilities.getFeaturedListFromJSONArray(featuredJsonArray);
				newsListHash.put(News977.FEATURED_NEWS, featuredNewsLists);
				newsLists = Utilities.getListFromJSONArray(recentJsonArray);
				newsListHash.put(News977.ALL_NEWS, newsLists);
				// Favorites come from the database, and only when the cache branch runs.
				DbHelper dbHelper = new DbHelper(getApplicationContext());
				favoriteNewsLists = dbHelper.getAllFavoriteNews();
				newsListHash.put(News977.FAV_NEWS, favoriteNewsLists);
				
				breakingNewsLists = new ArrayList<NewsModel>();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
	}
	
	public static News977 getInstance(){
        return mInstance;
    }
	
	public static Context getAppContext() {
        return News977.mAppContext;
    }
 
    /**
     * An instance method, yet it writes the static field that getAppContext reads.
     */
    public void setAppContext(Context mAppContext) {
        News977.mAppContext = mAppContext;
    }

}
