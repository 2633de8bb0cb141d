/*
 * Renders NewsModel rows in the recent_news_item layout. Each row shows the title, the category, a
 * network image loaded through the shared Volley image loader, and a date shown as relative time
 * when it can be parsed. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.zalvavo.news977.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalvavo.news977.News977;
import com.zalvavo.news977.R;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends ArrayAdapter<NewsModel> {

	/**
	 * This is the same list handed to ArrayAdapter, and getView reads items through getItem rather
	 * than this field.
	 */
	List<NewsModel> newsLists;
	LayoutInflater inflater;
	Context context;

	public NewsListAdapter(Context context, List<NewsModel> newsLists) {
		super(context, R.layout.recent_news_item, newsLists);
		this.newsLists = newsLists;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recent_news_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.news_title);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.news_date);
			viewHolder.category = (TextView) convertView
					.findViewById(R.id.news_category);
			viewHolder.newsImage = (NetworkImageView) convertView
					.findViewById(R.id.recent_news_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NewsModel newsModel = getItem(pos);
		viewHolder.title.setText(newsModel.getTitle());
		try {
			// An empty or unreadable date-time falls back to the timeAdded text as stored.
			if (!newsModel.getDateTime().equals("")) {
				// The stored date-time is read as GMT by appending the zone to the string before
				// parsing it with the shared News977.dateSDF format.
				Date publishedDate = News977.dateSDF.parse(newsModel.getDateTime() + " GMT");
				long dateInMillis = publishedDate.getTime();
				// The time is shown relative to now, at minute resolution and with abbreviated
				// units. For example, a time 90 minutes back reads as one hour ago, and anything
				// under a minute reads as zero minutes.
				viewHolder.date.setText(DateUtils.getRelativeTimeSpanString(dateInMillis,
						new Date().getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
			} else {
				viewHolder.date.setText(newsModel.getTimeAdded());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			viewHolder.date.setText(newsModel.getTimeAdded());
		}
		viewHolder.category.setText(newsModel.getCategory());
		// Setting the URL on a recycled row replaces the earlier row's image request.
		viewHolder.newsImage.setImageUrl(newsModel.getImageURL(), VolleySingleton.getInstance()
                .getImageLoader());

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView category;
		NetworkImageView newsImage;
	}

}
