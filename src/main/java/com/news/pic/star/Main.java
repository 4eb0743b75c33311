/*
 * Supplies the Guohe ad key through the SearchView initguohe hook.
 */
package com.news.pic.star;

import com.guohead.sdk.GuoheAdManager;
import com.news.emotion.SearchView;

public class Main extends SearchView {

	@Override
	public void initguohe() {
		GuoheAdManager.init("YOUR_GUOHE_APP_KEY");
	}

}
