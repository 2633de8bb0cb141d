/*
 * Shows one article from the "news" argument in a scroll view where pulling past the bottom closes
 * the hosting activity. onCreateView binds the views, fills them from the model, colours them with
 * one of two private theme methods chosen by the stored night-mode string, and then sizes the body
 * text from the stored font preference. Both settings are read only while the view is created, so
 * a change shows only when the view is rebuilt, which the pager activity forces by re-setting its
 * adapter.
 */
package com.zalvavo.news977;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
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
import com.zalvavo.news977.models.TodaysNewsModel;
import com.zalvavo.news977.utilities.VolleySingleton;

public class TodaysDetailNewsFragment extends SherlockFragment {

	TextView heading, subHeading, body, newsBy, date, category;
	View bottomView;
	NetworkImageView newsImage;
	LinearLayout bg;
	PullToRefreshScrollView scrollView;
	SharedPreferences prefs;
	/**
	 * Preference file name and keys; they must match the ones the pager activity writes font size
	 * and night mode under.
	 */
	String PREF = "pref";
	String NIGHT_MODE = "mode";
	String FONT_SIZE = "font";

	@SuppressLint("WrongViewCast")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail, null);
		prefs = getActivity().getSharedPreferences(PREF, Context.MODE_PRIVATE);

		heading = (TextView) view.findViewById(R.id.top_news_heading);
		subHeading = (TextView) view.findViewById(R.id.sub_news_heading);
		newsBy = (TextView) view.findViewById(R.id.news_by);
		body = (TextView) view.findViewById(R.id.body);
		date = (TextView) view.findViewById(R.id.news_date);
		category = (TextView) view.findViewById(R.id.news_category);
		bottomView = view.findViewById(R.id.bottom_line);
		bg = (LinearLayout) view.findViewById(R.id.background);

		newsImage = (NetworkImageView) view.findViewById(R.id.detail_news_image);

		scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollView1);
		// Only the pull from the bottom is enabled, and the labels present it as a close gesture;
		// onRefresh finishes the activity instead of loading anything.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.getLoadingLayoutProxy().setPullLabel("Close News");
		scrollView.getLoadingLayoutProxy().setReleaseLabel("Release to Close");
		scrollView.getLoadingLayoutProxy().setRefreshingLabel("Closing");
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				TodaysDetailNewsFragment.this.getActivity().finish();
			}
		});

		// The caller must put a serializable TodaysNewsModel under the "news" key before this view
		// is created.
		TodaysNewsModel news = (TodaysNewsModel) getArguments().getSerializable("news");
		heading.setText(news.getTitle());
		// The sub-heading and author line are not filled for this kind of news: one is hidden and
		// the other cleared, though both still get theme colours.
		subHeading.setVisibility(View.GONE);
		// Html.fromHtml parses the markup and toString drops its styling, so the body shows plain
		// text; trim removes whitespace and blank lines left around it.
		body.setText(Html.fromHtml(news.getBody()).toString().trim());
		newsBy.setText("");
		date.setText(news.getDate());
		category.setText(news.getCategory());
		// An empty image URL hides both the image and the divider under it so no blank gap is
		// left; otherwise Volley's shared image loader fetches the picture.
		if(news.getImageURL().length() == 0){
			newsImage.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			
		} else {
			newsImage.setImageUrl(news.getImageURL(), VolleySingleton.getInstance().getImageLoader());
		}

		// Night mode is stored as a string; anything other than "true", including a missing key,
		// selects the light theme.
		if(prefs.getString(NIGHT_MODE, "false").equals("true")){
			setDarkTheme();
		} else {
			setLightTheme();
		}

		// The size is in scaled pixels with a default of 16, and only the body uses it, so the
		// heading keeps its layout size.
		body.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt(FONT_SIZE, 16));

		return view;
	}

	/**
	 * Both theme methods colour the same nine targets, so applying one overwrites every colour the
	 * other set.
	 */
	private void setDarkTheme() {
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

	private void setLightTheme() {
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
