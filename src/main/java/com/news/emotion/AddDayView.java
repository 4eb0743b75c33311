package com.news.emotion;

import android.os.Bundle;

/**
 * The add screen: DealDayView's form.
 */
public class AddDayView extends DealDayView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, which Android requires before any view work.
		initLayout();
	}

}
