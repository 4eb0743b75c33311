/*
 * Gives every screen one options menu and a set of shared helpers. The menu is built from two
 * parallel arrays, and a chosen item's id is turned back into an index into the screen array, so
 * both arrays must keep the same length and order. Navigation goes through one intent helper,
 * login details go to the "userinfo" preferences, and calendar entries are written through the
 * calendar content provider as an event row followed by an optional reminder row tied to it.
 */
package com.news.emotion;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.news.pic.star.Main;
import com.news.pic.star.R;
import com.pelvivel.data.DateTools;
import com.pelvivel.data.Var;

import java.util.Date;
import java.util.TimeZone;

/**
 * Base of the app's screens: shared helpers, and the options menu that leads to every screen.
 */
public abstract class MainMenuView extends Activity {

	/**
	 * Titles line up by index with MENU_SCREENS: entry i of each array makes menu item i.
	 */
	private static final int[] MENU_TITLES = { R.string.menu_index,
			R.string.menu_add, R.string.login, R.string.register };
	private static final Class<?>[] MENU_SCREENS = { Main.class,
			AddDayView.class, LoginView.class, RegisterView.class };

	public abstract void initList();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU_TITLES.length; i++) {
			// Item ids start at Menu.FIRST and the order follows the index, so the third title
			// gets id Menu.FIRST + 2 and sits third.
			menu.add(Menu.NONE, Menu.FIRST + i, i, MENU_TITLES[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Undoes the offset used when the menu was built; ids outside the array fall through to
		// the platform's handling.
		int index = item.getItemId() - Menu.FIRST;
		if (index >= 0 && index < MENU_SCREENS.length) {
			open(MENU_SCREENS[index]);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void open(Class<?> screen) {
		Intent intent = new Intent(this, screen);
		// With CLEAR_TOP, opening a screen already in the task finishes the screens above it
		// instead of stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void Show(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void goIndex() {
		open(Main.class);
	}

	public void goLogin() {
		open(LoginView.class);
	}

	public void goBak() {
		finish();
	}

	public void WriteUserinfo(String user, String password) {
		getSharedPreferences("userinfo", MODE_PRIVATE).edit()
				.putString("user", user).putString("password", password)
				.commit();
	}

	public Context getContext() {
		return this;
	}

	public Resources myGetResources() {
		return getResources();
	}

	public String getNowYear() {
		return DateTools.to_char(new Date(), "yyyy");
	}

	public String getRecordMsg(String msg) {
		return msg + "|user=" + Var.getUserName();
	}

	/**
	 * Stores one entry in the phone's calendar, with a reminder remindMinutes ahead unless that is
	 * 0.
	 */
	public void addOneBirthday(String title, long startMillis, long endMillis,
			String remindMinutes) {
		// Throws NumberFormatException for text that is not a whole number; 0 or below sets no
		// alarm and skips the reminder row.
		int minutes = Integer.parseInt(remindMinutes);
		ContentResolver resolver = getContentResolver();
		ContentValues event = new ContentValues();
		event.put(Events.CALENDAR_ID, 1);
		event.put(Events.TITLE, title);
		event.put(Events.DTSTART, startMillis);
		event.put(Events.DTEND, endMillis);
		event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		event.put(Events.HAS_ALARM, minutes > 0 ? 1 : 0);
		Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
		if (minutes > 0) {
			ContentValues reminder = new ContentValues();
			// The reminder is tied to the event by the id at the end of the URI the event insert
			// returned, so it must come after that insert.
			reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
			reminder.put(Reminders.MINUTES, minutes);
			reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			resolver.insert(Reminders.CONTENT_URI, reminder);
		}
	}

}
