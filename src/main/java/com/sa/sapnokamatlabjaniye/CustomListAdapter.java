/*
 * Backs a list of strings by inflating a row for each position, setting the row's text from the
 * array and playing an entrance animation on the row every time it is bound.
 */
package com.sa.sapnokamatlabjaniye;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListAdapter extends ArrayAdapter
{
	Activity activity;
	private String[] itemname;
	Animation animation;

	/**
	 * The layout given to the superclass is never used for rows, because getView is overridden and
	 * inflates its own layout.
	 */
	public CustomListAdapter(Activity activity, String[] itemname) {
		super(activity, R.layout.list_row_layout, itemname);
		this.activity = activity;
		this.itemname = itemname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view;
		// A recycled row is reused as is, and only its text is replaced.
		if (convertView == null) {
			view = inflater.inflate(R.layout.mylist, parent, false);
		} else {
			view = convertView;
		}

		TextView tv = (TextView) view.findViewById(R.id.item);

		// The animation is loaded on every call, so each bind of a row, including a recycled row
		// while scrolling, replays the push-up effect.
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);

		tv.setText(itemname[position]);
      
		view.startAnimation(animation);
		
		return view;
	}


}
