/*
 * Pages through the shared article list from TodaysNewsActivity, one fragment per article, with
 * menu actions for font size, night mode, sharing and opening the source link. Font size and night
 * mode are saved under the same preference keys the detail fragments read. After each change the
 * pager's adapter is re-set so the pages are built again with the new values, and the current page
 * is restored. Share and open-link act on the article at the pager's current position in the
 * shared list.
 */
package com.zalvavo.news977;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalvavo.news977.adapters.TodaysDetailNewsViewPagerAdapter;
import com.zalvavo.news977.models.DbHelper;
import com.zalvavo.news977.models.TodaysNewsModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TodaysNewsDetailNewsPagerActivity extends SherlockFragmentActivity {

	private List<TodaysNewsModel> newsModelList;
	private TextToSpeech tts;
	DbHelper dbHelper;

	private ViewPager detailPager;
	private TodaysDetailNewsViewPagerAdapter pagerAdapter;
	SharedPreferences prefs;
	String PREF = "pref";
	String NIGHT_MODE = "mode";
	String FONT_SIZE = "font";
	/**
	 * Allowed body sizes in sp, indexed by seek-bar position: progress 0 is 12 and progress 4 is
	 * 20, so the default 16 sits at progress 2.
	 */
	ArrayList<Integer> sizes = new ArrayList<Integer>();

	MenuItem nightMenu, favMenu;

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

		dbHelper = new DbHelper(getApplicationContext());

		// This is the same list object the list screen filled, so the "page" extra from its click
		// selects the tapped article.
		newsModelList = TodaysNewsActivity.newsLists;
		detailPager = (ViewPager) findViewById(R.id.news_pager);
		pagerAdapter = new TodaysDetailNewsViewPagerAdapter(
				getSupportFragmentManager(), newsModelList);
		detailPager.setAdapter(pagerAdapter);
		detailPager.setCurrentItem(getIntent().getExtras().getInt("page"));
		
		// Turns each page about its vertical axis by -30 degrees per page of offset: a page half
		// off to the right (position 0.5) turns -15 degrees, and the centred page turns 0. An
		// exception from setRotationY is ignored and leaves that page unrotated.
		detailPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				float rotation = -30 * position;

				try {
					page.setRotationY(rotation);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_todays_news, menu);

		nightMenu = menu.findItem(R.id.action_night);
		favMenu = menu.findItem(R.id.action_fav);

		// The icon reflects the stored mode here, and the night action below switches it again.
		if (prefs.getString(NIGHT_MODE, "false").equals("false")) {
			nightMenu.setIcon(R.drawable.ic_action_day_dark);
		} else {
			nightMenu.setIcon(R.drawable.ic_action_night_mode_dark);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		// Finishing plays the reverse of the animation used when the list opened this screen, as
		// onBackPressed does.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;

		case R.id.action_font:
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.font_dialog);
			dialog.setTitle("Set size!");
			dialog.setCancelable(true);

			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();

			// The dialog sits at the bottom at full display width with dimming cleared, so the
			// article stays visible while its size changes.
			wlp.gravity = Gravity.BOTTOM;
			wlp.width = getWindowManager().getDefaultDisplay().getWidth();
			wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(wlp);

			dialog.show();

			SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.size_seekbar);
			// A maximum of 4 gives five positions, one per entry in sizes; the starting position
			// is the index of the stored size, so 18 starts at 3.
			seekbar.setMax(4);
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
					// commit writes synchronously, so the rebuilt pages read the new size in
					// onCreateView; setting the adapter again returns the pager to its first page,
					// hence the position saved before it.
					prefs.edit()
					.putInt(FONT_SIZE, sizes.get(progress))
					.commit();
					int lastPosition = detailPager.getCurrentItem();
					pagerAdapter.notifyDataSetChanged();
					detailPager.setAdapter(pagerAdapter);
					detailPager.setCurrentItem(lastPosition);
				}
			});
			break;

		case R.id.action_night:
			// A missing key counts as "false", so the first tap turns night mode on; the fragment
			// compares against the same "true" string.
			if(prefs.getString(NIGHT_MODE, "false").equals("false")){
				prefs.edit()	
				.putString(NIGHT_MODE, "true")
				.commit();
				nightMenu.setIcon(R.drawable.ic_action_night_mode_dark);
			} else {
				prefs.edit()	
				.putString(NIGHT_MODE, "false")
				.commit();
				nightMenu.setIcon(R.drawable.ic_action_day_dark);
			}
			int lastPosition = detailPager.getCurrentItem();
			pagerAdapter.notifyDataSetChanged();
			detailPager.setAdapter(pagerAdapter);
			detailPager.setCurrentItem(lastPosition);
			break;

		case R.id.action_share:
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			
			// The chooser sends the stored body as it is, without the HTML-to-text step the
			// fragment applies.
			TodaysNewsModel currentNews = newsModelList.get(detailPager.getCurrentItem());
			i.putExtra(Intent.EXTRA_TITLE, currentNews.getTitle());
			i.putExtra(Intent.EXTRA_SUBJECT, "Sharing News977 News");
			i.putExtra(Intent.EXTRA_TEXT, currentNews.getBody());
			startActivity(Intent.createChooser(i, "Share News"));
			break;
			
		case R.id.action_open_link:
			// Any failure, such as a source that no installed app can open, is caught and reported
			// with a toast instead of ending the activity.
			try {
				TodaysNewsModel currentNews1 = newsModelList.get(detailPager.getCurrentItem());
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentNews1.getSource())) ;
				startActivity(browserIntent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
}
