/*
 * Fetches a page with JsonTools.postUrl and reshapes its markup for display, choosing a branch by
 * a marker in the URL. One branch keeps the page from its results table onward. The other keeps it
 * from the title onward and stores the current image's download link in the shared Var.sNowFile.
 * Any other response becomes a fixed not-found or connection-error message.
 */
package com.news.emotion.reverview;

import com.pelvivel.data.Var;
import com.pelvivel.json.JsonTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReverView {


	
	/**
	 * 以html格式返回数据
	 */
	public static String getHtml(String url) throws Exception{
		String sResult = JsonTools.postUrl(url);
		String shtml = sResult;
		if (url.indexOf("tn=bdwiw")>=0) {
			
			Pattern pattern = Pattern
			.compile("<table class=\"b\"[\\s\\S]*");
			Matcher matcher = pattern.matcher(sResult);

			// The pattern runs to the end of the input, so this loop runs at most once; with no
			// match, shtml stays the raw response.
			while (matcher.find()) {
				// 去掉相关搜索
				shtml = matcher.group()
						.replaceAll("<h1>相关搜索:</h1>[\\s\\S]*[\\w\\W]*", "");
				// 去掉热点目录
				shtml = shtml
						.replaceAll("<h1>热点目录:</h1>[\\s\\S]*[\\w\\W]*", "")
						.replaceAll("amp;", "")
						.replaceAll("<input type=\"submit\" name=\"submit\" value=\"跳页\"/", "")
						.replaceAll("\\./img\\?", "http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=bens_1236065269_787/pu=sz%40224_220/img\\?")
						;
			}

		}else if(url.indexOf("tn=bdwwd")>=0){
			// 从</title>开始截取
			Pattern pattern = Pattern
			.compile("</title>[\\s\\S]*");
			Matcher matcher = pattern.matcher(sResult);

			while (matcher.find()) {
				// 去掉返回搜索结果之后的部分
				
				shtml = matcher.group().replaceAll("返回搜索结果</a></div>[\\s\\S]*", "");

				// 补回返回搜索结果链接，并在下载处加上设置壁纸链接
				shtml += "返回搜索结果</a></div>";
				// String.replace swaps every literal occurrence, not only the first.
				shtml = shtml.replace("下载","下载到sd卡<br/><br/> <a href=\"http://wap.baidu.com/setwallpaper\">设置成手机壁纸</a><br/><br/>");
				// 去掉title
				shtml = shtml.replaceAll("</title>", "").replaceAll("amp;", "")
				.replaceAll("\\./img\\?", "http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=bens_1236065269_787/pu=sz%40224_220/img\\?");
				
			}
			
			// Scans the raw response, not shtml; Var.sNowFile keeps its previous value when
			// nothing matches.
			pattern = Pattern
			.compile("（点击图片翻页）[\\s\\S]*>下载");
			matcher = pattern.matcher(sResult);

			while (matcher.find()) {
				// 取出当前图片的下载地址
				
				Var.sNowFile = matcher.group();
				// Drops the link's closing quote and bracket, leaving the address text.
				Var.sNowFile = Var.sNowFile.replace("\">下载", "");

				Pattern patternFile = Pattern
				.compile("http://[\\s\\S]*");
				Matcher matcherFile = patternFile.matcher(Var.sNowFile);

				while (matcherFile.find()) {
					// 只保留从http://开始的部分
					
					Var.sNowFile = matcherFile.group();
				}
				
			}
		}else if (sResult.indexOf("抱歉，没有找到与")>=0) {
			shtml = "没有找到结果,请返回重新输入关键字";
		}else if (sResult.indexOf("抱歉")>=0) {
			shtml = "没有找到结果,请返回重新输入关键字";
		}else{
			shtml = "连接异常，请重试";
		}
		
		// Runs after every branch, so even a cleaned page is replaced when it contains this
		// marker.
		if (shtml.indexOf("div class=\"wm\"")>=0) {
			shtml = "没有找到结果,请返回重新输入关键字";
		}
		return shtml;
	}
	
}
