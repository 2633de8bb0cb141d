/*
 * Shows each NewsCategory's name in a navi_cat_each row and relies on ArrayAdapter for storage,
 * count and getItem. Rows are recycled through a ViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.zalvavo.news977.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvavo.news977.R;
import com.zalvavo.news977.models.NewsCategory;

import java.util.List;

public class NaviCatListAdapter extends ArrayAdapter<NewsCategory> {

	/**
	 * The inflater is static, so it is shared by all instances and replaced by whichever adapter
	 * was built last.
	 */
	private static LayoutInflater inflater = null;
	Context c;

	public NaviCatListAdapter(Context context, List<NewsCategory> objects) {
		super(context, R.layout.navi_cat_each, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			v = inflater.inflate(R.layout.navi_cat_each, null);
			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(R.id.title);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		NewsCategory category = getItem(pos);
		holder.title.setText(category.getName());
		return v;
	}

	class ViewHolder {
		TextView title;
	}

}
