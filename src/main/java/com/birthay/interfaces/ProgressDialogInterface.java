package com.birthay.interfaces;

/**
 * Work behind a progress dialog: start() runs on a worker thread, showMsg() shows the outcome.
 */
public interface ProgressDialogInterface {

	/**
	 * Runs on a thread prepared with a Looper, so the work may show a Toast.
	 */
	public void start();

	public void showMsg();

}
