/*
 * Format checks for user input with patterns compiled once; matches() needs the whole string to
 * fit, so a name with a space or a 21st character fails.
 */
package com.pelvivel.string;

import java.util.regex.Pattern;

/**
 * 用户输入格式检查
 */
public class RegexChk {

	/**
	 * 3 to 20 letters, digits or underscores.
	 */
	private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,20}");
	private static final Pattern EMAIL = Pattern
			.compile("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");

	public static boolean checkUsername(String name) {
		return USERNAME.matcher(name).matches();
	}

	public static boolean checkEmail(String address) {
		return EMAIL.matcher(address).matches();
	}

}
