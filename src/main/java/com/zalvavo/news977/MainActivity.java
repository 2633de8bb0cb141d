/*
 * Runs the main screen: a navigation drawer whose header holds fixed entries and whose rows list
 * news categories, with the chosen screen swapped into frame_container. Categories are fetched
 * from the server in onCreate and again in every onResume. A good response is shown and its raw
 * JSON cached in the "pref" file. A failed request falls back to that cache. The inHome flag
 * records whether HomeFragment is showing, so that back returns home before it leaves the app.
 * Each resume also registers or unregisters push notifications from a user preference.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.groboot.pushapps.PushManager;
import com.zalvavo.news977.adapters.NaviCatListAdapter;
import com.zalvavo.news977.models.NewsCategory;
import com.zalvavo.news977.utilities.Utilities;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends SherlockFragmentActivity implements SearchView.OnQueryTextListener {

	/**
	 * Preference key in the "pref" file. It is read below with a default of true, so the Nepali
	 * labels show until false is stored.
	 */
	public static String isNepali = "is_nepali";
	private DrawerLayout mDrawer;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView navigationDrawer;
	public static String showHelp = "show_help";
	private LinearLayout aboutUsItem,favoriteItem,contactItem;
	private TextView homeTV,aboutUsTV,categoryTV,favoriteTV,contactTV;
	/**
	 * Static, so it outlives this activity instance. Each successful or cached load replaces it
	 * with a new list object rather than filling it in place.
	 */
	private static List<NewsCategory> categoryList;
	private static JsonArrayRequest categoryArrayRequest;
	
	MenuItem language;
	boolean nepali = false;
	/**
	 * True while HomeFragment fills the content frame. onBackPressed reads it to choose between
	 * going home and leaving.
	 */
	boolean inHome = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationDrawer = (ListView) findViewById(R.id.navigation_drawer);
		View headerView = getLayoutInflater().inflate(R.layout.nav_list_header, null);
		// The header is added before setAdapter and takes list position 0, so category rows start
		// at position 1.
		navigationDrawer.addHeaderView(headerView);
		aboutUsItem = (LinearLayout) headerView.findViewById(R.id.about_us);
		favoriteItem = (LinearLayout) headerView.findViewById(R.id.fav_item);
		contactItem = (LinearLayout) headerView.findViewById(R.id.contact_item);
		
		homeTV = (TextView) headerView.findViewById(R.id.navi_home_tv);
		aboutUsTV = (TextView) headerView.findViewById(R.id.navi_about_us_tv);
		favoriteTV = (TextView) headerView.findViewById(R.id.navi_favorite_tv);
		contactTV = (TextView) headerView.findViewById(R.id.navi_contact_tv);
		categoryTV = (TextView) headerView.findViewById(R.id.navi_category_tv);
		
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// The label language is chosen only here, at creation, so a changed preference shows after
		// the activity is recreated.
		boolean isNep = pref.getBoolean(MainActivity.isNepali, true);
		if(isNep) {
			setNepaliText();
		}else {
			setEnglishText();
		}
		
		// Each header entry replaces the content frame, clears inHome and closes the drawer. None
		// adds to the back stack, so onBackPressed decides where back goes.
		aboutUsItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				inHome = false;
				FragmentManager fm = getSupportFragmentManager();
			Fragment	newFragment = new AboutUsFragment();
			fm.beginTransaction().replace(R.id.frame_container,newFragment).commit();
			mDrawer.closeDrawer(navigationDrawer);
		 }
		
		});
		
		favoriteItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//to display fav item fragment
				inHome = false;
				FragmentManager fm = getSupportFragmentManager();
				Fragment newFragment = new FavNewsListFragment();
				fm.beginTransaction().replace(R.id.frame_container,newFragment).commit();
				mDrawer.closeDrawer(navigationDrawer);
			}
		});
		
		contactItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				inHome = false;
				FragmentManager fm = getSupportFragmentManager();
			Fragment	newFragment = new ContactFragment();
			fm.beginTransaction().replace(R.id.frame_container,newFragment).commit();
			mDrawer.closeDrawer(navigationDrawer);
		 }
		
		});
		
		// Enables the action bar home button, which onMenuItemSelected uses to open and close the
		// drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Starts with an empty list, so the drawer shows only its header until a category response
		// or the cache fills it.
		categoryList = new ArrayList<NewsCategory>();
		navigationDrawer.setAdapter(new NaviCatListAdapter(getApplicationContext(), categoryList));
		navigationDrawer.setOnItemClickListener(new NaviListClickListener());
		// Opening or closing the drawer invalidates the options menu so that it is rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View v) {
				supportInvalidateOptionsMenu();
			}
			@Override
			public void onDrawerOpened(View v) {
				supportInvalidateOptionsMenu();
			}
		};
		mDrawer.setDrawerListener(mDrawerToggle);
		// Matches the drawer indicator to the drawer's current open or closed state.
		mDrawerToggle.syncState();
		
		// Shows the home screen at once, without waiting for categories.
		selectItem(0);
		getDataFromWeb();
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		//Pushapps code
		PushManager mPushManager = PushManager.getInstance(getApplicationContext());
		 // The push library launches this activity by that class name string, so it must match if
		 // the class is moved or renamed.
		 mPushManager.setIntentNameToLaunch("com.zalvavo.news977.MainActivity");
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		 // Reads the default preferences, not the "pref" file; the default of true keeps
		 // notifications on unless turned off. Because this runs on every resume, a change made in
		 // the settings screen applies when the user comes back.
		 if(preferences.getBoolean("enable_notification", true)) {
			 mPushManager.register();
		 }else {
			 mPushManager.unregister();
		 }
		 getDataFromWeb();
		
	}
	
	private void getDataFromWeb() {
		categoryArrayRequest = new JsonArrayRequest(News977.categoryJsonUrlNep,new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				// Builds a new list from the response, so a new adapter is needed below; the old
				// adapter still holds the previous list.
				categoryList = Utilities.getCategoryListFromJSONArray(response);
				
				navigationDrawer.setAdapter(new NaviCatListAdapter(getApplicationContext(), categoryList));
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				// Caches the raw response under CATEGORY_JSON for the error path below.
				pref.edit().putString(News977.CATEGORY_JSON, response.toString()).commit();
				
			}
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// fall back to the last cached category list
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				// An empty string means nothing was ever cached. The drawer then keeps whatever
				// adapter it already has.
				String categoryJson = pref.getString(News977.CATEGORY_JSON, "");
				if(!categoryJson.equals("")) {
					JSONArray categoryArrary;
					try {
						categoryArrary = new JSONArray(categoryJson);
						categoryList = Utilities.getCategoryListFromJSONArray(categoryArrary);
						navigationDrawer.setAdapter(new NaviCatListAdapter(getApplicationContext(), categoryList));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
			}
		});
		
		// Goes on the shared Volley queue, which delivers both callbacks on the main thread, so
		// they can touch views directly.
		VolleySingleton.getInstance().getRequestQueue().add(categoryArrayRequest);
	}
	
	/**
	 * Sets only the five header labels; category rows keep whatever text the category data holds.
	 */
	private void setEnglishText() {
		homeTV.setText(getResources().getString(R.string.home_eng));
		aboutUsTV.setText(getResources().getString(R.string.about_us_eng));
		favoriteTV.setText(getResources().getString(R.string.favorite_eng));
		categoryTV.setText(getResources().getString(R.string.category_eng));
		contactTV.setText(getResources().getString(R.string.contact_eng));
	}

	private void setNepaliText() {
		homeTV.setText(getResources().getString(R.string.home_nep));
		aboutUsTV.setText(getResources().getString(R.string.about_us_nep));
		favoriteTV.setText(getResources().getString(R.string.favorite_nep));
		categoryTV.setText(getResources().getString(R.string.category_nep));
		contactTV.setText(getResources().getString(R.string.contact_nep));
	}

	/**
	 * Maps drawer positions to screens. Position 0 is the header and goes home; any other position
	 * opens that category, passing its "id" and "name" in the fragment's arguments.
	 */
	private class NaviListClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(position == 0) {
				selectItem(position);
			}
			else {
				inHome = false;
				FragmentManager fm = getSupportFragmentManager();
				// position 0 is the header view
				NewsCategory currentCategory = categoryList.get(position - 1);
				String id = currentCategory.getId();
				Fragment categoryFragment = new CategoryNewsListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				bundle.putString("name", currentCategory.getName());
				categoryFragment.setArguments(bundle);
				fm.beginTransaction().replace(R.id.frame_container,categoryFragment)
									.commit();
				
				navigationDrawer.setItemChecked(position, true);
				mDrawer.closeDrawer(navigationDrawer);
			}
		}
		
	}
	
	/**
	 * Swaps the content frame, sets inHome, checks the row and closes the drawer. Position 0 gives
	 * HomeFragment and any other gives NewsListFragment; every caller in this class passes 0.
	 */
	void selectItem(int position) {
		FragmentManager fm = getSupportFragmentManager();
		// This placeholder is always replaced by the switch below.
		Fragment newFragment = new HomeFragment();
		
		switch(position) {
		case 0:
			inHome = true;
			newFragment = new HomeFragment();
			break;
		default:
			inHome = false;
			newFragment = new NewsListFragment();
			break;
		}
		
		fm.beginTransaction().replace(R.id.frame_container,newFragment)
							.commit();
		navigationDrawer.setItemChecked(position, true);
		mDrawer.closeDrawer(navigationDrawer);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.home, menu);
		((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
		// Returning true marks the item as handled. Unknown ids go to the superclass.
		switch(item.getItemId()) {
		case android.R.id.home:
			if(mDrawer.isDrawerOpen(navigationDrawer))
				mDrawer.closeDrawer(navigationDrawer);
			else {
				mDrawer.openDrawer(navigationDrawer);
			}
			break;
		case R.id.action_settings:
			startActivity(new Intent(getApplicationContext(), UserSettingActivity.class));
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting a search only shows the query in a toast; true tells the search view that the
		// submit was handled.
		Toast.makeText(getApplicationContext(), "Searching: " +query, Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves text changes to the search view's default handling.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Away from home, back first returns to HomeFragment. Only from home does the default back
		// behaviour run.
		if(!inHome) {
			selectItem(0);
		}else {
		super.onBackPressed();
		}
	}

	

}
