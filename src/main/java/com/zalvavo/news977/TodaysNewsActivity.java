/*
 * Loads today's articles as a JSON array through Volley, lists them, and opens the pager activity
 * at the tapped position. The parsed list is kept in the static newsLists field, which the pager
 * activity reads directly, so the position sent in the "page" extra indexes the same objects.
 * getNewsFromJSON runs once from onCreate and again on each pull-to-refresh gesture; a successful
 * response replaces the shared list and the adapter, while a failed one leaves them as they were.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalvavo.news977.adapters.TodaysNewsListAdapter;
import com.zalvavo.news977.models.TodaysNewsJSONModel;
import com.zalvavo.news977.models.TodaysNewsModel;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class TodaysNewsActivity extends SherlockActivity implements OnRefreshListener{
	
	/**
	 * Shared with the pager activity, which takes this reference rather than a copy; it stays null
	 * until the first response is parsed.
	 */
	public static List<TodaysNewsModel> newsLists;
	TextView todaysDate;
	ListView todaysNewsList;
	TodaysNewsListAdapter adapter;
	private PullToRefreshLayout mPullToRefreshLayout;
	JsonArrayRequest newsRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.todays_news_activity);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle("आजको अखबार ");
		
		todaysDate = (TextView) findViewById(R.id.todays_date);
		todaysNewsList = (ListView) findViewById(R.id.todays_news_listview);
		
		// Now get the PullToRefreshLayout from our Activity's layout
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);

        // Any child of the layout can start the pull gesture, and this activity receives
        // onRefreshStarted for it.
        ActionBarPullToRefresh.from(this)
        .allChildrenArePullable()
        .listener(this)
        .setup(mPullToRefreshLayout);
        
        getNewsFromJSON();
		
		todaysNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Only the position travels in the intent; the pager looks the article up in
				// newsLists, so the list must not be replaced between the tap and the pager's
				// creation.
				Intent intent = new Intent(getApplicationContext(), TodaysNewsDetailNewsPagerActivity.class);
				intent.putExtra("page", pos);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
	}
	
	private void getNewsFromJSON() {
		
		// The indicator is switched on before queueing, and both the success and the error
		// listener switch it off, so either outcome ends it.
		mPullToRefreshLayout.setRefreshing(true);
		
		newsRequest = new JsonArrayRequest("http://newsportal.example/demo/json/today_news",
				new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				
				newsLists = new ArrayList<TodaysNewsModel>();
				
				// Each object needs all seven keys; a missing one throws JSONException, that
				// object is logged and skipped, and later items shift down, so three objects with
				// a broken second one give a list of two.
				for(int i = 0; i < response.length(); ++i){
					try {
						JSONObject object = response.getJSONObject(i);
						TodaysNewsModel model = new TodaysNewsModel(object.getString(TodaysNewsJSONModel.ID), 
								object.getString(TodaysNewsJSONModel.TITLE), 
								object.getString(TodaysNewsJSONModel.DESCRIPTION), 
								object.getString(TodaysNewsJSONModel.NEWS_LINK), 
								object.getString(TodaysNewsJSONModel.IMAGE_URL), 
								object.getString(TodaysNewsJSONModel.CATEGORY), 
								object.getString(TodaysNewsJSONModel.DATE));
						
						newsLists.add(model);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// A new adapter is built per response because it is tied to the new list object.
				adapter = new TodaysNewsListAdapter(getApplicationContext(), newsLists);
				todaysNewsList.setAdapter(adapter);
				// The header date comes from the first article only; an empty response leaves the
				// previous header text in place.
				if (!newsLists.isEmpty()) {
					todaysDate.setText("आजको मिति: " + newsLists.get(0).getDate());
				}
				mPullToRefreshLayout.setRefreshComplete();
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the indicator is cleared; the earlier list, adapter and header
				// stay on screen.
				mPullToRefreshLayout.setRefreshComplete();
				
			}
		});
		
		VolleySingleton.getInstance().getRequestQueue().add(newsRequest);
		
	}

	/**
	 * The AsyncTask does no background work; it only defers getNewsFromJSON to onPostExecute,
	 * which runs after the gesture callback has returned.
	 */
	@Override
	public void onRefreshStarted(View view) {
		
		// The request is queued on the UI thread, as the refresh layout's changes must be. Volley
		// delivers onResponse and onErrorResponse on the main thread too.
		new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                getNewsFromJSON();
           }
        }.execute();
		
	}
	
	/**
	 * Fills the shared list with two fixed articles and touches no view or adapter, so the screen
	 * changes only once an adapter is built from it.
	 */
	private void initialiseNewsLists() {
		newsLists = new ArrayList<TodaysNewsModel>();
		newsLists.add(new TodaysNewsModel("1", "सगरमाथा आरोहण सुचारु गर्न आग्रह", "पर्यटन तथा नागरिक उड्ययन मन्त्री भीमप्रसाद आचार्यले सगरमाथामा हिमपहिरो गएकै कारण हिमाल आरोहण नरोक्न आग्रह गरेका छन् ।\t", "OnlineKhabar", "http://www.onlinekhabar.com/wp-content/themes/onlinekhabar/thumb.php?src=http://www.onlinekhabar.com/wp-content/uploads/2014/04/bhim-acharya.jpeg&w=50px&h=50px&zc=1&q=100", "Politics", "Today"));
		newsLists.add(new TodaysNewsModel("2", "राप्रपा नेपालले निर्वाचन बहिष्कार गर्ने", "ठूला राजनीतिक दलले संबिधान सभामा बिभिन्न समितिको निर्वाचनको क्रममा संकीर्ण र निषेधको मानसिकता प्रदर्शन गरेको आरोप लगाउदै राप्रपा नेपालले आज हुने संबिधानसभाको समितिको निर्वाच बहिष्कार गर्ने भएको छ । पार्टीको आज बसेको संसदीय दलको वैठकले यस्तो निर्णय गरेको हो ।", "eKantipur", "http://www.ekantipur.com/image.php?image=http://www.ekantipur.com/uploads/ekantipur_nep/news/2014/gallery_04_25/kamal%20Thapa1_20140425120525.jpg&width=90&height=90&cropratio=1:1", "Politics", "Today"));
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Home finishes the activity, and the item is still passed on to the superclass
		// afterwards.
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}
}
