/*
 * Shows the all-news list and pages it in from the server with "/offset/limit" requests, with
 * pull-to-refresh. The list lives in the static News977.newsLists, so a later visit reuses it
 * without a request. The flags loadingMore and moreData decide whether scrolling may request the
 * next page. currentOffset records the last page that arrived. A failed first load adds a
 * no-connection footer. Pausing or detaching cancels every queued request and resets the paging
 * flags.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalvavo.news977.adapters.NewsListAdapter;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.Utilities;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.util.List;

import org.json.JSONArray;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NewsListFragment extends SherlockFragment implements OnRefreshListener {

	ListView newsListView;
	NewsListAdapter adapter;
	private PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * True while a request is in flight. onScroll fires repeatedly at the end of the list, and
	 * this stops it queuing duplicate pages.
	 */
	private boolean loadingMore = false;
	private JsonArrayRequest newsArrayRequest;
	/**
	 * Added when the first page fails, and removed by the next successful first-page load.
	 */
	View footerView;
	boolean moreData = true;
	
	/**
	 * Pages are requested as ".../offset/limit", for example "/0/8", then "/8/8", then "/16/8".
	 * currentOffset is the offset of the last page loaded.
	 */
	int currentOffset = 0;
	int limit = 8;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_news_list,null);
		newsListView = (ListView) view.findViewById(R.id.news_listview);
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(getResources().getString(R.string.all_news_nep));
		 
		footerView = getActivity().getLayoutInflater().inflate(R.layout.no_internet_footer, null);
		mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
		// A pull on any child starts onRefreshStarted.
		ActionBarPullToRefresh.from(getSherlockActivity())
				.allChildrenArePullable()
				.listener(this)
				.setup(mPullToRefreshLayout);
		
		// Null means neither startup restore nor an earlier load produced a list. loadingMore is
		// set first so scrolling cannot page before the first page arrives.
		if(News977.newsLists == null) {
		 loadingMore = true;
		  populateNewsListFromJson(currentOffset,limit);
		  
		}
		else {
		adapter = new NewsListAdapter(getActivity(), News977.newsLists);
		newsListView.setAdapter(adapter);
		}
		
		
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent intent = new Intent(getActivity(),AllInOneDetailNewsPagerActivity.class);
				// Sends the clicked position, and the ALL_NEWS key under PASS_KEY, naming the
				// newsListHash entry this fragment keeps current.
				intent.putExtra("page", pos);
				intent.putExtra(News977.PASS_KEY,News977.ALL_NEWS);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
		
		newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 5 plus visibleItemCount 3 is 8, which equals a
				// totalItemCount of 8, so the end is on screen.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				
				// load the next page once the end of the list is visible and the first page is in
				 if((lastInScreen == totalItemCount) && !loadingMore && moreData && adapter != null) {
					// The offset advances only when the page arrives. On failure moreData becomes
					// false, which stops paging until a refresh or onPause resets it.
					addNewsListFromJson(currentOffset + limit, limit);
				}
			}
		});
		return view;
	}
	
	
	/**
	 * Loads the first page and replaces the shared list and the adapter. It is used by the first
	 * load and by refresh.
	 */
	private void populateNewsListFromJson(int offset,int limit) {
		// server request call
	  mPullToRefreshLayout.setRefreshing(true);
		 newsArrayRequest = new JsonArrayRequest(News977.newsJsonUrlNep+"/"+ offset+"/"+limit,
				 new Response.Listener<JSONArray>() {
			 	@Override
			 	public void onResponse(JSONArray response) {
			 		// Removing a footer that was never added does nothing, so this runs on every
			 		// success.
			 		newsListView.removeFooterView(footerView);
			 		News977.newsLists = Utilities.getListFromJSONArray(response);
			 		News977.newsListHash.put(News977.ALL_NEWS, News977.newsLists);
			 		adapter = new NewsListAdapter(getActivity(), News977.newsLists);
					newsListView.setAdapter(adapter);	
			 		mPullToRefreshLayout.setRefreshComplete();
			 		loadingMore = false;
			 	}
		 		}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						moreData = false;
						loadingMore = false;
						mPullToRefreshLayout.setRefreshComplete();
						newsListView.addFooterView(footerView);
						// Setting the adapter again after addFooterView makes the list show the
						// footer; older platforms only show footers added before setAdapter.
						newsListView.setAdapter(adapter);
					}
					
				});
		 VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);
		
	}
	
	/**
	 * The parameter currentOffset hides the field. The field is set only on success: a field of 0
	 * requests offset 8, and the field becomes 8 only when that page arrives.
	 */
	private void addNewsListFromJson(int currentOffset, int limit) {
		mPullToRefreshLayout.setRefreshing(true);
		Toast.makeText(getActivity(), "Loading More News...", Toast.LENGTH_SHORT).show();
		// Set before queuing, so onScroll calls made while the request is pending skip paging.
		loadingMore = true;
		
		 newsArrayRequest = new JsonArrayRequest(News977.newsJsonUrlNep+"/"+ Integer.toString(currentOffset)+"/"+Integer.toString(limit),
				 new Response.Listener<JSONArray>() {
			 	@Override
			 	public void onResponse(JSONArray response) {
			 		loadingMore = false;
			 		NewsListFragment.this.currentOffset = currentOffset;
			 		List<NewsModel> newLists = Utilities.getListFromJSONArray(response);
			 		// Appends in place to the list the adapter was built on, so
			 		// notifyDataSetChanged is enough to show the new rows. An empty page adds
			 		// nothing, but the offset still advances.
			 		for(int i = 0; i < newLists.size(); i++) {
			 			News977.newsLists.add(newLists.get(i));
			 		}
			 		News977.newsListHash.put(News977.ALL_NEWS, News977.newsLists);
			 		adapter.notifyDataSetChanged();
			 		mPullToRefreshLayout.setRefreshComplete();
					
			 	}
		 		}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Rows loaded so far remain; only further paging stops.
						moreData = false;
						loadingMore = false;
						mPullToRefreshLayout.setRefreshComplete();
					}
					
				});
		 VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);	
	}


	public void onRefreshStarted(View view) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			
			protected Void doInBackground(Void... params) {
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// On the UI thread, as the refresh layout's changes must be. A refresh re-enables
				// paging and restarts at offset 0.
				moreData = true;
				// Refresh drops the appended pages, because populateNewsListFromJson replaces the
				// whole list.
				currentOffset = 0;
				populateNewsListFromJson(currentOffset,limit);
			}
		};
		task.execute();
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// The filter accepts every request, so requests queued by other screens on the shared
		// queue are cancelled too.
		VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {				
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelled Volley requests deliver no callback, so the spinner is stopped here.
		mPullToRefreshLayout.setRefreshComplete();
		
		VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {				
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		
		// Resets the flags no callback will now clear, so paging works again after resume.
		moreData = true;
		loadingMore = false;
	}
	
}
