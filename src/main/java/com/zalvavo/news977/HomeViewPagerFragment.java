/*
 * Renders one featured-news page of the home pager. It takes the item at the "page" argument from
 * News977.featuredNewsLists, or falls back to the JSON cached under HomeFragment.FEATURED_JSON,
 * then fills in the heading, title and network image. Tapping the page opens the detail pager at
 * the same index under FEATURED_NEWS.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.Utilities;
import com.zalvavo.news977.utilities.VolleySingleton;

import org.json.JSONArray;

public class HomeViewPagerFragment extends SherlockFragment {

	TextView title,featuredTV;
	NetworkImageView newsImage;
	NewsModel currentNews;
	int pos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.home_pager_fragment, null);
		// getArguments() must be non-null and should carry "page"; a missing key reads as 0.
		pos = getArguments().getInt("page");
		
		// When the static list is null or too short, the item is read from the cached
		// FEATURED_JSON instead. When neither holds it, the page stays empty.
		try {
			currentNews = News977.featuredNewsLists
					.get(pos);
		} catch (Exception e) {
			// fall back to the cached featured news
			SharedPreferences pref = getActivity().getSharedPreferences(
					"pref", Context.MODE_PRIVATE);
			// With no cached string, new JSONArray(null) throws, the inner catch runs and
			// currentNews stays null.
			String featuredJSONArrayString = pref.getString(HomeFragment.FEATURED_JSON,
					null);
		
			JSONArray featuredJsonArray;
			try {
				featuredJsonArray = new JSONArray(featuredJSONArrayString);
				currentNews = Utilities.getListFromJSONArray(featuredJsonArray).get(pos);
				// The original lookup error is printed only after the fallback succeeds.
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// With no item from either source, the page is returned blank and without a click
		// listener.
		if (currentNews == null) {
			return view;
		}

		title = (TextView) view.findViewById(R.id.cat_title);
		newsImage = (NetworkImageView) view.findViewById(R.id.header_image);
		featuredTV = (TextView) view.findViewById(R.id.pager_featured_heading);

		SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		// With no language stored, Nepali is assumed.
		boolean nepaliVersion = pref.getBoolean(MainActivity.isNepali, true);
		if (nepaliVersion) {
			// An empty item heading falls back to the Nepali "featured" string; the English
			// version always uses its fixed label.
			if (currentNews.getFeaturedHeading().equals("")) {
				featuredTV.setText(getActivity().getResources().getString(
						R.string.featured_nep));
			} else {
				featuredTV.setText(currentNews.getFeaturedHeading());
			}

		} else {
			featuredTV.setText(getActivity().getResources().getString(R.string.featured_eng));
		}

		title.setText(currentNews.getTitle());		
		newsImage.setImageUrl(currentNews.getImageURL(), VolleySingleton.getInstance().getImageLoader());

		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getActivity(),
						AllInOneDetailNewsPagerActivity.class);
				// The same index, so the detail pager opens on this item within the featured list.
				intent.putExtra("page", pos);
				intent.putExtra(News977.PASS_KEY, News977.FEATURED_NEWS);
				
				startActivity(intent);
				
				getActivity().overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
			}
		});

		return view;
	}

}
