/*
 * Shows one category's news as a list that loads in pages from a JSON endpoint, with
 * pull-to-refresh and more rows fetched on scroll. onCreateView either reuses the list cached in
 * News977.categoryNewsListHash under the category id or fetches the first page through
 * populateNewsListFromJson. Scrolling to the last row calls addNewsListFromJson, which appends the
 * next page to the same list and notifies the adapter. The fields loadingMore, moreData and
 * currentOffset are shared by these paths and by the Volley callbacks. They control when the
 * scroll listener may ask for another page. Refresh resets the offset to 0 and reloads; pause and
 * detach cancel every queued request.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CategoryNewsListFragment extends SherlockFragment implements OnRefreshListener {
	/**
	 * The list behind the adapter and in the shared hash; later pages are appended to this same
	 * object, so the cache and the adapter both see every row.
	 */
	List<NewsModel> currentCategoryList ;
	ListView newsListView;
	String id ;
	private JsonArrayRequest newsArrayRequest;
	NewsListAdapter adapter;
	/**
	 * True while a page request is pending. It is set before the first fetch so the scroll
	 * listener cannot ask for page two before page one has arrived.
	 */
	private boolean loadingMore = false;
	/**
	 * Cleared once a response's first object carries a status, or when the first page fails; while
	 * false, scrolling asks for nothing.
	 */
	boolean moreData = true ;
	/**
	 * Offset of the last page that arrived; the next request asks for currentOffset + limit.
	 */
	int currentOffset = 0 ;
	/**
	 * Page size. The offset of the last page loaded steps 0, 8, 16, ... as the user reaches the
	 * bottom.
	 */
	int limit = 8 ;
 	private PullToRefreshLayout mPullToRefreshLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_news_list,null) ;
		newsListView = (ListView) view.findViewById(R.id.news_listview);
		
		// The arguments must hold "id" and "name"; the id builds the request URL and is the cache
		// key.
		id = getArguments().getString("id");
		
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(getArguments().getString("name"));
		
		mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);

		ActionBarPullToRefresh.from(getSherlockActivity())
	        .allChildrenArePullable()
	        .listener(this)
	        .setup(mPullToRefreshLayout);
		
		loadingMore = true ;
		if(News977.categoryNewsListHash.get(id) == null){
			populateNewsListFromJson(currentOffset, limit);
		}
		else{
			currentCategoryList = News977.categoryNewsListHash.get(id);
			adapter = new NewsListAdapter(getActivity(), currentCategoryList);
			newsListView.setAdapter(adapter);
			// Nothing is loading, and the next page starts after the cached rows.
			loadingMore = false ;
			// Example: 16 cached rows with limit 8 give offset 8, so the next scroll requests
			// offset 16.
			currentOffset = currentCategoryList.size() - limit ;
		}
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				Intent intent = new Intent(getActivity(),CategoryDetailNewsPagerActivity.class);
				intent.putExtra("page", pos);
				// Passes the fragment's category id; the click parameter named id shadows it,
				// hence the qualified this.
				intent.putExtra(News977.PASS_KEY,CategoryNewsListFragment.this.id);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			
		});
		newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with first visible row 5, 3 rows visible and 8 rows loaded, 5 + 3 == 8,
				// so the next page is requested at offset 8. It needs the first page to be in, and
				// the offset advances only when the page arrives.
				int lastInScreen = firstVisibleItem + visibleItemCount;
		        if((lastInScreen==totalItemCount) && !loadingMore && moreData && currentCategoryList != null){
		        	addNewsListFromJson(currentOffset + limit, limit);
		        }
			}
		});
			return view ;
	}
	/**
	 * Requests base/id/offset/limit. A news array replaces the list, the cache entry and the
	 * adapter; a network error shows an empty list and a toast and stops paging.
	 */
	private void populateNewsListFromJson(int offset, int limit) {
		mPullToRefreshLayout.setRefreshing(true);
		newsArrayRequest = new JsonArrayRequest(News977.categoryNewsJsonUrlNep + "/"+ id+"/"+offset+"/"+limit,new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				// A status object marks the end of the data; a news array has no "status" and lands in the catch
				try {
					// On an empty array getJSONObject(0) throws JSONException too, so an empty
					// page becomes an empty list with moreData true.
					if(response.getJSONObject(0).getString("status").equals("0")){
						moreData = false ;
					}
				} catch (JSONException e) {
					moreData = true ;
					currentCategoryList = Utilities.getListFromJSONArray(response);
					News977.categoryNewsListHash.put(id, currentCategoryList);
					adapter = new NewsListAdapter(getActivity(), currentCategoryList);
					newsListView.setAdapter(adapter);
					loadingMore = false ;
				}
				mPullToRefreshLayout.setRefreshComplete();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// After a failed first page, paging stays off until a later successful load sets
				// moreData again.
				moreData = false ;
				loadingMore = false ;
				mPullToRefreshLayout.setRefreshComplete();
				List<NewsModel> emptyNews = new ArrayList<NewsModel>();
				adapter = new NewsListAdapter(getActivity(), emptyNews);
				newsListView.setAdapter(adapter);
				Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
			}
		});
		VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);
	}
	/**
	 * Marks loading before queueing, so further onScroll calls do nothing until a callback clears
	 * the flag.
	 */
	private void addNewsListFromJson(int offset, int limit) {
		mPullToRefreshLayout.setRefreshing(true);
		Toast.makeText(getActivity(), "Loading More News...", Toast.LENGTH_SHORT).show();
		loadingMore = true ;
		newsArrayRequest = new JsonArrayRequest(News977.categoryNewsJsonUrlNep + "/"+ id+"/"+Integer.toString(offset)+"/"+Integer.toString(limit),new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				try{
					// Cleared before the check, so any first object with a readable status ends
					// paging whatever its value; only a news array reaches the catch and sets it
					// back.
					moreData = false ;
					if(response.getJSONObject(0).getString("status").equals("0")){
						moreData = false ;
					}
				}catch (JSONException e1) {
					moreData = true ;
					// The offset advances only on a successful page, so a failed page is asked for
					// again at the same offset on the next scroll.
					currentOffset = offset ;
					List<NewsModel> newLists = Utilities.getListFromJSONArray(response);
					for(int i=0; i< newLists.size() ;i++){
						currentCategoryList.add(newLists.get(i));
					}
					News977.categoryNewsListHash.put(id, currentCategoryList);
					// Rows are appended in place, so notifying the existing adapter is enough and
					// no new adapter is created.
					adapter.notifyDataSetChanged();
			  	}
				loadingMore = false ;
					mPullToRefreshLayout.setRefreshComplete();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Offset and moreData stay as they were, so reaching the bottom again retries the
				// same page.
				loadingMore = false ;
				mPullToRefreshLayout.setRefreshComplete();
			}
		});
		VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);
	}
	@Override
	public void onRefreshStarted(View view) {
	    // Refresh restarts at offset 0 and reloads the first page, on the UI thread, as the refresh
	    // layout's changes must be. Volley delivers the callbacks on the main thread too.
	    new AsyncTask<Void, Void, Void>() {

	        @Override
	        protected Void doInBackground(Void... params) {
	         return null;
	       }

	        @Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	           currentOffset = 0 ;
			   populateNewsListFromJson(currentOffset, limit);
	        }

	    }.execute();

	}
	@Override
	public void onDetach() {
		super.onDetach();
		// The filter accepts every request, so all requests in the shared queue are cancelled, not
		// only this fragment's.
		VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			
			@Override
			public boolean apply(Request<?> arg0) {
				return true;
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		// Stops the refresh indicator, then cancels all queued requests, including other screens'
		// requests. A cancelled page calls back nothing, so the next scroll may ask again.
		mPullToRefreshLayout.setRefreshComplete();
		VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			
			@Override
			public boolean apply(Request<?> arg0) {
				return true;
			}
		});
		loadingMore = false ;
	}
}
