/*
 * Runs the exit screen: the exit image closes it and the cancel image goes back to StartActivity,
 * while a background task fetches a list of ads. When a network is up, the task posts the app name
 * to an ad service and fills the fields jsonArray, noofads and the parallel title, image, link and
 * rating arrays. onPostExecute then reads those same fields on the UI thread and builds at most
 * six ListItems through getListData. The adapter and click handling are attached only if the first
 * element reports success. Tapping a row or its install button opens that ad's link with a
 * browsable view intent.
 */
package com.sa.sapnokamatlabjaniye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class ExitActivity extends Activity {

	/**
	 * Key of the status flag, read from the first element of the response.
	 */
	private static final String TAG_SUCCESS = "success";
	JSONArrayParser jsonParser = new JSONArrayParser();
	/**
	 * Service endpoint that receives the POST with the app name.
	 */
	private static String url_parts="http://ads.example/service/image_fetch_exit.php";
	JSONArray jsonArray;
	/**
	 * Count of parsed ads, set only when the response is non-empty, so getListData builds nothing
	 * while it is still 0.
	 */
	int noofads;
	ArrayList<HashMap<String, String>> mylist;
	/**
	 * Parallel arrays where index i describes the i-th ad of the response; the background task
	 * writes them and getListData and the row click handler read them.
	 */
	String[] url,imageurl,title;
	ImageView btnexit,btncancel;
	String[] ratingurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom);
		listView = (ListView) findViewById(R.id.listview1);
		btncancel=(ImageView) findViewById(R.id.btncancel);
		btnexit=(ImageView) findViewById(R.id.btnexit);
		btnexit.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				btnexit.setImageResource(R.drawable.exit1);
				finish();
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				btncancel.setImageResource(R.drawable.cancel1);
				Intent in=new Intent(ExitActivity.this,StartActivity.class);
				startActivity(in);
				finish();
			}
		});
		// The task is only started when a connection exists; otherwise the list stays without an
		// adapter.
		if(hasConnection(getApplicationContext())){
			new get_ads().execute();
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        
	        return false; // <--- This will disable the back button.
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks Wi-Fi first, then mobile, then the active network, and returns true at the first one
	 * that is connected and false if none is.
	 */
	public static boolean hasConnection(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}
		return false;
	}

	class get_ads extends AsyncTask<String, String, String> {
		/**
		 * Read when the task is constructed, which happens in onCreate on the UI thread.
		 */
		String app_name=getResources().getString(R.string.app_name);

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> param =new ArrayList<NameValuePair>();
			// Connectivity is checked again because it can change between execute and the
			// background run; if it is gone, none of the fields are touched.
			if(hasConnection(getApplicationContext())){		
				param.add(new BasicNameValuePair("app_name",app_name));
				// The result is kept in a field so that onPostExecute can test the success flag on
				// it.
				jsonArray = jsonParser.makeHttpRequest(url_parts, "POST", param);
				try {
					mylist = new ArrayList<HashMap<String, String>>();

					// The arrays are sized to the whole response, so nine ads give arrays of
					// length 9 even though only six rows are shown.
					title=new String[jsonArray.length()];	
					imageurl=new String[jsonArray.length()];	
					url=new String[jsonArray.length()];
					ratingurl=new String[jsonArray.length()];

					if(jsonArray.length()>0){
						noofads=jsonArray.length();

						for(int i=0; i<jsonArray.length(); i++) {

							// optString does not throw when a key is missing, so a partial ad
							// still fills every array slot; a missing image path or rating is
							// null, which Picasso shows as no image.
							title[i]=jsonArray.getJSONObject(i).optString("title");
							imageurl[i]=jsonArray.getJSONObject(i).optString("imgpath", null);
							url[i]=jsonArray.getJSONObject(i).optString("url");
							ratingurl[i]=jsonArray.getJSONObject(i).optString("rating", null);
						}	    	
					}

				}catch (JSONException e)  {
					e.printStackTrace();
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The list is built before the success check, from whatever the background run left in
			// the fields.
			ArrayList<ListItem> listData=getListData();
			try {
				// The status flag is read from the first array element, when the background run
				// fetched an array. The adapter and click handler are attached only when it equals 1.
				if (jsonArray != null && jsonArray.getJSONObject(0).getInt(TAG_SUCCESS)==1) {	
					// Row views are inflated with the activity inside the adapter, so the
					// application context passed here only creates the adapter's unused inflater.
					listView.setAdapter(new CustomListAdsExitAdapter(getApplicationContext(),listData));	
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The list position indexes the url array directly; this holds because
							// getListData copies the first entries in order, so row i is ad i.
							String appslink= url[position];
							Uri uri = Uri.parse(appslink);
							Intent in=new Intent(Intent.ACTION_VIEW, uri);
							in.addCategory(Intent.CATEGORY_BROWSABLE);
							// Clearing the component and selector leaves the system to resolve the
							// intent by action, category and URI alone.
							in.setComponent(null);
							in.setSelector(null);
							startActivity(in);
						}
					});
				}
			}catch (JSONException e) {	e.printStackTrace(); }

		}

	}

	/**
	 * Adapter over the ListItems built by getListData; the item id is simply the position.
	 */
	public class CustomListAdsExitAdapter extends BaseAdapter {
		private ArrayList<ListItem> listData;
		private LayoutInflater layoutInflater;

		public CustomListAdsExitAdapter(Context context, ArrayList<ListItem> listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A fresh row is inflated on every call, and the recycled convertView is ignored.
			View view = LayoutInflater.from(ExitActivity.this).inflate(R.layout.list_row_exitlayout, null);
			TextView headlineView = (TextView) view.findViewById(R.id.title);
			ImageView ratingView=(ImageView)view.findViewById(R.id.rating);
			Button btninstall=(Button)view.findViewById(R.id.btninstall);
			ImageView imageView = (ImageView) view.findViewById(R.id.thumbImage);
			ListItem item = listData.get(position);

			headlineView.setText(item.getHeadline());
			// Picasso loads the ad image and the rating image asynchronously into their views.
			Picasso.with(ExitActivity.this).load(item.getImageUrl()).into(imageView);
			Picasso.with(ExitActivity.this).load(item.getRatingUrl()).into(ratingView);
			// The listener captures this row's item, so each install button opens its own ad's
			// link.
			btninstall.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					String url = item.getLink();
					Uri uri = Uri.parse(url);
					Intent in=new Intent(Intent.ACTION_VIEW, uri);
					in.addCategory(Intent.CATEGORY_BROWSABLE);
					in.setComponent(null);
					in.setSelector(null);
					startActivity (in);
				}
			});

			return view;
		}
	}
	/**
	 * Copies the first min(6, noofads) ads into ListItems; for example, noofads 9 gives 6 items, 3
	 * gives 3, and 0 gives an empty list.
	 */
	private ArrayList<ListItem> getListData() {
		ArrayList<ListItem> listData = new ArrayList<ListItem>();
		
		// at most six ads, and never more than were received
		for(int i=0; i<6 && i<noofads; i++){
			ListItem item = new ListItem();

			item.setImageUrl(imageurl[i]);
			item.setHeadline(title[i]);
			item.setLink(url[i]);
			item.setRatingUrl(ratingurl[i]);
			// Every item gets the same fixed date text.
			item.setDate("May 26, 2013, 13:35");
			listData.add(item);
		}
		return listData;
	}

	/**
	 * Set in onCreate and read later by onPostExecute to attach the adapter.
	 */
	ListView listView;


}
