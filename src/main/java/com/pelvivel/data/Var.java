/*
 * Holds process-wide static state that is read and written from anywhere in the app. It covers
 * paging and ad flags, screen size, login credentials behind getter and setter pairs, and open
 * activities. It also holds record separators and the year count that DateTools uses for its
 * yearly date lists.
 */
package com.pelvivel.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Var {
	
	public static String sUrl;
	public static int nPage = 1;
	public static int nIsShowAd = 0;//是否显示广告
	public static String sNowFile = null;
	public static int width,height;
	public static final String RecordsSe = "@@";
	public static final String oneRecordSe = "]]";
	
	private static String userName;
	private static String password;
	private static String updateTitle;
	private static Boolean isLogin = false;
	public static boolean isNet;
	
	public static HashMap<String,String> newstitlemap;
	
	public static void setUpdateTitle(String UpdateTitle) {
		updateTitle = UpdateTitle;
	}
	public static String getUpdateTitle() {
		return updateTitle;
	}
	
	public static void setUserName(String UserName) {
		userName = UserName;
	}
	public static String getUserName() {
		return userName;
	}
	
	public static void setPassword(String Password) {
		password = Password;
	}
	public static String getPassword() {
		return password;
	}
	
	public static void setIsLogin(Boolean IsLogin) {
		isLogin = IsLogin;
	}
	public static Boolean getIsLogin() {
		return isLogin;
	}
	
	public static List<Activity> appContent = new ArrayList<Activity>();
	public static String sTitle = "壁纸搜索";
	
	public static String sTypeUrl = "http://i.ifeng.com/sports/zonghetiyu/dir?cid=148&mid=9nUueY&vt=2";
	public static String sTitlePattern = "/sports/zonghetiyu/news";
	
	/**
	 * Number of yearly dates the DateTools list methods produce, counting from one year after the
	 * given date.
	 */
	public static int nRepeatYear = 5;
	
	/**
	 * Milliseconds in a 365-day year, 31,536,000,000; the 1000L operand makes the product long, so
	 * it cannot overflow int.
	 */
	public static final Long yearL  = 1000L*3600*24*365;
	
	}
