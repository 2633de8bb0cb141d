/*
 * Presents the stories of one category as swipeable detail pages, looked up in the category map of
 * News977 by the key passed in the launching intent and opened at its "page" index. After
 * inflation the options menu tracks whether the visible story is a favorite, toggles that in the
 * database, and shares the story's title and body. It also adjusts a font size and night mode kept
 * in the "pref" preferences, rebuilding the pager in place so pages use the new values. A
 * text-to-speech engine lives for the activity's lifetime and is stopped on any page scroll.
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
public class CategoryDetailNewsPagerActivity extends SherlockFragmentActivity implements
		TextToSpeech.OnInitListener {

	/**
	 * Same object as the category map entry for the passed key; pager positions index into it.
	 */
	private List<NewsModel> newsModelList;
	private ViewPager detailPager;
	private DetailNewsViewPagerAdapter pagerAdapter;
	DbHelper dbHelper;
	MenuItem favMenu;
	
	MenuItem nightMenu;
	
	/**
	 * Night mode is kept as the string "true" or "false" and the font size as an int drawn from
	 * sizes, in the private "pref" file.
	 */
	String PREF = "pref";
	String NIGHT_MODE = "mode";
	String FONT_SIZE = "font";
	SharedPreferences prefs;
	/**
	 * Five sizes from 12 to 20 in steps of 2, added in onCreate; the seek bar position picks one,
	 * e.g. position 4 gives 20.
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
		
		// The engine reports readiness asynchronously through onInit.
		tts = new TextToSpeech(this,this);
		dbHelper = new DbHelper(getApplicationContext());
		// Extras are required: the list key here and the page index just below.
		String listKey = getIntent().getExtras().getString(News977.PASS_KEY);
		newsModelList = News977.categoryNewsListHash.get(listKey);
		detailPager = (ViewPager) findViewById(R.id.news_pager);
		pagerAdapter = new DetailNewsViewPagerAdapter(
				getSupportFragmentManager(), newsModelList);
		detailPager.setAdapter(pagerAdapter);
		// The starting index; the menu setup reads the pager's current item.
		detailPager.setCurrentItem(getIntent().getExtras().getInt("page"));
		
		detailPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@SuppressLint("NewApi")
			@Override
		    public void transformPage(View page, float position) {
		        // A page one full width to the right (position 1) turns -30 degrees about the Y
		        // axis, a centred page 0, and a half-visible left page (-0.5) 15.
		        float rotation = position * -30;

		        // rotate pages around the Y axis while swiping
		                    try {
		      				// Exceptions while rotating are swallowed, leaving the page flat.
		      				page.setRotationY(rotation);
		      			} catch (Exception e) {
		      				
		      			}
		    }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_news, menu);
		
		// Held in fields so the page listener and menu handler can swap their icons later.
		nightMenu = menu.findItem(R.id.action_night);
		
		favMenu = menu.findItem(R.id.action_fav);
		
		// Only the exact string "false" means day mode; anything else shows the night icon.
		if(prefs.getString(NIGHT_MODE, "false").equals("false")) nightMenu.setIcon(R.drawable.ic_action_day_dark);
		else nightMenu.setIcon(R.drawable.ic_action_night_mode_dark);
		
		// Uses the pager's current item, which a re-created pager restores.
		NewsModel currentNews = newsModelList.get(detailPager.getCurrentItem());
		if(dbHelper.isFavorite(currentNews)){
			favMenu.setIcon(R.drawable.ic_action_saved_dark);
		} else {
			favMenu.setIcon(R.drawable.ic_action_save_dark);
		}
		
		// Set up after favMenu is assigned, so page changes always find the item to update.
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
				// Speech stops as soon as a page starts moving.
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
		
		
		// Whatever branch runs, the superclass handler is still called and its result returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up behaves like back, closing with the same animation.
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;
			case R.id.action_fav:
				
				// Flips the favorite state of the visible story, then rebuilds the favorites list
				// from the database and puts it in the main news map under the favorites key, not
				// in the category map this screen reads.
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
				
				// Shares the visible story's title and body text with a fixed subject through the
				// system chooser.
				Intent i = new Intent(Intent.ACTION_SEND);  
		        i.setType("text/plain");
		        NewsModel currentNews = newsModelList.get(detailPager.getCurrentItem());
		        i.putExtra(Intent.EXTRA_TITLE, currentNews.getTitle());
		        i.putExtra(Intent.EXTRA_SUBJECT, "Sharing News977 News");
		        i.putExtra(Intent.EXTRA_TEXT, currentNews.getBody() );
		        startActivity(Intent.createChooser(i, "Share News"));  
				break;
			case R.id.action_font:
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.font_dialog);
				dialog.setTitle("Set size!");
				dialog.setCancelable(true);
				// Bottom-aligned and full display width, with no dimming, so the pager stays
				// visible while the size changes.
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				wlp.width = getWindowManager().getDefaultDisplay().getWidth();
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				dialog.show();
				
				SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.size_seekbar);
				seekbar.setMax(4);
				
				
				// With nothing stored the default 16 maps to progress 2; the listener is added
				// only after this, so opening the dialog does not trigger a rebuild.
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
						// Reassigning the adapter returns the pager to page 0, so the current page
						// is saved and restored around it; each bar step rebuilds once.
						int lastPosition = detailPager.getCurrentItem();
						pagerAdapter.notifyDataSetChanged();
						detailPager.setAdapter(pagerAdapter);
						detailPager.setCurrentItem(lastPosition);
					}
				});
				
				break;
			case R.id.action_night:
				// Toggles the stored string and icon, then rebuilds the pager in place, just like
				// the font handler.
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
		// The language is set only on a successful start; missing data or an unsupported language
		// is logged and otherwise ignored.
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
		// Releases the speech engine before the activity itself is destroyed.
		if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
	    super.onDestroy();
	}
}
