/*
 * Collects a title, a date, a lunar or solar choice and a reminder offset, stores that day as
 * timed entries and reports the outcome in a dialog. The OK button hands progressDialog,
 * progressDialogInterface and handler to PubTools.addBirthdayShow. start() runs addBirthday, which
 * stores the first occurrence through addFirst and then each further date from DateTools. addFirst
 * records the outcome in result and posts MESSAGETYPE_01, on which handler completes the progress
 * dialog and calls showAdd to read result. onCreate fills ary, and initLayout creates the views,
 * dialog and handler that everything else uses.
 */
package com.news.emotion;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.birthay.interfaces.AddDayInterface;
import com.birthay.interfaces.DialogDealInterface;
import com.birthay.interfaces.ProgressDialogInterface;
import com.guohead.sdk.R;
import com.pelvivel.data.DateTools;
import com.pelvivel.pub.PubTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DealDayView extends MainMenuView {
	protected ArrayAdapter<String> adapter;
	/**
	 * The six reminder labels shown by mySpinner. Their order fixes the offset each position gets
	 * in spRemind's listener, and initSpin appends to it on every call.
	 */
	protected List<String> list = new ArrayList<String>();
	protected Spinner mySpinner;
	protected Button btn;
	protected Button btncancel;
	protected TextView dTxtTitle;
	protected AutoCompleteTextView edtTitle;
	/**
	 * Holds " 0" after addFirst stored its entry, otherwise the exception message. Each add
	 * clears it, so it is null until addFirst or a failure before it sets it.
	 */
	private String result;
	protected ProgressDialogInterface progressDialogInterface;
	protected Handler handler;
	protected ProgressDialog progressDialog;
	static final int MESSAGETYPE_01 = 1;
	protected String sLunar;
	/**
	 * Reminder offset in minutes as a string, written by spRemind's listener: (position + 1) *
	 * 1440, so whole days, or "0" for position 5. It is null until that listener first runs.
	 */
	protected String sRemind;
	protected EditText edt;
	protected CheckBox isLunar;
	protected CheckBox isSolar;
	protected Spinner spRemind;
	protected DatePicker dateBirthday;
	protected String sTitle;
	/**
	 * Autocomplete suggestions for edtTitle. initLayout reads them through getAry, so
	 * setTitleContent must have filled this first.
	 */
	private String[] ary;  
	protected DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			setTitle();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent();
	}

	/**
	 * Binds the views of R.layout.main and creates progressDialog, handler and all listeners, so
	 * the other methods need this to have run. edt and edtTitle are found by the same id and refer
	 * to one view.
	 */
	public void initLayout() {
		setContentView(R.layout.main);
		initSpin();
		progressDialog = new ProgressDialog(this);
		// Steps add 1 in addBirthday and then 4 and 8 in addFirst, 13 in all. The handler adds the
		// whole maximum before dismissing, so the bar ends full either way.
		progressDialog.setMax(10);
		edt = (EditText) findViewById(com.news.pic.star.R.id.edtTitle);
		isLunar = (CheckBox) findViewById(com.news.pic.star.R.id.isLunar);
		isSolar = (CheckBox) findViewById(com.news.pic.star.R.id.isSolar);
		// isLunar is checked before the checkbox listeners below are attached, so isSolar keeps
		// its layout state and setTitle does not run here.
		isLunar.setChecked(true);
		dateBirthday = (DatePicker) findViewById(com.news.pic.star.R.id.edtDay);
		dTxtTitle = (TextView) findViewById(com.news.pic.star.R.id.tTitle);
		spRemind = (Spinner) findViewById(com.news.pic.star.R.id.spRemine);
		btn = (Button) findViewById(com.news.pic.star.R.id.ok);
		btncancel = (Button) findViewById(com.news.pic.star.R.id.cancel);
		// start stores the entries and showMsg shows the outcome; a ParseException from
		// addBirthday goes straight to showAdd without passing through the handler.
		progressDialogInterface = new ProgressDialogInterface() {

			@Override
			public void start() {
				try {
					addBirthday();
				} catch (ParseException e) {
					showAdd(sTitle);
				}
			}

			@Override
			public void showMsg() {
				showAdd(sTitle);
			}

		};
		// Handles messages on the thread that runs initLayout. Only MESSAGETYPE_01 is acted on;
		// any other what value is ignored.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DealDayView.MESSAGETYPE_01:
					progressDialog.incrementProgressBy(progressDialog.getMax());
					progressDialog.dismiss();
					progressDialogInterface.showMsg();
					break;
				}
			}

		};
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Clearing focus commits a value still being typed into the picker's fields,
					// so addBirthday reads the date the user sees.
					dateBirthday.clearFocus();
					// Completion arrives as MESSAGETYPE_01 on handler. An exception thrown by this
					// call is only printed.
					PubTools.addBirthdayShow(progressDialog,
							DealDayView.this.progressDialogInterface,
							DealDayView.MESSAGETYPE_01,
							myGetResources().getString(com.news.pic.star.R.string.menu_Deal),
							myGetResources().getString(com.news.pic.star.R.string.menu_Deal),
							handler);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goIndex();
			}
		});

		// The two checkboxes mirror each other so that exactly one is checked. Checking isLunar
		// unchecks isSolar, and unchecking it checks isSolar. That fires isSolar's listener, which
		// sets isLunar to the state it already has. This fires no further event, so the chain
		// stops after each listener has run setTitle once.
		isLunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isSolar.setChecked(false);
					setTitle();
				} else {
					isSolar.setChecked(true);
					setTitle();
				}

			}
		});

		isSolar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isLunar.setChecked(false);
					setTitle();
				} else {
					isLunar.setChecked(true);
					setTitle();
				}

			}
		});

		edtTitle = (AutoCompleteTextView) findViewById(com.news.pic.star.R.id.edtTitle);
		// Returns true for every Enter key event, consuming it so the title field never receives
		// Enter; other keys pass through.
		edtTitle.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					result = true;
				}
				return result;
			}
		});
		ArrayAdapter<String> edtTitleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, this.getAry());
		edtTitle.setAdapter(edtTitleAdapter);
		edtTitle.setThreshold(1);

		Date date = new Date();
		// Date counts years from 1900 and months from 0, matching DatePicker's zero-based month,
		// so the picker starts on today.
		dateBirthday.init(date.getYear() + 1900, date.getMonth(),
				date.getDate(), onDateChangedListener);
		spRemind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Offsets are whole days in minutes: position 0 gives "1440" and position 4 gives
				// "7200". Position 5 is the sixth label, remind_never, which is overridden to "0".
				sRemind = Integer.toString((position + 1) * 1440);
				if (position == 5)
					sRemind = "0";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void initList() {
	}

	/***
	 * 初始化提醒项目列表List对象赋值，初始化下拉控件并设置List为其数据源
	 */
	public void initSpin() {
		// Label order must match the offsets in spRemind's listener. mySpinner and spRemind are
		// found by the same id, so this adapter feeds that listener.
		list.add(getResources().getString(com.news.pic.star.R.string.remind_one));
		list.add(getResources().getString(com.news.pic.star.R.string.remind_two));
		list.add(getResources().getString(com.news.pic.star.R.string.remind_three));
		list.add(getResources().getString(com.news.pic.star.R.string.remind_four));
		list.add(getResources().getString(com.news.pic.star.R.string.remind_five));
		list.add(getResources().getString(com.news.pic.star.R.string.remind_never));
		mySpinner = (Spinner) findViewById(com.news.pic.star.R.id.spRemine);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter);
	}

	/**
	 * Stores the first occurrence through addFirst, which also triggers the result dialog, then
	 * stores each date from DateTools as its own entry. An exception is logged through
	 * submitRecord and shown in the failure dialog, unless addFirst already showed a failure, so
	 * the declared ParseException never leaves this method.
	 */
	public void addBirthday() throws ParseException {
		result = null;
		try {
			String sTmp;
			String sBirthday;
			ArrayList<Long> dateTime = new ArrayList<Long>();
			// Year, then month + 1 and day, each left-padded to two digits, giving eight
			// characters in year-month-day order. For example, month index 2 and day 5 become "03"
			// and "05".
			sBirthday = Integer.toString(dateBirthday.getYear())
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getMonth() + 1), 2,
							'0')
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getDayOfMonth()), 2,
							'0');
			// An empty title stores nothing: a toast asks for one, result stays null and no
			// message is posted.
			if (!edt.getText().toString().equals("")) {
				progressDialog.incrementProgressBy(1);
				if (isLunar.isChecked() == true) {
					sTmp = getYear(sBirthday);
					sTitle = getTitle(true, sTmp);
					// A date in another year is moved to the year from getNowYear() before
					// conversion, while the title keeps the picked year.
					if (!sTmp.equals(getNowYear())) {
						addFirst(DateTools
								.getLunarFirstDateTime(sBirthday.replace(sTmp,
										getNowYear())));
						dateTime = DateTools.getLunarDateTime(sBirthday
								.replace(sTmp, getNowYear()));
					} else {
						addFirst(DateTools.getLunarFirstDateTime(sBirthday));
						dateTime = DateTools.getLunarDateTime(sBirthday);
					}
				} else {
					sTmp = getYear(sBirthday);
					sTitle = getTitle(false, sTmp);
					if (!sTmp.equals(getNowYear())) {
						addFirst(DateTools
								.getSolarFirstDateTime(sBirthday.replace(sTmp,
										getNowYear())));
						dateTime = DateTools.getSolarDateTime(sBirthday
								.replace(sTmp, getNowYear()));
					} else {
						addFirst(DateTools.getSolarFirstDateTime(sBirthday));
						dateTime = DateTools.getSolarDateTime(sBirthday);
					}
				}
				// These entries are stored after addFirst has already posted its message, so a
				// failure here reaches the user only through the catch below.
				for (Long lTmp : dateTime) {
					long startTime = lTmp + 19 * 60 * 60 * 1000;// 作为整天的国历日期19:00起
					long endTime = startTime + 2 * 60 * 60 * 1000;// 作为整天的国历日期21:00结束
					addOneBirthday(sTitle, startTime, endTime, sRemind);
				}
				PubTools.submitRecord(getRecordMsg("msg=全部添加成功,sTitle=" + sTitle
						+ "|class=" + this.getLocalClassName()));
			} else {
				Toast.makeText(DealDayView.this,
						getResources().getString(com.news.pic.star.R.string.plz_input_title),
						Toast.LENGTH_LONG).show();
				edt.setFocusable(true);
			}
		} catch (Exception ex) {
			PubTools.submitRecord(getRecordMsg("msg=添加失败|class="
					+ this.getLocalClassName() + "|errormsg=" + ex.getMessage()));
			// Posts a failure dialog unless addFirst already posted one for its own failure. For
			// example, if addFirst succeeds and sets " 0" and then the loop throws, result becomes
			// the exception message and a second MESSAGETYPE_01 shows the failure dialog.
			if (result == null || result.equals(" 0")) {
				result = ex.getMessage();
				handler.sendEmptyMessage(MESSAGETYPE_01);
			}
		}

	}

	/**
	 * 标题名组成
	 */
	public String getTitle(boolean isLunar, String sYear) {
		// Both branches build the title, a comma, the year, a comma, a label and a colon, followed
		// by the picked month and day as two digits each with separator strings; only the lunar or
		// solar label differs. Month and day come straight from the picker, unconverted.
		if (isLunar == true)
			return edt.getText().toString()
					+ ","
					+ sYear
					+ ","
					+ getResources().getString(com.news.pic.star.R.string.s_is_lunar)
					+ ":"
					+ DateTools.lpad(Integer.toString(dateBirthday.getMonth() + 1),
							2, '0')
					+ getResources().getString(com.news.pic.star.R.string.view_split_month)
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getDayOfMonth()), 2,
							'0')
					+ getResources().getString(com.news.pic.star.R.string.view_split_date);
		else
			return edt.getText().toString()
					+ ","
					+ sYear
					+ ","
					+ getResources().getString(com.news.pic.star.R.string.s_is_solar)
					+ ":"
					+ DateTools.lpad(Integer.toString(dateBirthday.getMonth() + 1),
							2, '0')
					+ getResources().getString(com.news.pic.star.R.string.view_split_month)
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getDayOfMonth()), 2,
							'0')
					+ getResources().getString(com.news.pic.star.R.string.view_split_date);
	}

	/**
	 * Stores one entry at 19:00–21:00, records the outcome in result, then posts MESSAGETYPE_01.
	 * The dialog reflects this entry, while the loop in addBirthday may still be adding the rest;
	 * a later failure there shows the failure dialog as well.
	 */
	public void addFirst(Long lTmp) {
		progressDialog.incrementProgressBy(4);
		long startTime = lTmp + 19 * 60 * 60 * 1000;// 作为整天的国历日期19:00起
		long endTime = startTime + 2 * 60 * 60 * 1000;// 作为整天的国历日期21:00结束
		try {
			addOneBirthday(sTitle, startTime, endTime, sRemind);
			result = " 0";
		} catch (Exception ex) {
			result = ex.getMessage();
		}
		progressDialog.incrementProgressBy(8);
		Message msg = new Message();
		msg.what = MESSAGETYPE_01;
		handler.sendMessage(msg);
	}

	/**
	 * Takes the first four characters; a string shorter than four throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getYear(String sTmp) {
		return sTmp.substring(0, 4);
	}

	/**
	 * Shows the title preview in dTxtTitle for the current checkbox and date. With an empty title
	 * it shows a toast instead, so each date or checkbox change on an empty title shows a toast.
	 */
	public void setTitle() {
		String sBirthday;
		String sTmp;
		if (edt.getText().toString().equals("")) {
			Toast.makeText(DealDayView.this,
					getResources().getString(com.news.pic.star.R.string.plz_input_title),
					Toast.LENGTH_LONG).show();
			edt.setFocusable(true);
		} else {
			sBirthday = Integer.toString(dateBirthday.getYear())
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getMonth() + 1), 2,
							'0')
					+ DateTools.lpad(
							Integer.toString(dateBirthday.getDayOfMonth()), 2,
							'0');
			if (isLunar.isChecked() == true) {
				sTmp = getYear(sBirthday);
				dTxtTitle.setText(getTitle(true, sTmp));
			} else {
				sTmp = getYear(sBirthday);
				dTxtTitle.setText(getTitle(false, sTmp));
			}
		}
	}

	/**
	 * Runs start on a new thread for each call and returns at once, without waiting for it to
	 * finish.
	 */
	public void startAddThread(final AddDayInterface addDayInterface) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				addDayInterface.start();
			}
		};
		thread.start();
	}

	/**
	 * Chooses the dialog by result: " 0", the marker addFirst sets, gives the success dialog, and
	 * anything else gives the failure dialog with result as its text. Both log a record. OK goes
	 * to the index, and cancel clears the title for another entry.
	 */
	public void showAdd(String sTitle) {
		if (result.equals(" 0")) {
			PubTools.submitRecord(getRecordMsg("msg=添加成功一条,sTitle=" + sTitle
					+ "|class=" + this.getLocalClassName()));
			PubTools.showDialog(
					this.getResources().getString(com.news.pic.star.R.string.add_day_success),
					this.getResources().getString(com.news.pic.star.R.string.add_day_success),
					this.getResources().getString(com.news.pic.star.R.string.go_index), this
							.getResources().getString(com.news.pic.star.R.string.add_again),
					this, new DialogDealInterface() {

						@Override
						public void clickOK() {
							goIndex();
						}

						@Override
						public void clickCancel() {
							edt.setText("");
						}
					});

		} else {
			PubTools.submitRecord(getRecordMsg("msg=添加失败一条" + result
					+ ",sTitle=" + sTitle + "|class="
					+ this.getLocalClassName()));
			PubTools.showDialog(
					this.getResources().getString(com.news.pic.star.R.string.add_day_fail),
					result,
					this.getResources().getString(com.news.pic.star.R.string.go_index),
					this.getResources().getString(com.news.pic.star.R.string.add_again), this,
					new DialogDealInterface() {

						@Override
						public void clickOK() {
							goIndex();
						}

						@Override
						public void clickCancel() {
							// edtTitle is the same view as edt, so both cancel branches clear the
							// same title field.
							edtTitle.setText("");
						}
					});
		}
	}
	public void setAry(String[] ary) {
		this.ary = ary;
	}

	public String[] getAry() {
		return ary;
	}
	/**
	 * Fills ary with a fixed list of title suggestions, replacing any earlier array.
	 */
	public void setTitleContent(){
		
		String[] ary = {"老婆生日","妈妈生日","妈妈","老婆","爸爸生日","我的生日","爸爸","老爸生日","生日","我","老妈生日","儿子生日"
				,"我生日","老妈","老爸","妈","父亲生日","妈生日","爸生日","老公生日","爸","自己生日","自己","老公","母亲生日",
				"哥哥生日","赵小明生日","爷爷","奶奶","小新","结婚纪念日","女儿生日","姐","儿子","姐姐生日","奶奶生日","妹妹生日",
				"老婆生曰","岳母生日","姐姐","妈妈的生日","亲爱的生日","老婆的生日","生日快乐","钱大力生日","岳父","本人生日","哥",
				"母亲"};
		
		this.setAry(ary);
	}
}
