/*
 * Builds each news detail page by hand for a ViewPager. instantiateItem inflates the news_detail
 * layout and fills heading, body, date and category from the NewsModel at that position. It
 * colours them by a night-mode preference and sizes the body text by a font preference, both read
 * from the "pref" shared preferences. The widgets are kept in fields that each instantiateItem
 * call overwrites, and setDarkTheme and setLightTheme colour whatever those fields hold, so they
 * must run after the fields are assigned in the same call.
 */
package com.zalvavo.news977.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvavo.news977.R;
import com.zalvavo.news977.models.NewsModel;

import java.util.List;

public class DetailViewPageAdapter extends PagerAdapter{

	LayoutInflater inflater;
	Context context;
	List<NewsModel> newsList;
	LinearLayout bg;
	TextView heading;
	TextView body;
	TextView date;
	TextView category;
	
	/**
	 * Holds the scroll view of the page built most recently, and older pages keep no reference
	 * here.
	 */
	PullToRefreshScrollView scrollView;
	
	SharedPreferences prefs;
	/**
	 * PREF names the shared-preference file, while NIGHT_MODE and FONT_SIZE are the keys read from
	 * it in instantiateItem.
	 */
	String PREF = "pref";
	String NIGHT_MODE  = "mode";
	String FONT_SIZE = "font";
	
	public DetailViewPageAdapter(Context context, List<NewsModel> newsList) {
		this.newsList = newsList;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((PullToRefreshScrollView) object);
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.news_detail, null);
		prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		heading = (TextView) view.findViewById(R.id.top_news_heading);
		body = (TextView) view.findViewById(R.id.body);
		date = (TextView) view.findViewById(R.id.news_date);
		category = (TextView) view.findViewById(R.id.news_category);
		bg = (LinearLayout) view.findViewById(R.id.background);
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollView1);
		// Only a pull from the bottom end brings up the loading layout, whose three labels are set
		// next.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.getLoadingLayoutProxy().setPullLabel("Close News");
		scrollView.getLoadingLayoutProxy().setReleaseLabel("Release to Close");
		scrollView.getLoadingLayoutProxy().setRefreshingLabel("Closing");
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
		NewsModel news = newsList.get(position);
		heading.setText(news.getTitle());
		body.setText(news.getBody());
		date.setText(news.getTimeAdded());
		category.setText(news.getCategory());
		
		// A missing value or the string "false" selects setLightTheme, and any other string selects
		// setDarkTheme.
		if(prefs.getString(NIGHT_MODE, "false").equals("false")){
			setLightTheme();
		}else{
			setDarkTheme();
		}
		// Size is in scaled pixels, so a stored 16 gives 16sp and grows with the system font
		// scale, and a missing value also gives 16.
		body.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt(FONT_SIZE, 16));
		((ViewPager) container).addView(view);
		return view;
	}

	
	/**
	 * Both theme methods colour the same widgets, heading background included, from two different
	 * colour sets, so a widget added to the page must be handled in both.
	 */
	private void setDarkTheme() {
		bg.setBackgroundColor(context.getResources().getColor(R.color.navigation_bg));
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.navigation_bg));
		heading.setTextColor(context.getResources().getColor(R.color.navigation_title));
		heading.setBackgroundColor(context.getResources().getColor(R.color.navigation_bg));
		body.setTextColor(context.getResources().getColor(R.color.navigation_list));
		date.setTextColor(context.getResources().getColor(R.color.navigation_list));
		category.setTextColor(context.getResources().getColor(R.color.navigation_list));
		
	}
	
	private void setLightTheme(){
		bg.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
		heading.setTextColor(context.getResources().getColor(R.color.head_text));
		heading.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
		body.setTextColor(context.getResources().getColor(R.color.body_text));
		date.setTextColor(context.getResources().getColor(R.color.body_text));
		category.setTextColor(context.getResources().getColor(R.color.body_text));
	}
	
	/**
	 * Detaching the view is the only cleanup, and the fields may still point at it until the next
	 * instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((PullToRefreshScrollView) object);
	}

}
