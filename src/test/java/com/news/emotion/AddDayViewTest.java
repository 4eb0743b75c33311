/*
 * Drives the add screen under Robolectric: the test fills the title and date picker, picks a
 * reminder, taps OK, then polls while the worker thread writes calendar rows and the result dialog
 * appears. Rows are read back from the insert statements the shadow content resolver records,
 * which pile up across one test, and dialogs are read from the latest alert dialog Robolectric
 * tracked.
 */
package com.news.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.news.pic.star.Main;
import com.news.pic.star.R;
import com.pelvivel.data.Lunar;
import com.pelvivel.data.Var;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddDayViewTest {

	private AddDayView screen;
	private EditText title;
	private DatePicker date;
	private TextView preview;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, so its layout is inflated
		// before the fields are looked up.
		screen = Robolectric.buildActivity(AddDayView.class).setup().get();
		title = screen.findViewById(R.id.edtTitle);
		date = screen.findViewById(R.id.edtDay);
		preview = screen.findViewById(R.id.tTitle);
	}

	@Test
	public void okStoresAnEntryForEachYearOnTheLunarOrSolarDay() throws Exception {
		// Entries begin in the current year, so the expected years come from the clock rather than
		// a fixed value.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		title.setText("妈妈生日");
		// DatePicker months are 0-based: 7 is August, which the preview shows as 08.
		date.updateDate(2020, 7, 15);
		assertEquals("妈妈生日,2020,农历:08月15日", preview.getText().toString());
		// Position 2 is the three-day reminder: 3 × 24 × 60 = 4320 minutes, checked below.
		remindAt(2);

		AlertDialog result = add();
		List<ContentValues> events = inserted(Events.CONTENT_URI);
		assertEquals(1 + Var.nRepeatYear, events.size());
		for (int i = 0; i < events.size(); i++) {
			Calendar start = checkEntry(events.get(i), "妈妈生日,2020,农历:08月15日");
			// Turning each start back into a lunar date checks that entry i falls on lunar 08-15
			// of the current year plus i.
			assertEquals((year + i) + "-08-15", new Lunar(start).toString());
		}
		List<ContentValues> reminders = inserted(Reminders.CONTENT_URI);
		assertEquals(events.size(), reminders.size());
		assertEquals(4320, (int) reminders.get(0).getAsInteger(Reminders.MINUTES));
		assertEquals(screen.getString(R.string.add_day_success),
				shadowOf(result).getTitle().toString());
		// The other button clears the title for another entry.
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button clicks post their work to the main looper; idle() runs it before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", title.getText().toString());

		title.setText("结婚纪念日");
		date.updateDate(2020, 2, 5);
		screen.findViewById(R.id.isSolar).performClick();
		assertEquals("结婚纪念日,2020,公历:03月05日", preview.getText().toString());
		remindAt(5);
		result = add();
		events = inserted(Events.CONTENT_URI);
		// The event list holds both additions, so the solar entries start at index 1 +
		// Var.nRepeatYear.
		assertEquals(2 * (1 + Var.nRepeatYear), events.size());
		for (int i = 0; i <= Var.nRepeatYear; i++) {
			Calendar start = checkEntry(events.get(1 + Var.nRepeatYear + i),
					"结婚纪念日,2020,公历:03月05日");
			assertEquals(year + i, start.get(Calendar.YEAR));
			assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
			assertEquals(5, start.get(Calendar.DAY_OF_MONTH));
		}
		// "Never" stores no reminder.
		assertEquals(reminders.size(), inserted(Reminders.CONTENT_URI).size());
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The OK button of the result dialog opens the index screen.
		assertEquals(Main.class.getName(), shadowOf(screen).getNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void emptyTitleStoresNothingAndAsksForOne() throws Exception {
		String ask = screen.getString(R.string.plz_input_title);
		date.updateDate(2020, 7, 15);
		// Changing the date with an empty title already asks for one and leaves the preview blank.
		assertEquals(ask, ShadowToast.getTextOfLatestToast());
		assertEquals("", preview.getText().toString());

		screen.findViewById(R.id.ok).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// OK's toast may arrive after the click returns, so the test polls for it.
				return ShadowToast.shownToastCount() == 2;
			}
		});
		assertEquals(ask, ShadowToast.getTextOfLatestToast());
		assertTrue(inserted(Events.CONTENT_URI).isEmpty());
	}

	@Test
	public void aFailureWhileStoringShowsTheFailDialogWithItsReason() throws Exception {
		// A provider that throws on every insert takes the calendar authority, so the first event
		// insert fails and the exception's message becomes the fail dialog's text.
		ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY,
				new ContentProvider() {
					@Override
					public Uri insert(Uri uri, ContentValues values) {
						throw new SecurityException("日历不可写");
					}

					@Override
					public boolean onCreate() {
						return true;
					}

					@Override
					public Cursor query(Uri uri, String[] projection, String selection,
							String[] selectionArgs, String sortOrder) {
						return null;
					}

					@Override
					public String getType(Uri uri) {
						return null;
					}

					@Override
					public int delete(Uri uri, String selection, String[] selectionArgs) {
						return 0;
					}

					@Override
					public int update(Uri uri, ContentValues values, String selection,
							String[] selectionArgs) {
						return 0;
					}
				});
		title.setText("妈妈生日");
		screen.findViewById(R.id.ok).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The progress dialog stays the latest one until the result dialog replaces it.
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.add_day_fail), shadowOf(result).getTitle().toString());
		assertEquals("日历不可写", shadowOf(result).getMessage().toString());
	}

	private void remindAt(int position) {
		Spinner remind = screen.findViewById(R.id.spRemine);
		remind.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps OK and waits for the worker to store every entry and for the result dialog. */
	private AlertDialog add() throws Exception {
		// Expected total after this tap: the rows already recorded plus one for each year, e.g. 0
		// + 1 + Var.nRepeatYear on the first call.
		final int stored = inserted(Events.CONTENT_URI).size() + 1 + Var.nRepeatYear;
		// Kept so a result dialog from an earlier tap does not end the wait early.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(R.id.ok).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
				return inserted(Events.CONTENT_URI).size() == stored && latest != before
						&& !(latest instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls for up to ten seconds; each round runs pending main-looper messages, such as the
		// dialog the worker asks for, then sleeps 10 ms so the worker thread can progress.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private Calendar checkEntry(ContentValues event, String expectedTitle) {
		assertEquals(expectedTitle, event.getAsString(Events.TITLE));
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(event.getAsLong(Events.DTSTART));
		// Each entry starts at 19:00 local time and lasts two hours, 7,200,000 ms.
		assertEquals(19, start.get(Calendar.HOUR_OF_DAY));
		assertEquals(2 * 60 * 60 * 1000L,
				event.getAsLong(Events.DTEND) - event.getAsLong(Events.DTSTART));
		return start;
	}

	private List<ContentValues> inserted(Uri uri) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (InsertStatement statement : shadowOf(screen.getContentResolver())
				.getInsertStatements()) {
			if (statement.getUri().equals(uri))
				rows.add(statement.getContentValues());
		}
		return rows;
	}

}
