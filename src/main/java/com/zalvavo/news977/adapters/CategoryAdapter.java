/*
 * Backs a grid or list with the category names read once, at construction, from the category_list
 * string array resource. Each position's item is its name, and its id is the position itself.
 */
package com.zalvavo.news977.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvavo.news977.R;

public class CategoryAdapter extends BaseAdapter{

	private String[] categories;
	private LayoutInflater inflater;
	
	public CategoryAdapter(Context c) {
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		categories = c.getResources().getStringArray(R.array.category_list);
	}

	@Override
	public int getCount() {
		return categories.length;
	}

	@Override
	public Object getItem(int position) {
		return categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		Log.i("test", "yeta ayooo " + Integer.toString(pos));
		// A recycled row from convertView is reused as is and only a missing one is inflated, but
		// the title is set on both paths.
		if(view == null){
			view = inflater.inflate(R.layout.category_gridview, null);
		}
		TextView catTitle = (TextView) view.findViewById(R.id.cat_title);
		catTitle.setText(categories[pos]);
		return view;
	}

}
