/*
 * Shows the story categories listed in a string-array resource as an animated list. Tapping a
 * category picks the matching pair of title and story arrays, records the position in UtilData,
 * and passes the position and both arrays to SecondActivity before closing. The back button and
 * the system back both return to StartActivity, and the more button opens a store developer page.
 * A banner ad and an interstitial ad are loaded with the same request, and the interstitial is
 * shown as soon as it finishes loading.
 */
package com.sa.sapnokamatlabjaniye;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	ListView list;
	/**
	 * data holds the category names; title and desc are chosen on each click and leave as extras.
	 */
	private String[] data,title,desc;
	CustomListAdapter adapter;
	Button btnback,btnmore;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		final Resources localResources = getResources();
		// The pos checks below assume this array's order: position 0 loads the Animal arrays and
		// position 25 the last pair.
		data=localResources.getStringArray(R.array.SMSCategories);
		btnback=(Button)findViewById(R.id.btnback);
		btnmore=(Button)findViewById(R.id.btnmore);
		adapter=new CustomListAdapter(this, data);
		list=(ListView)findViewById(R.id.lView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// The position is stored in a shared static field as well as sent as the product
				// extra.
				UtilData.listview_pos = pos;
				// Each branch is checked on its own; a position outside 0 to 25 matches none, so
				// title and desc keep their previous values, or null on the first click.
				if (pos == 0) {
					title = localResources.getStringArray(R.array.AnimalTitle);
					desc = localResources.getStringArray(R.array.AnimalStories);
				}
				if (pos == 1) {
					title = localResources.getStringArray(R.array.BirdTitle);
					desc = localResources.getStringArray(R.array.BirdStories);
				}
				if (pos == 2) {
					title = localResources.getStringArray(R.array.BodyPartsTitle);
					desc = localResources.getStringArray(R.array.BodyPartsStories);
				}
				if (pos == 3) {
					title = localResources.getStringArray(R.array.BugTitle);
					desc = localResources.getStringArray(R.array.BugStories);
				}
				if (pos == 4) {
					title = localResources.getStringArray(R.array.BuildingTitle);
					desc = localResources.getStringArray(R.array.BuildingStories);
				}
				if (pos == 5) {
					title = localResources.getStringArray(R.array.CelebratationTitle);
					desc = localResources.getStringArray(R.array.CelebratationStories);
				}
				if (pos == 6) {
					title = localResources.getStringArray(R.array.DeathTitle);
					desc = localResources.getStringArray(R.array.DeathStories);
				}
				if (pos == 7) {
					title = localResources.getStringArray(R.array.DressTitle);
					desc = localResources.getStringArray(R.array.DressStories);
				}
				if (pos == 8) {
					title = localResources.getStringArray(R.array.FireTitle);
					desc = localResources.getStringArray(R.array.FireStories);
				}
				if (pos == 9) {
					title = localResources.getStringArray(R.array.FlowerTitle);
					desc = localResources.getStringArray(R.array.FlowerStories);
				}
				if (pos == 10) {
					title = localResources.getStringArray(R.array.FoodTitle);
					desc = localResources.getStringArray(R.array.FoodStories);
				}
				if (pos == 11) {
					title = localResources.getStringArray(R.array.HouseTitle);
					desc = localResources.getStringArray(R.array.HouseStories);
				}
				if (pos == 12) {
					title = localResources.getStringArray(R.array.JewelryTitle);
					desc = localResources.getStringArray(R.array.JewelryStories);
				}
				if (pos == 13) {
					title = localResources.getStringArray(R.array.MetalTitle);
					desc = localResources.getStringArray(R.array.MetalStories);
				}
				if (pos == 14) {
					title = localResources.getStringArray(R.array.MusicTitle);
					desc = localResources.getStringArray(R.array.MusicStories);
				}
				if (pos == 15) {
					title = localResources.getStringArray(R.array.NatureTitle);
					desc = localResources.getStringArray(R.array.NatureStories);
				}
				if (pos == 16) {
					title = localResources.getStringArray(R.array.OthersTitle);
					desc = localResources.getStringArray(R.array.OthersStories);
				}
				if (pos == 17) {
					title = localResources.getStringArray(R.array.PersonTitle);
					desc = localResources.getStringArray(R.array.PersonStories);
				}
				if (pos == 18) {
					title = localResources.getStringArray(R.array.PlaceTitle);
					desc = localResources.getStringArray(R.array.PlaceStories);
				}
				if (pos == 19) {
					title = localResources.getStringArray(R.array.ReligionTitle);
					desc = localResources.getStringArray(R.array.ReligionStories);
				}
				if (pos == 20) {
					title = localResources.getStringArray(R.array.TravelTitle);
					desc = localResources.getStringArray(R.array.TravelStories);
				}
				if (pos == 21) {
					title = localResources.getStringArray(R.array.VehicleTitle);
					desc = localResources.getStringArray(R.array.VehicleStories);
				}
				if (pos == 22) {
					title = localResources.getStringArray(R.array.WaterTitle);
					desc = localResources.getStringArray(R.array.WaterStories);
				}
				if (pos == 23) {
					title = localResources.getStringArray(R.array.WeaponTitle);
					desc = localResources.getStringArray(R.array.WeaponStories);
				}
				if (pos == 24) {
					title = localResources.getStringArray(R.array.WeatherTitle);
					desc = localResources.getStringArray(R.array.WeatherStories);
				}
				if (pos == 25) {
					title = localResources.getStringArray(R.array.HAtoAA_CharTitle);
					desc = localResources.getStringArray(R.array.HAtoAA_CharStories);
				}
				// SecondActivity gets the int product extra and two string arrays under title and
				// desc.
				Intent in = new Intent(MainActivity.this, SecondActivity.class);
				in.putExtra("product", pos);
				in.putExtra("title",title);
				in.putExtra("desc",desc);
				startActivity(in);
				// This screen is closed, so it is no longer on the back stack once SecondActivity
				// starts.
				finish();
			}
		});

		btnback.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The pressed image is set just before this screen is replaced by StartActivity.
				btnback.setBackgroundResource(R.drawable.back1);
				Intent in=new Intent(MainActivity.this,StartActivity.class);
				startActivity(in);
				finish();
			}
		});
		
		btnmore.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Opens the store page with a view intent; this activity stays open, so returning
				// lands here again.
				String url="https://play.google.com/store/apps/developer?id=Example+Apps";
				Uri uri = Uri.parse(url);
				Intent in=new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
			}
		});

		interstitial =new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdView adView = (AdView)this.findViewById(R.id.adView);
		// The emulator is registered as a test device, and the same request object serves both the
		// banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("")
		.build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);

		// Shows the interstitial as soon as it loads, so it appears over this screen without any
		// user action.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

	}
	/**
	 * After the default handling, StartActivity is started explicitly and this screen is closed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in=new Intent(MainActivity.this,StartActivity.class);
		startActivity(in);
		finish();
	}
	/**
	 * The isLoaded check means show is only called on an interstitial that is ready.
	 */
	public void displayInterstitial()
	{
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}

}
