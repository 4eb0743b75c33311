/*
 * Maps an index from 0 to 6 onto an English weekday name, with 0 being Sunday; out-of-range values
 * print a notice and fall back to Sunday.
 */
package com.pelvivel.data;

class Week {

	private String[] sWeek = { "Sunday", "Monday", "Tuesday", "Wednesday",
			"Thursday", "Friday", "Saturday" };
	int iWeek;

	public Week() {
		iWeek = 0;
	}

	public Week(int w) {
		if (w <= 6 && w >= 0) {
			this.iWeek = w;
		} else {
			System.out.println("Week out of range, I think you want Sunday");
			this.iWeek = 0;
		}
	}

	@Override
	public String toString() {
		return sWeek[iWeek];
	}

}
