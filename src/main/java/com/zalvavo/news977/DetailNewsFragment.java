/*
 * Shows one news item, passed as a serialized NewsModel under "news" in the arguments.
 * onCreateView finds the views and fills in the heading, subheading, body, author, date, category
 * and image. It then applies a dark or light colour set and the body font size read from the
 * "pref" shared preferences. The scroll view is set up so that pulling up from its end finishes
 * the hosting activity instead of refreshing.
 */
package com.zalvavo.news977;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.text.ParseException;
import java.util.Date;

public class DetailNewsFragment extends SherlockFragment {
	TextView subHeading;
	TextView heading;
	TextView body;
	TextView date;
	TextView category;
	TextView newsBy;
	NetworkImageView newsImage;
	LinearLayout bg;
	PullToRefreshScrollView scrollView;
	SharedPreferences prefs;
	/**
	 * Preference file and keys. Night mode is stored as the string "true" or "false", and the font
	 * size as an int in sp.
	 */
	String PREF = "pref";
	String NIGHT_MODE = "mode";
	String FONT_SIZE = "font";
	View bottomView ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail,null);
		prefs = getActivity().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		
		// getting the views
		 heading = (TextView) view.findViewById(R.id.top_news_heading);
		 subHeading = (TextView) view.findViewById(R.id.sub_news_heading);
		 newsBy = (TextView) view.findViewById(R.id.news_by);
		 body = (TextView) view.findViewById(R.id.body);
		 date = (TextView) view.findViewById(R.id.news_date);
		 category = (TextView) view.findViewById(R.id.news_category);
		 bottomView = view.findViewById(R.id.bottom_line);
		 bg = (LinearLayout) view.findViewById(R.id.background);
		 newsImage = (NetworkImageView) view.findViewById(R.id.detail_news_image);
		 scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollView1);
		 
		 // pulling up from the end of the news closes it
		    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		    scrollView.getLoadingLayoutProxy().setPullLabel("Close News");
		    scrollView.getLoadingLayoutProxy().setReleaseLabel("Release to Close");
		    scrollView.getLoadingLayoutProxy().setRefreshingLabel("Closing");

		    // Finish the activity when the pull is released
		    scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		        @Override
		        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		        	getActivity().finish() ;
		        }
		    });
		 
		// The arguments must hold a NewsModel whose subheading, body, date and image URL are
		// non-null, since each is dereferenced directly.
		NewsModel news = (NewsModel) this.getArguments().getSerializable("news");
        heading.setText(news.getTitle());
        if (news.getSubHeading().length()>0) {
			// fromHtml parses the markup and toString drops the spans, so only trimmed plain text
			// is shown.
			subHeading.setText(Html.fromHtml(news.getSubHeading()).toString().trim());
			subHeading.setTypeface(null, Typeface.ITALIC);
		}else{
			// With no subheading its view is removed from layout rather than left as an empty gap.
			subHeading.setVisibility(View.GONE);
		}
        
        body.setText(Html.fromHtml(news.getBody()).toString().trim());
        
		newsBy.setText(news.getNewsBy());
		Date today = new Date();
		
		try {
			if (!news.getDateTime().equals("")) {
				// " GMT" is appended so dateSDF reads the stored time as UTC. The relative text is
				// then computed against now at minute resolution and in abbreviated form.
				Date publishedDate = News977.dateSDF.parse(news.getDateTime()+" GMT");
				long publishedDateInMillis = publishedDate.getTime();
				long todayInMillis = today.getTime();
				date.setText(DateUtils.getRelativeTimeSpanString(publishedDateInMillis, todayInMillis, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
				
			} else {
				// With no publish date, the raw added-time text is shown unformatted.
				date.setText(news.getTimeAdded());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		category.setText(news.getCategory());
		// An empty image URL hides both the image and the line under it.
		if(news.getImageURL().length() == 0){
			newsImage.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
		else{
		newsImage.setImageUrl(news.getImageURL(),VolleySingleton.getInstance().getImageLoader());
		}
		// A missing night-mode entry falls back to "false", giving the light theme.
		if(prefs.getString(NIGHT_MODE, "false").equals("true")){
			   setDarkTheme();
		   }
		   else{
			   setLightTheme();
		   }
		// The body defaults to 16 sp when no size is stored.
		body.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt(FONT_SIZE,16));
		return view;
	}
	/**
	 * setDarkTheme and setLightTheme colour the same set of views, so switching between them
	 * leaves no view with the other theme's colour.
	 */
	private void setDarkTheme(){
		bg.setBackgroundColor(getActivity().getResources().getColor(R.color.navigation_bg));
		scrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.navigation_bg));
		heading.setTextColor(getActivity().getResources().getColor(R.color.navigation_title));
		subHeading.setTextColor(getActivity().getResources().getColor(R.color.navigation_list));
		newsBy.setTextColor(getActivity().getResources().getColor(R.color.navigation_list));
		heading.setBackgroundColor(getActivity().getResources().getColor(R.color.navigation_bg));
		body.setTextColor(getActivity().getResources().getColor(R.color.navigation_list));
		date.setTextColor(getActivity().getResources().getColor(R.color.navigation_list));
		category.setTextColor(getActivity().getResources().getColor(R.color.navigation_list));
	}
	private void setLightTheme(){
		bg.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
		scrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
		heading.setTextColor(getActivity().getResources().getColor(R.color.head_text));
		heading.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
		subHeading.setTextColor(getActivity().getResources().getColor(R.color.body_text));
		newsBy.setTextColor(getActivity().getResources().getColor(R.color.body_text));
		body.setTextColor(getActivity().getResources().getColor(R.color.body_text));
		date.setTextColor(getActivity().getResources().getColor(R.color.body_text));
		category.setTextColor(getActivity().getResources().getColor(R.color.body_text));
	}
}
