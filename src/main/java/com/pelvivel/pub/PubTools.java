package com.pelvivel.pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.birthay.interfaces.DialogDealInterface;
import com.birthay.interfaces.ProgressDialogInterface;

/**
 * Dialogs, the worker thread for adding entries, and the record log shared by the screens.
 */
public class PubTools {

	/**
	 * Shows a dialog whose OK button calls clickOK and whose other button calls clickCancel.
	 */
	public static void showDialog(String title, String message, String okText,
			String cancelText, Context context,
			final DialogDealInterface dialogDealInterface) {
		// Either button closes the dialog before its callback runs.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogDealInterface.clickOK();
					}
				})
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogDealInterface.clickCancel();
					}
				}).show();
	}

	/**
	 * Shows the progress dialog and runs start() on a new thread. The work itself sends what to
	 * handler when the dialog is to close.
	 */
	public static void addBirthdayShow(ProgressDialog progressDialog,
			final ProgressDialogInterface progressDialogInterface, int what,
			String title, String message, Handler handler) {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		// The dialog is not closed here. The work must send what to handler for that.
		progressDialog.show();
		// Each call starts a fresh thread, and nothing here stops two from running at once.
		new Thread() {
			@Override
			public void run() {
				// The work may show a Toast, which needs a Looper on this thread.
				Looper.prepare();
				progressDialogInterface.start();
			}
		}.start();
	}

	/**
	 * 记录操作结果
	 */
	public static void submitRecord(String text) {
		// Only writes to the log under the tag PubTools.
		Log.i("PubTools", text);
	}

}
