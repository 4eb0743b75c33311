package com.news.emotion;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvivel.data.DateTools;

/**
 * The index screen. It shows today's date and calls initguohe() when it starts.
 */
public class SearchView extends MainMenuView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView today = new TextView(this);
		today.setText(DateTools.getNowMonDate(this));
		setContentView(today);
		// Called last, after the view is set, so an override sees a built screen.
		initguohe();
	}

	/**
	 * Hook for the ad SDK's key; Main overrides it.
	 */
	public void initguohe() {
	}

	@Override
	public void initList() {
	}

}
