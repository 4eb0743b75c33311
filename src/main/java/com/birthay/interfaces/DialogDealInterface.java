package com.birthay.interfaces;

/**
 * The two buttons of a dialog shown by PubTools.showDialog.
 */
public interface DialogDealInterface {

	/**
	 * Called from the dialog's button listeners on the main thread.
	 */
	public void clickOK();

	public void clickCancel();

}
