/*
 * Both the start button and the back key start their next screen with an explicit intent and then
 * finish this one, so neither path leaves the start screen behind on the back stack.
 */
package com.sa.sapnokamatlabjaniye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Start screen. The start button opens the category list, and back opens the exit screen.
 */
public class StartActivity extends Activity {

	Button btnstart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws when a window feature is
		// requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		btnstart=(Button)findViewById(R.id.btnstart);
		btnstart.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent in=new Intent(StartActivity.this,MainActivity.class);
				startActivity(in);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent in=new Intent(StartActivity.this,ExitActivity.class);
		startActivity(in);
		finish();
	}
}
