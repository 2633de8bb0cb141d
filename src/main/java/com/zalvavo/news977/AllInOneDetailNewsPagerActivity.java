/*
 * Shows a swipeable pager of news stories, taken from the static map in News977 under the key
 * passed in the launching intent, and opens at the intent's "page" index. Once the options menu is
 * inflated, it shows and toggles the favorite state of the visible story in the database. The menu
 * also shares the story and changes a stored font size or night mode. Both settings live in the
 * "pref" preferences and take effect by rebuilding the pager at the same page. A text-to-speech
 * engine is created in onCreate, set to US English when ready, stopped whenever pages scroll and
 * shut down in onDestroy.
 */
package com.zalvavo.news977;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zalvavo.news977.adapters.DetailNewsViewPagerAdapter;
import com.zalvavo.news977.models.DbHelper;
import com.zalvavo.news977.models.NewsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class AllInOneDetailNewsPagerActivity extends SherlockFragmentActivity implements
		TextToSpeech.OnInitListener {

	/**
	 * The same list object that the static map holds under the passed key; every pager position
	 * used below is an index into it.
	 */
	private List<NewsModel> newsModelList;
	private ViewPager detailPager;
	private DetailNewsViewPagerAdapter pagerAdapter;
	DbHelper dbHelper;
	MenuItem favMenu;
	
	MenuItem nightMenu;
	
	/**
	 * Preference file name and keys: night mode is stored as the string "true" or "false", and the
	 * font size as one of the int values in sizes.
	 */
	String PREF = "pref";
	String NIGHT_MODE = "mode";
	String FONT_SIZE = "font";
	SharedPreferences prefs;
	/**
	 * Font size choices in ascending order, filled in onCreate; a seek bar position from 0 to 4 is
	 * an index into this list, so position 2 means 16.
	 */
	ArrayList<Integer> sizes = new ArrayList<Integer>();
	private TextToSpeech tts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(PREF, MODE_PRIVATE);
		setContentView(R.layout.news_detail_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("");
		
		sizes.add(12);
		sizes.add(14);
		sizes.add(16);
		sizes.add(18);
		sizes.add(20);
		
		// Start-up of the engine completes later and is reported to onInit on this activity.
		tts = new TextToSpeech(this,this);
		dbHelper = new DbHelper(getApplicationContext());
		// The launching intent must carry extras holding both the list key and the starting page
		// index.
		String listKey = getIntent().getExtras().getString(News977.PASS_KEY);
		newsModelList =  News977.newsListHash.get(listKey);
		detailPager = (ViewPager) findViewById(R.id.news_pager);
		pagerAdapter = new DetailNewsViewPagerAdapter(
				getSupportFragmentManager(), newsModelList);
		detailPager.setAdapter(pagerAdapter);
		// "page" is the starting index; the menu setup reads the pager's current item.
		detailPager.setCurrentItem(getIntent().getExtras().getInt("page"));
		
		detailPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@SuppressLint("NewApi")
			@Override
		    public void transformPage(View page, float position) {
		        // Rotation is proportional to the page's offset from the centre: position -1 (a
		        // page off to the left) gives 30 degrees, 0 gives none, and 0.5 gives -15.
		        float rotation = position * -30;

		        // rotate pages around the Y axis while swiping
		                    try {
		      				// Any exception from setting the rotation is caught and the page is
		      				// simply left unrotated.
		      				page.setRotationY(rotation);
		      			} catch (Exception e) {
		      				
		      			}
		    }
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_news, menu);
		
		// Both items are kept in fields because the page listener and the menu handler change
		// their icons later.
		nightMenu = menu.findItem(R.id.action_night);
		
		favMenu = menu.findItem(R.id.action_fav);
		
		// Any stored value other than "false" counts as night mode.
		if(prefs.getString(NIGHT_MODE, "false").equals("false")) nightMenu.setIcon(R.drawable.ic_action_day_dark);
		else nightMenu.setIcon(R.drawable.ic_action_night_mode_dark);
		
		// The favorite icon starts from the pager's current item, which a re-created pager
		// restores.
		NewsModel currentNews = newsModelList.get(detailPager.getCurrentItem());
		if(dbHelper.isFavorite(currentNews)){
			favMenu.setIcon(R.drawable.ic_action_saved_dark);
		} else {
			favMenu.setIcon(R.drawable.ic_action_save_dark);
		}
		
		// Registering the listener here means favMenu is already set whenever onPageSelected
		// updates its icon.
		detailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				NewsModel currentNews = newsModelList.get(pos);
				if(dbHelper.isFavorite(currentNews)){
					favMenu.setIcon(R.drawable.ic_action_saved_dark);
				} else {
					favMenu.setIcon(R.drawable.ic_action_save_dark);
				}
			}
			
			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
				// Any scroll movement, even a partial drag, stops speech in progress.
				if(tts != null) tts.stop();
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		
		// Every branch breaks to the superclass call at the end, whose result is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up closes the screen with the same transition as the back key.
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;
			case R.id.action_fav:
				
				// Toggles the favorite state of the visible story, then reloads all favorites from
				// the database and stores that list under the favorites key of the static map, so
				// screens reading the map see the change.
				NewsModel currentNewsFav = newsModelList.get(detailPager.getCurrentItem());
				if(dbHelper.isFavorite(currentNewsFav)){
					
					dbHelper.removeFromFavorite(currentNewsFav);
					Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
					favMenu.setIcon(R.drawable.ic_action_save_dark);
					News977.favoriteNewsLists = dbHelper.getAllFavoriteNews();
					News977.newsListHash.put(News977.FAV_NEWS, News977.favoriteNewsLists);
				} else {
					
					dbHelper.insertFavoriteNews(currentNewsFav);
					Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
					favMenu.setIcon(R.drawable.ic_action_saved_dark);
					News977.favoriteNewsLists = dbHelper.getAllFavoriteNews();
					News977.newsListHash.put(News977.FAV_NEWS, News977.favoriteNewsLists);
				}
				
				break;
			case R.id.action_share:			
				// Sends the visible story's title with a fixed subject and a fixed link as the
				// text, through the system chooser.
				Intent i = new Intent(Intent.ACTION_SEND);  
		        i.setType("text/plain");
		        
		       
		        i.putExtra(Intent.EXTRA_TITLE, newsModelList.get(detailPager.getCurrentItem()).getTitle());
		        i.putExtra(Intent.EXTRA_SUBJECT, "Sharing News977 News");
		        i.putExtra(Intent.EXTRA_TEXT, "http://portal.example/download.php");
		        startActivity(Intent.createChooser(i, "Share News"));  
				break;
			case R.id.action_font:
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.font_dialog);
				dialog.setTitle("Set size!");
				dialog.setCancelable(true);
				// The dialog sits at the bottom edge, spans the display width and leaves the pager
				// undimmed, so size changes show behind it as the bar moves.
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				wlp.width = getWindowManager().getDefaultDisplay().getWidth();
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				dialog.show();
				
				SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.size_seekbar);
				seekbar.setMax(4);
				
				
				// A stored size of 16, or none stored, gives progress 2; the listener is attached
				// afterwards, so setting this first position does not rebuild the pager.
				seekbar.setProgress(sizes.indexOf(prefs.getInt(FONT_SIZE, 16)));
				
				seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// store the new size and rebuild the pages so they pick it up
						prefs.edit().putInt(FONT_SIZE, sizes.get(progress)).commit();
						// setAdapter sends the pager back to its first page, so the position is
						// read first and restored afterwards; every step of the bar repeats this
						// rebuild.
						int lastPosition = detailPager.getCurrentItem();
						pagerAdapter.notifyDataSetChanged();
						detailPager.setAdapter(pagerAdapter);
						detailPager.setCurrentItem(lastPosition);
					}
				});
				break;
			case R.id.action_night:
				// Flips the stored string and the icon to match, then rebuilds the pager at the
				// same page, as the font handler does.
				if(prefs.getString(NIGHT_MODE, "false").equals("false")) {
					prefs.edit().putString(NIGHT_MODE, "true").commit();
					nightMenu.setIcon(R.drawable.ic_action_night_mode_dark);
				} else {
					prefs.edit().putString(NIGHT_MODE, "false").commit();
					nightMenu.setIcon(R.drawable.ic_action_day_dark);
				}
				int lastPosition = detailPager.getCurrentItem();
				pagerAdapter.notifyDataSetChanged();
				detailPager.setAdapter(pagerAdapter);
				detailPager.setCurrentItem(lastPosition);
				break;

			default:
				break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onInit(int status) {
	
		// US English is requested only after a successful start; a missing or unsupported language
		// is just logged.
		if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

	}
	
	@Override
	public void onDestroy() {
		// Speech is stopped and the engine released before the activity is torn down.
		if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
	    super.onDestroy();
	}

}
