/*
 * Starts the index screen, checks that it handed its key to the ad manager, then selects each menu
 * item in turn and checks that it starts the matching screen and that this screen opens and is
 * shown.
 */
package com.news.pic.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.guohead.sdk.GuoheAdManager;
import com.news.emotion.AddDayView;
import com.news.emotion.LoginView;
import com.news.emotion.RegisterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startHandsKeyToAdSdkAndMenuOpensEachScreen() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("YOUR_GUOHE_APP_KEY", GuoheAdManager.getAppKey());

		ShadowActivity shadow = shadowOf(main);
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		// Same order as the menu arrays in MainMenuView; item i must open entry i.
		List<Class<? extends Activity>> screens = Arrays.asList(Main.class,
				AddDayView.class, LoginView.class, RegisterView.class);
		assertEquals(screens.size(), menu.size());
		for (int i = 0; i < screens.size(); i++) {
			assertTrue(main.onOptionsItemSelected(menu.getItem(i)));
			Intent intent = shadow.getNextStartedActivity();
			assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
			// Building each screen from the captured intent checks that it can start with it.
			assertTrue(Robolectric.buildActivity(screens.get(i), intent).setup().get()
					.getWindow().getDecorView().isShown());
		}
	}

}
