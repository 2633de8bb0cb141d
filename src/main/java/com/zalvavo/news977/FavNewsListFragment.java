/*
 * Lists the news saved as favourites. Each view creation reads them from DbHelper and publishes
 * the list in News977.newsListHash under FAV_NEWS. A tap opens AllInOneDetailNewsPagerActivity at
 * the tapped position with that key.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.zalvavo.news977.adapters.NewsListAdapter;
import com.zalvavo.news977.models.DbHelper;
import com.zalvavo.news977.models.NewsModel;

import java.util.List;

public class FavNewsListFragment extends SherlockFragment {
	ListView newsListView;
	/**
	 * Static, so the last loaded favourites stay reachable from other classes after this view is
	 * gone.
	 */
	public static List<NewsModel> newsList ;
	NewsListAdapter adapter ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_news_list,null);
		newsListView = (ListView) view.findViewById(R.id.news_listview);
		DbHelper db = new DbHelper(getActivity());
		newsList = db.getAllFavoriteNews();
		// The detail pager reads the list it opens from the shared hash.
		News977.newsListHash.put(News977.FAV_NEWS, newsList);
		// The database is closed once the list is read; from then on the list lives only in
		// memory.
		db.close();
		adapter = new NewsListAdapter(getActivity(), newsList);
		newsListView.setAdapter(adapter);
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(this.getResources().getString(R.string.favorite_nep));
		
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				Intent intent = new Intent(getActivity(),AllInOneDetailNewsPagerActivity.class);
				// The row position indexes the same list that was put in the hash, so the pager
				// opens the tapped item.
				intent.putExtra("page", pos);
				intent.putExtra(News977.PASS_KEY,News977.FAV_NEWS);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
		
		return view;

	}

}
