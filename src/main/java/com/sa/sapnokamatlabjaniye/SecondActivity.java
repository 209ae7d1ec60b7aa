/*
 * Reads two parallel string arrays and a category index from the launching intent. The category
 * name becomes the heading, and the titles go to the list adapter. The tap listener later indexes
 * both arrays with the row position it is given.
 */
package com.sa.sapnokamatlabjaniye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Titles screen for the category chosen in MainActivity. Tapping a title shows its story, which
 * sits at the same index of desc.
 */
public class SecondActivity extends Activity {

	ListView list;
	TextView heading;
	private String[] title,desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second);
		Intent in = getIntent();
		// A missing extra gives null. desc must be at least as long as title, or tapping a row
		// past the end of desc throws.
		title = in.getStringArrayExtra("title");
		desc = in.getStringArrayExtra("desc");
		heading=(TextView)findViewById(R.id.heading);
		// With no "product" extra the index is 0, the first category. For example, product 9 shows
		// "Flower"; an index outside SMSCategories throws.
		heading.setText(getResources().getStringArray(R.array.SMSCategories)[in.getIntExtra("product", 0)]);
		list=(ListView)findViewById(R.id.titles);
		list.setAdapter(new CustomListAdapter(this, title));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				new AlertDialog.Builder(SecondActivity.this)
				.setTitle(title[position])
				.setMessage(desc[position])
				.setPositiveButton(android.R.string.ok, null)
				.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity explicitly and finishes this screen, so back always lands on the
		// category list even if it is not on the back stack.
		Intent in=new Intent(SecondActivity.this,MainActivity.class);
		startActivity(in);
		finish();
	}
}
