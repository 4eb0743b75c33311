package com.news.pic.star;

import org.robolectric.internal.ClassTracker;
import org.robolectric.shadows.httpclient.Shadows;
import org.robolectric.util.inject.Supersedes;

/**
 * Lets shadows-httpclient 4.12.2, written for the older reset(), run under Robolectric 4.18.1, so
 * that FakeHttp answers DefaultHttpClient requests in tests.
 */
@Supersedes(Shadows.class)
public class HttpClientShadows extends Shadows {

	@Override
	public void reset(ClassTracker classTracker) {
		// The newer runner calls this overload, so it forwards to the older reset().
		reset();
	}

}
