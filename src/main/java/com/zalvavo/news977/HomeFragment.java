/*
 * Builds the home screen: a list of recent news whose header holds an auto-scrolling featured
 * pager, plus a breaking-news strip, an ad pager that stays hidden until ads arrive, and a
 * today's-news button. initializeAllJSONRequests builds four Volley requests once, and
 * getAllDataFromJSON queues them together. The news list is fetched in pages of `limit` items:
 * populateNewsListFromJson loads the first page and addNewsListFromJson adds later pages as the
 * user scrolls. Responses go into static lists on News977 and into its newsListHash under the key
 * that tap handlers pass as PASS_KEY. The featured and first-page responses are also cached as
 * JSON strings in the "pref" preferences.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalvavo.news977.adapters.AdViewFragmentPagerAdapter;
import com.zalvavo.news977.adapters.HomeViewPagerAdapter;
import com.zalvavo.news977.adapters.NewsListAdapter;
import com.zalvavo.news977.models.AdModel;
import com.zalvavo.news977.models.NewsModel;
import com.zalvavo.news977.utilities.Utilities;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class HomeFragment extends SherlockFragment implements
		OnRefreshListener {

	/**
	 * Preference keys for the cached raw responses; HomeViewPagerFragment reads FEATURED_JSON back
	 * when the static featured list can't supply its item.
	 */
	public static String FEATURED_JSON = "featured_json",
			RECENT_NEWS_JSON = "recent_news_json";

	/**
	 * Filled from scratch by getAllAds on each ad response; being static, it outlives this
	 * fragment instance.
	 */
	public static List<AdModel> allAds;

	/**
	 * Built once and queued again on every refresh; newsArrayRequest alone is replaced for each
	 * page fetched.
	 */
	private JsonArrayRequest featuredArraryRequest, breakingArraryRequest,
			newsArrayRequest;

	private JsonObjectRequest todaysNewsStateRequest;

	private JsonArrayRequest adArraryRequest;

	ListView newsListView;
	HomeViewPagerAdapter pagerAdapter;
	AdViewFragmentPagerAdapter adAdapter;
	ViewPager pager;
	ViewPager adViewPager;
	View headerView;

	LinearLayout breakingNewsHolder;

	/**
	 * loadingMore is true while a news page request is out, so the scroll listener won't queue a
	 * second one; moreData turns false after a failed page and stops paging until onPause or a
	 * refresh sets it back.
	 */
	private boolean loadingMore = false;
	boolean moreData = true;
	int currentOffset = 0;
	/**
	 * Page size: offsets run 0, 8, 16 and so on; currentOffset is that of the last page loaded.
	 */
	int limit = 8;

	TextView title, breakingTitleTV, recentNewsTV;

	ImageView todaysNews;

	/**
	 * NUM_PAGES bounds the featured auto-scroll index; it stays 3 unless set from the cached
	 * featured list size.
	 */
	int NUM_PAGES = 3, AD_COUNT = 3;
	/**
	 * Indexes of the next page each timer will show; the page-change listeners overwrite them with
	 * the selected page.
	 */
	int currentPage = 0, currentAdPage = 0;

	/**
	 * Milliseconds between automatic ad page turns.
	 */
	final int SCROLL_TIME = 3500;

	/**
	 * The auto-scroll timers of the featured and ad pagers; they stop with this view.
	 */
	Timer swipeTimer, adSwipeTimer;

	NewsListAdapter adapter;

	Animation fadeEffect;

	private PullToRefreshLayout mPullToRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, null);

		newsListView = (ListView) view.findViewById(R.id.news_listview);

		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setTitle("");

		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.home_header, null);

		fadeEffect = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);

		// The header takes list position 0, so every news row sits one position higher than its
		// index in News977.newsLists.
		newsListView.addHeaderView(headerView);

		recentNewsTV = (TextView) headerView
				.findViewById(R.id.recent_news_heading);

		breakingNewsHolder = (LinearLayout) view
				.findViewById(R.id.breaking_news_holder);

		breakingTitleTV = (TextView) view.findViewById(R.id.breaking_title);
		// Hidden until updateBreakingNews adds at least one item.
		breakingTitleTV.setVisibility(View.GONE);

		setNepaliText();

		mPullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.ptr_layout);

		// Pulling any child calls onRefreshStarted on this fragment.
		ActionBarPullToRefresh.from(getSherlockActivity())
				.allChildrenArePullable().listener(this)
				.setup(mPullToRefreshLayout);

		pager = (ViewPager) headerView.findViewById(R.id.pager);
		adViewPager = (ViewPager) view.findViewById(R.id.help_viewpager);
		// Shown only after an ad response parses; todaysNews stays hidden until the status request
		// answers "true".
		adViewPager.setVisibility(View.GONE);

		todaysNews = (ImageView) view.findViewById(R.id.today_news);
		todaysNews.setVisibility(View.GONE);

		todaysNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						TodaysNewsActivity.class);

				startActivity(intent);
			}
		});

		// Must run before getAllDataFromJSON, which queues these request objects.
		initializeAllJSONRequests();

		// A null static list means not everything has been loaded yet. Otherwise the cached lists
		// are shown at once and then refreshed.
		if (News977.featuredNewsLists == null || News977.newsLists == null) {
			// Set before the first page is asked for, so the scroll listener, which can fire while
			// the list holds only its header, doesn't ask for a later page first.
			loadingMore = true;

			populateNewsListFromJson(currentOffset, limit);

			getAllDataFromJSON();

			try {
				autoScrollViewPager();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				pagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(),
						News977.featuredNewsLists);

				// With five cached featured items, for example, the pager cycles through 0 to 4.
				NUM_PAGES = News977.featuredNewsLists.size();

				new setAdapterTask().execute();

				// The cached list shows at once; populateNewsListFromJson swaps in a new adapter
				// when the first page arrives.
				adapter = new NewsListAdapter(getActivity(),
						News977.newsLists);
				newsListView.setAdapter(adapter);

				if (News977.breakingNewsLists != null) {
					updateBreakingNews(News977.breakingNewsLists);
				}

				adapter.notifyDataSetChanged();

				loadingMore = true;

				populateNewsListFromJson(currentOffset, limit);

				getAllDataFromJSON();

				// FIRST_LOAD is read and cleared here, so this extra queueing happens once per
				// process.
				if (News977.FIRST_LOAD) {
					getAllDataFromJSON();
					News977.FIRST_LOAD = false;
				}

				try {
					autoScrollViewPager();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is shifted by one because of the list header
				Intent intent = new Intent(getActivity(),
						AllInOneDetailNewsPagerActivity.class);
				intent.putExtra("page", position - 1);
				// ALL_NEWS names the list the detail pager opens, and "page" is the row's index in
				// it.
				intent.putExtra(News977.PASS_KEY, News977.ALL_NEWS);

				startActivity(intent);

				getActivity().overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
			}

		});

		newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// load the next page once the end of the list is visible
				final int lastItem = firstVisibleItem + visibleItemCount;
				// totalItemCount counts the header: with firstVisibleItem 3, 6 visible and 9 in
				// total, lastItem is 9 and the next page is requested.
				if (lastItem == totalItemCount) {
					if (!loadingMore) {
						if (moreData && adapter != null) {
							// Only once the first page is in. The offset advances when the page
							// arrives; a failed page is asked for again after onPause resets
							// moreData.
							addNewsListFromJson(currentOffset + limit, limit);
						}
					}

				}

			}

		});

		return view;
	}

	/**
	 * Volley delivers these callbacks on the main thread. Each listener stores its data in News977
	 * before it touches views, so the data survives even when the view code throws after the
	 * fragment is gone.
	 */
	private void initializeAllJSONRequests() {
		// making featurednews request
		featuredArraryRequest = new JsonArrayRequest(
				News977.featuredNewsJsonUrlNep,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {

						// Replaces the static featured list and registers it under FEATURED_NEWS
						// for the detail pager.
						News977.featuredNewsLists = Utilities
								.getFeaturedListFromJSONArray(response);
						News977.newsListHash.put(News977.FEATURED_NEWS,
								News977.featuredNewsLists);

						try {
							// A fresh adapter for each response; setAdapterTask installs it on the
							// pager.
							pagerAdapter = new HomeViewPagerAdapter(
									getChildFragmentManager(),
									News977.featuredNewsLists);

							new setAdapterTask().execute();

							// caching answer
							SharedPreferences pref = getActivity()
									.getSharedPreferences("pref", Context.MODE_PRIVATE);
							// commit writes synchronously; the string is what
							// HomeViewPagerFragment parses when the static list is empty.
							pref.edit()
									.putString(FEATURED_JSON,
											response.toString()).commit();
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						try {
							// getActivity() returns null once the fragment is detached, so the
							// toast is guarded.
							Toast.makeText(getActivity(),
									"No Internet Connection", Toast.LENGTH_LONG)
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		breakingArraryRequest = new JsonArrayRequest(
				News977.breakingNewsJsonUrlNep,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {

						try {
							// A null result leaves the strip and the BREAKING_NEWS entry
							// untouched.
							News977.breakingNewsLists = Utilities
									.getListFromJSONArray(response);

							if (News977.breakingNewsLists != null) {
								News977.newsListHash.put(
										News977.BREAKING_NEWS,
										News977.breakingNewsLists);
								updateBreakingNews(News977.breakingNewsLists);

								try {
									// adapter is null until the first news page arrives; the catch
									// covers that case.
									adapter.notifyDataSetChanged();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		adArraryRequest = new JsonArrayRequest(News977.adJsonUrlNep,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {

						try {
							// Shown before parsing and hidden again if any ad object lacks id,
							// image or link.
							adViewPager.setVisibility(View.VISIBLE);

							getAllAds(response);

							adAdapter = new AdViewFragmentPagerAdapter(
									getChildFragmentManager(), allAds);
							new setAdAdapterTask().execute();

							// The scroll range is the number of ads; with 4 ads the pager cycles
							// through 0 to 3.
							autoScrollAdViewPager(response.length());

						} catch (JSONException e) {
							adViewPager.setVisibility(View.GONE);

							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		todaysNewsStateRequest = new JsonObjectRequest(
				News977.todaysNewsStateJsonUrlNep, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// Any status other than the string "true" hides the button; a missing
							// key throws and leaves its visibility as it was.
							if (response.getString("status").equals("true")) {

								todaysNews.setVisibility(View.VISIBLE);

							} else {

								todaysNews.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						todaysNews.setVisibility(View.GONE);

					}
				});

	}

	private void setNepaliText() {

		recentNewsTV.setText(getActivity().getResources().getString(
				R.string.recent_news_nep));
	}

	private void getAllDataFromJSON() {

		// The spinner is cleared only by the news page handlers, not by these four requests.
		mPullToRefreshLayout.setRefreshing(true);
		// get featured news
		VolleySingleton.getInstance().getRequestQueue().add(featuredArraryRequest);

		VolleySingleton.getInstance().getRequestQueue().add(breakingArraryRequest);

		VolleySingleton.getInstance().getRequestQueue().add(todaysNewsStateRequest);
		
		VolleySingleton.getInstance().getRequestQueue().add(adArraryRequest);
		
	}

	private void getAllAds(JSONArray response) throws JSONException {

		// A fresh list each time; an item missing a key throws after the earlier items were added,
		// leaving allAds partly filled.
		allAds = new ArrayList<AdModel>();
		for (int i = 0; i < response.length(); i++) {
			JSONObject jObj = response.getJSONObject(i);
			allAds.add(new AdModel(jObj.getString("id"), jObj
					.getString("image"), jObj.getString("link")));
		}
	}

	/**
	 * Rebuilds the strip from scratch. A tapped item opens the breaking list at that item.
	 */
	private void updateBreakingNews(List<NewsModel> newsListData) {

		try {
			breakingNewsHolder.removeAllViews();

			for (int i = 0; i < newsListData.size(); i++) {
				// Set inside the loop, so an empty list removes the items but leaves the title's
				// visibility unchanged.
				breakingTitleTV.setVisibility(View.VISIBLE);
				RelativeLayout news = (RelativeLayout) getActivity()
						.getLayoutInflater().inflate(
								R.layout.breaking_news_item, null);

				NewsModel newsModel = newsListData.get(i);
				// A final copy for the listener; it is the item's index in the breaking list, with
				// no header offset.
				final int page = i;

				title = (TextView) news.findViewById(R.id.news_title);
				title.setText(newsModel.getTitle());
				title.setSelected(true);

				breakingNewsHolder.addView(news);
				
				// Items with an empty body get no click listener; a null body throws, and the
				// catch hides the title.
				if (!newsModel.getBody().equals("")) {
					news.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									AllInOneDetailNewsPagerActivity.class);
							intent.putExtra("page", page);
							intent.putExtra(News977.PASS_KEY,
									News977.BREAKING_NEWS);
							startActivity(intent);

							getActivity().overridePendingTransition(
									R.anim.open_next, R.anim.close_main);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			breakingTitleTV.setVisibility(View.GONE);
		}

	}

	/**
	 * The parameters shadow the fields of the same name. The URL ends in "/offset/limit", such as
	 * "/0/8" for the first page. A successful answer replaces News977.newsLists with this page
	 * alone and installs a new adapter.
	 */
	private void populateNewsListFromJson(int currentOffset, int limit) {


		mPullToRefreshLayout.setRefreshing(true);
		newsArrayRequest = new JsonArrayRequest(News977.newsJsonUrlNep + "/"
				+ currentOffset + "/" + limit,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {

						News977.newsLists = Utilities
								.getListFromJSONArray(response);
						News977.newsListHash.put(News977.ALL_NEWS,
								News977.newsLists);

						adapter = new NewsListAdapter(getActivity(),
								News977.newsLists);

						newsListView.setAdapter(adapter);
						mPullToRefreshLayout.setRefreshComplete();
						loadingMore = false;

						// caching answer
						SharedPreferences pref = getActivity()
								.getSharedPreferences("pref", Context.MODE_PRIVATE);

						pref.edit().putString(RECENT_NEWS_JSON,
								response.toString()).commit();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Paging stops until onPause or a refresh sets moreData again; re-setting
						// the old adapter keeps whatever rows were already shown.
						moreData = false;

						loadingMore = false;
						mPullToRefreshLayout.setRefreshComplete();

						newsListView.setAdapter(adapter);
					}
				});

		VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);

	}

	/**
	 * Appends one page. The listener copies the requested offset into the field only on success:
	 * the field is 0, scrolling asks for 8, success makes it 8, and the next scroll asks for 16.
	 */
	private void addNewsListFromJson(int currentOffset, int limit) {

		mPullToRefreshLayout.setRefreshing(true);
		loadingMore = true;
		Toast.makeText(getActivity(), "Loading More News...", Toast.LENGTH_SHORT).show();

		newsArrayRequest = new JsonArrayRequest(News977.newsJsonUrlNep + "/"
				+ Integer.toString(currentOffset) + "/"
				+ Integer.toString(limit),
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						loadingMore = false;
						HomeFragment.this.currentOffset = currentOffset;
						List<NewsModel> newLists = Utilities
								.getListFromJSONArray(response);

						for (int i = 0; i < newLists.size(); i++) {
							// Appends in place to the static list, then re-registers it under
							// ALL_NEWS.
							News977.newsLists.add(newLists.get(i));
						}

						News977.newsListHash.put(News977.ALL_NEWS,
								News977.newsLists);
						adapter.notifyDataSetChanged();
						mPullToRefreshLayout.setRefreshComplete();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// The offset field keeps its old value, so the same page is asked for once
						// paging is allowed again.
						moreData = false;

						loadingMore = false;
						mPullToRefreshLayout.setRefreshComplete();
					}
				});

		VolleySingleton.getInstance().getRequestQueue().add(newsArrayRequest);

	}

	/**
	 * doInBackground does nothing; the task exists so that onPostExecute sets the pager adapter on
	 * the main thread after one pass through the task executor. The catch covers a view that is
	 * already gone.
	 */
	private class setAdapterTask extends AsyncTask<Void, Void, Void> {
		public setAdapterTask() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				pager.setAdapter(pagerAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same pattern as setAdapterTask, for the ad pager and adAdapter.
	 */
	private class setAdAdapterTask extends AsyncTask<Void, Void, Void> {
		public setAdAdapterTask() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				adViewPager.setAdapter(adAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * The Timer runs its task on a background thread, so each tick posts to a Handler created here
	 * on the main thread, where the pager may be changed. The first tick comes after 100 ms and
	 * the rest every 2000 ms. With NUM_PAGES 3, the pager shows 0, 1, 2 and then wraps to 0.
	 */
	private void autoScrollViewPager() {

		final Handler handler = new Handler();
		final Runnable update = new Runnable() {
			@Override
			public void run() {
				if (currentPage == NUM_PAGES) {
					currentPage = 0;
				}
				try {
					// Shows currentPage, then advances it for the next tick.
					pager.setCurrentItem(currentPage++, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		swipeTimer = new Timer();
		// schedule scrolling
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(update);
			}
		}, 100, 2000);
		
		// This listener fires whenever ViewPager has been swiped
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				// Records the selected page, so the next tick continues from there instead of from
				// the old index.
				currentPage = position;
			}
		});
	}

	@Override
	public void onRefreshStarted(View view) {

		// The existing comment inside explains why the reset runs in onPostExecute.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// On the UI thread, as the refresh layout's changes must be. A refresh restarts
				// paging from offset 0 and allows paging again.
				moreData = true;
				currentOffset = 0;
				populateNewsListFromJson(currentOffset, limit);
				getAllDataFromJSON();
}
		}.execute();

	}

	/**
	 * Same scheme as autoScrollViewPager, but the period is SCROLL_TIME and the wrap point is the
	 * ad count passed in.
	 */
	private void autoScrollAdViewPager(final int count) {

		final Handler handler = new Handler();
		final Runnable update = new Runnable() {
			@Override
			public void run() {
				if (currentAdPage == count) {
					currentAdPage = 0;
				}
				try {
					adViewPager.setCurrentItem(currentAdPage++, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		// Each ad response replaces the timer of the one before.
		if (adSwipeTimer != null) {
			adSwipeTimer.cancel();
		}
		adSwipeTimer = new Timer();
		// schedule scrolling
		adSwipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(update);
			}
		}, 100, SCROLL_TIME);
		// This listener fires whenever ViewPager has been swiped
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				currentAdPage = position;
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new view starts its own timers.
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}
		if (adSwipeTimer != null) {
			adSwipeTimer.cancel();
		}
	}

	@Override
	public void onDetach() {
		// The filter accepts every request, so all requests in the shared queue are cancelled, not
		// only this fragment's.
		super.onDetach();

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
		
		// Volley delivers no callback for a cancelled request, so the spinner is cleared here
		// rather than by a handler.
		mPullToRefreshLayout.setRefreshComplete();
		
		// Cancel all pending volley requests
		VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});

		// A cancelled page request never clears loadingMore or settles moreData, so both are reset
		// here to let paging resume.
		moreData = true;
		loadingMore = false;

	}

}
