package com.birthay.interfaces;

/**
 * Work that DealDayView.startAddThread runs on a new thread.
 */
public interface AddDayInterface {

	/**
	 * Called on its own thread, so any UI work must be posted back to the main thread.
	 */
	public void start();

}
